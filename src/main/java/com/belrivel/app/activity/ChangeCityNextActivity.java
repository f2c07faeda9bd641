/*
 * Lists the areas from the local SQLite "city" table whose pcode matches the "pcode" extra,
 * opening the database through DBManager. Picking an area stores its name in
 * AppContext.change_city_city, sets changecity_resh to "1", finishes ChangeCityQuyuActivity
 * through BaseApplication and closes this screen.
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
import com.belrivel.app.adapter.ChangeCityQuYuTwoAdapter;
import com.belrivel.app.domain.QuyuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区域
 */
public class ChangeCityNextActivity extends BaseActivity implements View.OnClickListener
{
	private TextView rightname;

	private LinearLayout leftimg;

	private ListView list;

	private ChangeCityQuYuTwoAdapter adapter;

	private SQLiteDatabase db;

	private DBManager dbm;
	private Bundle bundle;
	private AppContext application;
	private String province = "";
	private String pcode = "";

	private List<QuyuBean> beans=new ArrayList<QuyuBean>();

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quyu);
		application=(AppContext) getApplication();
		
		bundle=this.getIntent().getExtras();
		if (bundle!=null)
		{
			// Both extras default to an empty string when their keys are missing.
			province=bundle.getString("province", "");
			pcode=bundle.getString("pcode", "");
		}
		findViewByID();
		initValue();
		setonClickListener();
		// init needs the list view found by findViewByID, since it sets the adapter on it.
		init();
	}

	private void initValue()
	{
		rightname.setText("请选择区域");
	}

	private void setonClickListener()
	{
		leftimg.setOnClickListener(this);
	}

	private void findViewByID()
	{
		rightname = (TextView) findViewById(R.id.rightname);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		list = (ListView) findViewById(R.id.list);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.leftimg:
				finish();
				break;
			default:
				break;
		}
	}
	public void init()
	{
		dbm = new DBManager(this);
		dbm.openDatabase();
		db = dbm.getDatabase();
		Cursor cursor = null;
		try
		{
			String sql="select * from city where pcode=?";
			cursor = db.rawQuery(sql,new String[] { pcode });
			// The loop reads each row before the last, and the last row is read after the loop, so
			// a one-row result still gives one bean. With no rows, reading the cursor throws
			// inside the try and beans stays empty.
			cursor.moveToFirst();
			while (!cursor.isLast())
			{
				String code = cursor.getString(cursor.getColumnIndex("code"));
				// The bytes in column index 2 are decoded as GBK to form the area name.
				byte[] bytes = cursor.getBlob(2);
				String name = new String(bytes, "gbk");
				QuyuBean bean = new QuyuBean();
				bean.setName(name);
				bean.setCode(code);
				beans.add(bean);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("code"));
			byte[] bytes = cursor.getBlob(2);
			String name = new String(bytes, "gbk");
			QuyuBean bean = new QuyuBean();
			bean.setName(name);
			bean.setCode(code);
			beans.add(bean);
		} catch (Exception e)
		{
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		dbm.closeDatabase();
		db.close();
		adapter = new ChangeCityQuYuTwoAdapter(this, beans);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Only the name of the picked area is stored on the application.
				String quyuname=adapter.getItem(position).getName();
				adapter.getItem(position).getCode();
				Log.i("province",province);
				Log.i("pcode", pcode);
				adapter.notifyDataSetChanged();
				application.change_city_city=quyuname;
				application.changecity_resh="1";
				// The earlier selection screen is finished as well, so both screens close
				// together.
				BaseApplication.baseApplication.finishActivity(ChangeCityQuyuActivity.class);
				finish();

			}
		});
	}
}
