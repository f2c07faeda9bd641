/*
 * Lets the user pick one of three subscription periods from a grid of radio-style items, then
 * starts a payment for the matching amount. onItemClick records the chosen index in mLastItme and
 * its price in paymoney. It also swaps the checkmark images in the adapter's row maps and posts a
 * message so the handler refreshes the amount text. The pay button checks, in order, that a period
 * is chosen, that the network is up and that the agreement box is ticked. It then builds an order
 * number and hands it, with the label and price, to ExternalPartner.INSTANCE; a successful result
 * sets AppContext's edit_person flag and closes the screen.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrivel.alipay.ExternalPartner;
import com.belrivel.app.AppContext;
import com.belrivel.app.R;
import com.belrivel.app.widget.MyGridView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PayActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private CheckBox select_all;
	private TextView centername;
	private LinearLayout leftimg;
	private TextView paynum;
	private TextView xieyi;
	private int paymoney = 0;
	private MyGridView myGridView;
	private Button gopay_bt;
	private SimpleAdapter mWishesAdapter;

	/**
	 * Display labels: the clicked grid position indexes both this array and moneys, so the two
	 * arrays must keep the same length and order.
	 */
	private String mWishes[] = { "3 个月       58元", "6 个月       98元",
			"12个月      168元" };

	private String moneys[] = { "58", "98", "168" };
	/**
	 * Index of the selected grid item; -1 means nothing is chosen yet, and paymoney then stays 0,
	 * so the pay button only shows a prompt.
	 */
	private int mLastItme = -1;
	/**
	 * Formats only hour, minute and second, so order numbers repeat their time part every day and
	 * rely on the random digits and user id to differ.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("HHmmss");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_activity);
		initView();
		// Must run after initView, because it uses centername and myGridView, which initView looks
		// up.
		initValue();
		setListener();
	}

	public void initView() {
		select_all = (CheckBox) findViewById(R.id.select_all);
		centername = (TextView) findViewById(R.id.centername);
		leftimg = (LinearLayout) findViewById(R.id.leftimg);
		xieyi = (TextView) findViewById(R.id.xieyi);

		leftimg.setVisibility(View.VISIBLE);
		paynum = (TextView) findViewById(R.id.paynum);
		gopay_bt = (Button) findViewById(R.id.gopay_bt);
		myGridView = (MyGridView) findViewById(R.id.myGridView);
		myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	public void initValue() {
		centername.setText("充值");

		mWishesAdapter = getRadioButtonAdapter(R.drawable.duihui, mWishes);
		myGridView.setAdapter(mWishesAdapter);
		myGridView.requestFocus();
		myGridView.setOnItemClickListener(this);

	}

	public void setListener() {
		leftimg.setOnClickListener(this);
		gopay_bt.setOnClickListener(this);
		xieyi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftimg:
			finish();
			break;
		case R.id.gopay_bt:
			// paymoney stays 0 until an item is clicked, and that click also sets mLastItme, which
			// makes it a valid index in the else branch below.
			if (paymoney == 0) {
				Toast.makeText(this, "请选择购买时长", Toast.LENGTH_SHORT).show();
			} else if (!((AppContext) getApplication()).isNetworkConnected()) {
				Toast.makeText(this, "网络未连接,请连接您的网络!", Toast.LENGTH_SHORT)
						.show();
			} else if (!select_all.isChecked()) {
				Toast.makeText(this, "请同意往往业务圈软件许可及服务协议!",
						Toast.LENGTH_SHORT).show();
			} else {
				String ordernum = createorder();
				try {
					// The same label goes in as both name and info; for example, position 1 sends
					// mWishes[1] twice with price 98.
					payresult(ordernum, mWishes[mLastItme],
							mWishes[mLastItme], paymoney);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.xieyi:
			Intent intent = new Intent();
			intent.setClass(this, TiaokuanActivity.class);
			startActivity(intent);
			break;
		}
	}

	private String formatDateTime() {
		return mDateFormat.format(new Date());
	}

	// Order number: time of day, five random digits, "_" and the user id
	private String createorder() {
		return formatDateTime() + Random() + '_'
				+ AppContext.getInstance().getUserID();
	}

	private String Random() {
		// Math.random() is below 1, so ten times it truncates to a single digit 0 to 9; a leading
		// zero stays as a character in the result.
		String s1 = (int) (10 * (Math.random())) + "";
		String s2 = (int) (10 * (Math.random())) + "";
		String s3 = (int) (10 * (Math.random())) + "";
		String s4 = (int) (10 * (Math.random())) + "";
		String s5 = (int) (10 * (Math.random())) + "";
		return s1 + s2 + s3 + s4 + s5;
	}

	// Shows the selected amount
	private Handler handler = new Handler()

	{
		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg.what == 1) {
					paynum.setText(paymoney + "");

				}
			}

			catch (Exception e) {
				e.printStackTrace();

			}
		}

	};

	// RadioButton +TextView
	private SimpleAdapter getRadioButtonAdapter(int redioImage,
			String[] radioNameArray) {

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < radioNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemRadioImg", redioImage);
			map.put("itemRadioText", radioNameArray[i]);
			data.add(map);

		}

		SimpleAdapter simperAdapter = new SimpleAdapter(this, data,
				R.layout.item_radiobutton, new String[] { "itemRadioImg",
						"itemRadioText" }, new int[] { R.id.item_radioimg,
						R.id.item_radiotext });

		return simperAdapter;
	}

	private void ChangeRadioImg(SimpleAdapter adapter, int selectedItem,
			boolean on) {
		// SimpleAdapter.getItem returns the map the adapter binds from, so changing its image
		// entry and notifying redraws that row.
		HashMap<String, Object> map = (HashMap<String, Object>) adapter
				.getItem(selectedItem);
		if (on) {
			map.put("itemRadioImg", R.drawable.duigou);
		} else {
			map.put("itemRadioImg", R.drawable.duihui);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clicking the already selected item does nothing. Otherwise the previous item is
		// unchecked first and the new one checked; for example, moving from 0 to 2 sets paymoney
		// to 168.
		if (mLastItme != position) {
			if (mLastItme >= 0) {
				ChangeRadioImg(mWishesAdapter, mLastItme, false);
			}
			mLastItme = position;
			paymoney = Integer.parseInt(moneys[mLastItme]);
			ChangeRadioImg(mWishesAdapter, position, true);

			// Message code 1 is the only one the handler acts on; it copies paymoney into paynum.
			handler.sendEmptyMessage(1);
		}
	}

	private void payresult(String ordernum, String name,
			String info, int price) {
		try {
			ExternalPartner.INSTANCE.pay(this, ordernum, name, info, price
					+ "");

			// The listener is set after pay() starts. On success it toasts, sets edit_person to 1
			// and finishes; on failure it toasts and keeps the screen open for another attempt.
			ExternalPartner.INSTANCE
					.setOnalipayResult(new ExternalPartner.alipayResult() {

						@Override
						public void BackResult(boolean result) {

							if (result == true) {

								Toast.makeText(PayActivity.this, "支付成功!",
										Toast.LENGTH_SHORT).show();
								AppContext.getInstance().edit_person = 1;
								PayActivity.this.finish();
							} else {

								Toast.makeText(PayActivity.this,
										"支付失败!请重新支付", Toast.LENGTH_SHORT).show();
							}

						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rounds to two decimals using DecimalFormat's default half-even mode; for example, 0.125
	 * gives 0.12 and 1 gives 1.00.
	 */
	public static String doubleto2(double input) {
		DecimalFormat df2 = new DecimalFormat("0.00");
		String output = df2.format(input);
		return output;
	}

}
