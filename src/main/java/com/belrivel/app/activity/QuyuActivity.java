/*
 * Lists regions from the province table of a local SQLite database, with a fixed entry at the top,
 * and lets the user pick one. onCreate binds the views, sets the title and calls init, which loads
 * the rows into the adapter and installs the click handler. Every pick saves the code through
 * PreferenceUtils. For the fixed entry and the six listed codes, the pick also stores the name and
 * code on the AppContext and closes the screen; any other code opens QuyuNextActivity.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.adapter.QuYuAdapter;
import com.belrivel.app.common.PreferenceUtils;
import com.belrivel.app.domain.QuyuBean;

import java.util.ArrayList;
import java.util.List;

public class QuyuActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout leftimg;
	private TextView rightname;
	private SQLiteDatabase db;
	private DBManager dbm;
	private ListView list;
	private List<QuyuBean> beans = new ArrayList<QuyuBean>();
	private QuYuAdapter adapter;
	private AppContext application;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去处标题栏
		setContentView(R.layout.quyu);
		application = (AppContext) getApplication();
		findViewByID();
		initValue();
		setonClickListener();
		init();
	}

	private void initValue() {
		rightname.setText("请选择区域");
	}

	private void setonClickListener() {
		leftimg.setOnClickListener(this);
	}

	/**
	 * findID
	 */
	private void findViewByID() {
		rightname = (TextView) findViewById(R.id.rightname);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);

		list = (ListView) findViewById(R.id.list);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		}
	}

	public void init() {
		dbm = new DBManager(this);
		dbm.openDatabase(); // 创或打建开数据
		db = dbm.getDatabase(); // 得到与数据库相关的
		QuyuBean bean = new QuyuBean();
		// This entry is added before any database rows, so it is always at position 0.
		bean.setName("全国");
		bean.setCode("0000000000");
		beans.add(bean);
		Cursor cursor = null;
		try {

			String sql = "select * from province";
			cursor = db.rawQuery(sql, null);
			// The loop stops at the last row without reading it, so the block after the loop reads
			// that final row. The name is stored as GBK bytes in column 2, and code is looked up
			// by column name.
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "gbk");
				bean = new QuyuBean();
				bean.setName(name);
				bean.setCode(code);
				beans.add(bean);
				cursor.moveToNext();

			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "gbk");
			bean = new QuyuBean();
			bean.setName(name);
			bean.setCode(code);
			beans.add(bean);
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The database is closed before the adapter is built, so from here on beans holds all the
		// data.
		dbm.closeDatabase();
		db.close();
		adapter = new QuYuAdapter(QuyuActivity.this, beans);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				String province = adapter.getItem(position).getName();
				String pcode = adapter.getItem(position).getCode();
				Log.i("province", province);
				Log.i("pcode", pcode);
				PreferenceUtils.getInstance(QuyuActivity.this).setCodeOne(pcode);
				adapter.notifyDataSetChanged();
				// These codes and the fixed first entry end the selection here: the name, the code
				// and edit_address 1 go on the AppContext, the name is saved as province two, and
				// the screen finishes. Any other code opens QuyuNextActivity with the trimmed name
				// and the code.
				if ("110000".equals(pcode) || "120000".equals(pcode)
						|| "310000".equals(pcode) || "500000".equals(pcode)
						|| "810000".equals(pcode) || "820000".equals(pcode)
						|| "0000000000".equals(pcode)) {
					application.province = province;
					application.pcode = pcode;
					application.edit_address = 1;
					PreferenceUtils.getInstance(QuyuActivity.this).setProvinceTwo(province);
					finish();
				} else {
					Intent intent = new Intent();
					intent.setClass(QuyuActivity.this, QuyuNextActivity.class);
					intent.putExtra("province", province.trim());
					intent.putExtra("pcode", pcode);
					startActivity(intent);
				}

			}
		});
	};
}
