/*
 * Lists the areas under one parent code, read from the bundled city table, and records the one the
 * user picks. onCreate takes the parent name and code from the intent extras and binds the views,
 * then init queries the database, fills the list and installs the tap handler. A tap stores the
 * choice in preferences and on the shared application object, then closes both this screen and
 * QuyuActivity.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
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
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.QuYuTwoAdapter;
import com.belrivel.app.common.PreferenceUtils;
import com.belrivel.app.domain.QuyuBean;

import java.util.ArrayList;
import java.util.List;

public class QuyuNextActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView rightname;
	private LinearLayout leftimg;
	private ListView list;
	/**
	 * Rows read from the city table in cursor order; init hands this list to the adapter.
	 */
	private List<QuyuBean> beans = new ArrayList<QuyuBean>();
	private QuYuTwoAdapter adapter;
	private AppContext application;
	/**
	 * Parent region name and code from the intent; both stay empty when extras are absent, and the
	 * query then matches rows whose pcode is empty.
	 */
	private String province = "";
	private String pcode = "";
	private DBManager dbm;
	private SQLiteDatabase db;
	private Bundle bundle;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quyu);
		application = (AppContext) getApplication();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			province = bundle.getString("province", "");
			pcode = bundle.getString("pcode", "");
		}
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

	private void findViewByID() {
		rightname = (TextView) findViewById(R.id.rightname);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		list = (ListView) findViewById(R.id.list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;

		default:
			break;
		}
	}

	public void init() {
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		Cursor cursor = null;
		try {
			String sql = "select * from city where pcode=?";
			cursor = db.rawQuery(sql, new String[] { pcode });
			cursor.moveToFirst();
			// The loop adds every row except the last, and the block after it reads the last row,
			// so each row is added once; with a single row the loop body never runs.
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("code"));
				// Column 2 is read as raw bytes and decoded as GBK text to form the display name.
				byte[] dd = cursor.getBlob(2);

				String name = new String(dd, "gbk");
				QuyuBean bean = new QuyuBean();
				bean.setName(name);
				bean.setCode(code);
				beans.add(bean);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] dd = cursor.getBlob(2);

			String name = new String(dd, "gbk");
			QuyuBean bean = new QuyuBean();
			bean.setName(name);
			bean.setCode(code);
			beans.add(bean);
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		adapter = new QuYuTwoAdapter(this, beans);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String province = adapter.getItem(position).getName();
				String pcode = adapter.getItem(position).getCode();
				Log.i("province", QuyuNextActivity.this.province);
				Log.i("pcode", QuyuNextActivity.this.pcode);
				PreferenceUtils.getInstance(QuyuNextActivity.this).setCodeTwo(
						pcode);
				PreferenceUtils.getInstance(QuyuNextActivity.this)
				.setProvinceTwo(province);
				adapter.notifyDataSetChanged();
				
				// The parent name held in the field is joined with the tapped name; parent "A" and
				// tap "B" give "A-B".
				application.province = (QuyuNextActivity.this.province + "-" + province)
						.trim();
				application.pcode = pcode;
				application.edit_address = 1;
				// Finishing QuyuActivity too means the user returns past both picker screens.
				BaseApplication.baseApplication.finishActivity(QuyuActivity.class);
				finish();
			}
		});
	}
}
