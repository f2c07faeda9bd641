/*
 * Fragment for the "my business circle" screen, offering four rows that each open another screen.
 * Three of the rows start their activity straight away. The "publish product" row first posts the
 * user id to the VIP endpoint while a progress dialog is shown, and then picks the next screen
 * from the uservip and num fields of the reply.
 */
package com.belrivel.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.app.AppContext;
import com.belrivel.app.R;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description  业务圈碎片
 */
public class YeWuQuanFragment extends BaseFragment implements View.OnClickListener {

	private TextView centername;
	// 发布产品
	private RelativeLayout fabu_product_rel;
	// 我的加入
	private RelativeLayout wodejiaru_rel;
	// 我的关注
	private RelativeLayout wodeguanzhu_rel;
	// 我的项目
	private RelativeLayout my_project_rel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wodeyewuquan, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are looked up here, not in onCreateView, because getView returns the inflated
		// layout only after onCreateView has returned.
		centername = (TextView) (getView().findViewById(R.id.centername));
		centername.setVisibility(View.VISIBLE);
		centername.setText("我的业务圈");

		fabu_product_rel = (RelativeLayout) (getView()
				.findViewById(R.id.fabu_product_rel));
		fabu_product_rel.setOnClickListener(this);

		wodejiaru_rel = (RelativeLayout) (getView()
				.findViewById(R.id.wodejiaru_rel));
		wodejiaru_rel.setOnClickListener(this);

		wodeguanzhu_rel = (RelativeLayout) (getView()
				.findViewById(R.id.wodeguanzhu_rel));
		wodeguanzhu_rel.setOnClickListener(this);

		my_project_rel = (RelativeLayout) (getView()
				.findViewById(R.id.my_project_rel));
		my_project_rel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 发布产品
		case R.id.fabu_product_rel:
			final ProgressDialog pd = new ProgressDialog(getActivity());
			// Touches outside the dialog are ignored, but the back key can still cancel it; the
			// request itself keeps running either way.
			pd.setCanceledOnTouchOutside(false);
			pd.setCancelable(true);
			pd.setMessage("正在加载...");
			pd.show();

			AjaxParams params = new AjaxParams();
			params.put("id", AppContext.getInstance().getUserID() + "");

			FinalHttp finalHttp = new FinalHttp();
			finalHttp.configRequestExecutionRetryCount(0);
			finalHttp.configTimeout(5 * 1000);

			finalHttp.post("http://api.example/json_uservip.php", params,
					new AjaxCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {

							pd.dismiss();
							Log.e("登录请求异常", strMsg + "");
							// The response can arrive after the fragment has been detached, when
							// getActivity returns null, so the toast and any navigation are
							// skipped.
							if (getActivity() == null) {
								return;
							}
							Toast.makeText(getActivity(), "网络缓慢，请重试。",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(String t) {
							pd.dismiss();
							if (getActivity() == null) {
								return;
							}
							try {
								JSONObject obj = new JSONObject(t);
								Log.e("登录返回结果", t);
								Log.w("response", t);
								// Any other message value, or a reply that is missing one of these
								// fields, only dismisses the dialog and leads nowhere.
								if (obj.getInt("message") == 0) {
									//是否支付开通
									int uservip = obj.getInt("uservip");
									//余额是否可抵用费用
									int num = obj.getInt("num"); 
									// A VIP (uservip 1) goes straight to NewBusinessGroupActivity. A
									// non-VIP with num of at least 1 is sent to PayActivity, and
									// otherwise also to NewBusinessGroupActivity.
									if(uservip == 1){
										//是VIP
										Intent intent = new Intent();
										intent.setClass(getActivity(), NewBusinessGroupActivity.class);
										startActivity(intent);
									}else{
										//不是VIP
										if(num >= 1){
											//钱够
											Intent intent = new Intent();
											intent.setClass(getActivity(), PayActivity.class);
											startActivity(intent);
										}else{
											//钱不够
											Intent intent = new Intent();
											intent.setClass(getActivity(), NewBusinessGroupActivity.class);
											startActivity(intent);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// The dialog was already dismissed at the top of onSuccess, so
								// this second dismiss only repeats it.
								pd.dismiss();
							}
						}
					});
			break;
		// 我的加入
		case R.id.wodejiaru_rel:
			// 跳转界面
			Intent intent3 = new Intent();
			// These rows need no server check and open their screen at once.
			intent3.setClass(getActivity(), MyJoinActivity.class);
			startActivity(intent3);
			break;
		// 我的关注
		case R.id.wodeguanzhu_rel:
			// 跳转界面
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), MyCareActivity.class);
			startActivity(intent2);
			break;
		// 我的项目
		case R.id.my_project_rel:
			// 跳转界面
			Intent intent10 = new Intent();
			intent10.setClass(getActivity(), MyProductActivity.class);
			startActivity(intent10);
			break;
		}

	}
}
