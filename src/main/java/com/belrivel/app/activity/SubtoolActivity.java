/*
 * Shows a feature-introduction screen whose text comes from the backend. onCreate sets up the
 * title bar, then initView fetches JSON from a fixed URL through GetNetDate. The success callback
 * stores the "jianjie" string in the subtool field. It then posts runnable to the Handler, which
 * renders that string as HTML into subtool_text. The back button finishes the activity.
 */
package com.belrivel.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivel.app.R;
import com.belrivel.app.api.GetNetDate;
import com.belrivel.app.domain.SubtoolBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubtoolActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout leftimg;
	private TextView centername;
	
	private TextView subtool_text;
	
	/**
	 * Cleared in initView before each fetch, but nothing in this class adds to it.
	 */
	private List<SubtoolBean> subtoollist=new ArrayList<SubtoolBean>();
	private Context context=this;
	private boolean clear = true;
	private String subtool;
	
	/**
	 * Created during activity construction on the main thread, so posted work runs on the main
	 * looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Reads subtool when it runs, so it must only be posted after the callback has assigned that
	 * field.
	 */
	private Runnable runnable = new Runnable() {

		public void run() {
			subtool_text.setText(Html.fromHtml(subtool));
			
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subtool);
		initView();
		initListener();
	}

	public void initView() {
		leftimg=(LinearLayout) findViewById(R.id.leftimg);
		leftimg.setVisibility(View.VISIBLE);
		centername=(TextView) findViewById(R.id.centername);
		centername.setVisibility(View.VISIBLE);
		centername.setText("功能介绍");
		subtool_text=(TextView) findViewById(R.id.subtool_text);
		subtoollist.clear();
		String url="http://app-backend.example/json_jieshao.php";
		getdate(clear, url);
	}

	private void initListener() {
		leftimg.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the request with GetNetDate and registers the callback; the clear flag is passed in
	 * but the callback does not read it.
	 */
	private void getdate(final boolean clear, String url) {
		Log.d("JSON", url);
		final GetNetDate nd = new GetNetDate(url, true, true, context);
		nd.setonGetChange(new GetNetDate.GetCallBack() {

			@Override
			public void onGetSuccess(String t) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					// getString throws JSONException when "jianjie" is absent, so the catch below
					// runs and the screen keeps its empty text.
					subtool=jsonObject.getString("jianjie");
					// Posting hands the view update to the main-thread Handler instead of touching
					// subtool_text directly from the callback.
					handler.post(runnable);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
