/*
 * Shows a region picker. init reads every row of the province table from the database that
 * DBManager opens, decodes each name from GBK bytes, and lists the names after a leading "全国"
 * entry. Tapping an entry writes the choice into shared fields of AppContext. "全国" and six listed
 * codes finish the activity at once with changecity_resh set to "1", while any other code opens
 * ChangeCityNextActivity with the province and code as extras. onCreate must run findViewByID
 * before initValue, setonClickListener and init, because those methods use the views it looks up.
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
import com.belrivel.app.adapter.ChangeCityQuYuAdapter;
import com.belrivel.app.domain.QuyuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市
 *
 */
public class ChangeCityQuyuActivity extends BaseActivity implements View.OnClickListener {
    private TextView rightname;
    private LinearLayout leftimg;
    /**
     * Backing list for the adapter. init fills it once, with the "全国" entry always first at
     * position 0.
     */
    private List<QuyuBean> beans = new ArrayList<QuyuBean>();
    private ListView list;
    private DBManager dbm;
    private SQLiteDatabase db;
    private AppContext application;
    private ChangeCityQuYuAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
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
        // The "全国" entry uses the same text as name and code, because the click handler matches it
        // by code.
        QuyuBean bean3 = new QuyuBean();
        bean3.setName("全国");
        bean3.setCode("全国");
        beans.add(bean3);
        Cursor cursor = null;
        // Any exception while reading is swallowed by the empty catch. beans then keeps the rows
        // added before the failure, at least the "全国" entry, and the list is still shown.
        try {
            String sql = "select * from province";
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            // The loop stops while positioned on the last row without reading it, so the block
            // after the loop reads that final row. With three rows, the loop adds rows 0 and 1 and
            // the block adds row 2.
            while (!cursor.isLast()) {
                String name;
                String code = cursor.getString(cursor.getColumnIndex("code"));
                // The name is stored as raw bytes in column index 2 and is decoded as GBK, while
                // the code column is looked up by name.
                byte[] cityname = cursor.getBlob(2);
                name = new String(cityname, "gbk");
                QuyuBean bean = new QuyuBean();
                bean.setName(name);
                bean.setCode(code);
                beans.add(bean);
                cursor.moveToNext();
            }
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte[] cityname = cursor.getBlob(2);
            String name = new String(cityname, "gbk");
            QuyuBean bean = new QuyuBean();
            bean.setName(name);
            bean.setCode(code);
            beans.add(bean);
        } catch (Exception e) {
        } finally {
            // The cursor is closed whether or not reading failed.
            if (cursor != null) {
                cursor.close();
            }
        }
        dbm.closeDatabase();
        db.close();
        adapter = new ChangeCityQuYuAdapter(this, beans);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String province = adapter.getItem(position).getName();
                String pcode = adapter.getItem(position).getCode();
                Log.i("province", province);
                Log.i("pcode", pcode);
                adapter.notifyDataSetChanged();
                // "全国" sets both city and province to "全国" but leaves change_city_pcode unchanged.
                if ("全国".equals(pcode)) {
                    application.change_city_city = "全国";
                    application.change_city_province = "全国";
                    application.changecity_resh = "1";
                    finish();
                } else if ("110000".equals(pcode) || "120000".equals(pcode) || "310000".equals(pcode) || "500000".equals(pcode) || "810000".equals(pcode) || "820000".equals(pcode)) {
                    application.change_city_province = province;
                    application.change_city_pcode = pcode;
                    application.changecity_resh = "1";
                    application.change_city_city = province;
                    finish();
                } else {
                    application.change_city_province = province;
                    application.change_city_pcode = pcode;
                    Intent intent = new Intent();
                    intent.setClass(ChangeCityQuyuActivity.this, ChangeCityNextActivity.class);
                    intent.putExtra("province", province.trim());
                    intent.putExtra("pcode", pcode);
                    startActivity(intent);
                }
            }
        });
    }

}
