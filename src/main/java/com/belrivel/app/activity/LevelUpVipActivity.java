/*
 * Lets the user buy VIP. The price list loads once in initView, and its rows are shown in the same
 * order as the pricing list, so a tapped row position indexes pricing directly. Submitting sends
 * the chosen plan's id in an order-creation request, and that request's success callback passes
 * the order to pay(). Only a successful Alipay result refreshes the VIP info on the "My" page and
 * closes the screen.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivel.alipay.ExternalPartner;
import com.belrivel.app.R;
import com.belrivel.app.bean.OrdersCreateBean;
import com.belrivel.app.bean.PricingListBean;
import com.belrivel.app.conn.OrdersCreateAsyPost;
import com.belrivel.app.conn.PricingListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 升级VIP: 价格列表里选一个套餐, 创建订单后用支付宝支付. 只有支付成功才刷新"我的"界面的VIP信息.
 */
public class LevelUpVipActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    TitleView titleView;
    ListView pricingList;
    TextView payNum;

    List<PricingListBean.DataBean> pricing = new ArrayList<>();
    /**
     * 选中的套餐, -1 表示还没有选
     */
    int chosedPosition = -1;

    PricingListsAsyGet pricingListsAsyGet = new PricingListsAsyGet(new AsyCallBack<PricingListBean>() {
        @Override
        public void onSuccess(String toast, int type, PricingListBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // The list from the server replaces pricing, and names is built in the same order, so
            // row i and pricing.get(i) are the same plan.
            pricing = info.getData();
            List<String> names = new ArrayList<>();
            for (PricingListBean.DataBean bean : pricing) {
                // For example, title "一年" and price "98" give the row text "一年    ￥98".
                names.add(bean.getTitle() + "    ￥" + bean.getPrice());
            }
            pricingList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * 订单类型 "1": 开通VIP; pricing_id 在提交时填入
     */
    OrdersCreateAsyPost ordersCreateAsyPost = new OrdersCreateAsyPost(getUID(), "1", "", new AsyCallBack<OrdersCreateBean>() {
        @Override
        public void onSuccess(String toast, int type, OrdersCreateBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // pay() is reached only after the server has created the order, and it uses the order
            // id, title and price the server returned.
            pay(info.getData());
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up_vip);
        titleView = (TitleView) findViewById(R.id.title_view);
        pricingList = (ListView) findViewById(R.id.pricing_list);
        payNum = (TextView) findViewById(R.id.pay_num);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "升级VIP", " ");
        pricingList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        pricingList.setOnItemClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        pricingListsAsyGet.execute(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembers the tapped row for onClick and shows that plan's price; the single-choice mode
        // set in initView keeps the tick in sync with the row.
        chosedPosition = position;
        payNum.setText("应付金额：￥" + pricing.get(position).getPrice());
    }

    @Override
    public void onClick(View v) {
        // chosedPosition stays -1 until a row is tapped, and that includes the time while the
        // price list is still loading.
        if (chosedPosition < 0) {
            showToast("请选择购买时长");
            return;
        }
        // pricing_id is filled in on every submit, so after a failed payment, submitting again
        // creates a new order for the currently chosen plan.
        ordersCreateAsyPost.pricing_id = pricing.get(chosedPosition).getId();
        ordersCreateAsyPost.execute(activity);
    }

    /**
     * 支付宝支付订单; 结果在主线程回调, 失败时可以重新提交
     */
    private void pay(OrdersCreateBean.DataBean order) throws Exception {
        // Starts the Alipay payment and then registers the result listener on the shared
        // ExternalPartner.INSTANCE; the listener reports success or failure through BackResult.
        ExternalPartner.INSTANCE.pay(activity, order.getOrder_id(), order.getTitle(), "业务圈VIP会员", order.getPrice());
        ExternalPartner.INSTANCE.setOnalipayResult(new ExternalPartner.alipayResult() {
            @Override
            public void BackResult(boolean result) {
                if (result) {
                    showToast("支付成功!");
                    NavigationActivity navigationActivity = NavigationActivity.getINSTANCE();
                    // The navigation screen or its fragment may not exist, and in that case the
                    // refresh is skipped while the payment still counts as done.
                    if (navigationActivity != null && navigationActivity.myFragment != null) {
                        navigationActivity.myFragment.onPaySuccessReresh();
                    }
                    finish();
                } else {
                    // On failure the screen stays open with the plan still selected, so the user
                    // can submit again.
                    showToast("支付失败!请重新支付");
                }
            }
        });
    }
}
