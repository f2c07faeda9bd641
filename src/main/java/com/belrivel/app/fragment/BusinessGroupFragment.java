/*
 * Shows a paged list of business circles with a category filter and a sort order, and changing
 * either one reloads the list from page one. circleListsAsyGet does all the loading: refresh,
 * load-more, the category popup, the order list and a region change each set its fields and
 * execute it, and its callback fills CircleListAdapter. The fields page, isHave and isFreshing are
 * shared between these paths and the callback; isFreshing decides whether results replace or
 * append, and isHave gates load-more. The order list is fetched on the first tap and then kept in
 * its own popup.
 */
package com.belrivel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.SearchActivity;
import com.belrivel.app.adapter.CircleListAdapter;
import com.belrivel.app.adapter.OrderListrAdapter;
import com.belrivel.app.bean.CircleListBean;
import com.belrivel.app.bean.OrderListBean;
import com.belrivel.app.conn.CircleListsAsyGet;
import com.belrivel.app.conn.OrderListsAsyGet;
import com.belrivel.app.helper.CategoryPopHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.TitleBuilder;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class BusinessGroupFragment extends AppV4Fragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Set to the latest fragment whose view was created; getINSTANCE returns null until the first
     * onCreateView.
     */
    public static BusinessGroupFragment INSTANCE;

    public static BusinessGroupFragment getINSTANCE() {
        return INSTANCE;
    }

    LinearLayout container;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) inflater.inflate(R.layout.fragment_business_group, null));
        ButterKnife.bind(this, view);
        initView();
        INSTANCE = this;
        return view;
    }

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.category_text)
    TextView categoryText;
    @Bind(R.id.category_arrow)
    ImageView categoryArrow;
    @Bind(R.id.category_linear)
    LinearLayout category_linear;
    @Bind(R.id.order_text)
    TextView orderText;
    @Bind(R.id.order_arrow)
    ImageView orderArrow;
    @Bind(R.id.order_linear)
    LinearLayout order_linear;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;

    CircleListAdapter adapter;

    OrderListrAdapter orderListrAdapter;
    RecyclerView orderRecycler;
    PopupWindow orderPop;
    CategoryPopHelper popHelper;
    Toast toast;

    /**
     * Loads the sort orders for the order popup; on success it builds the list adapter and then
     * opens the popup under the order bar.
     */
    OrderListsAsyGet orderListsAsyGet = new OrderListsAsyGet(new AsyCallBack<OrderListBean>() {
        @Override
        public void onSuccess(String toast, int type, OrderListBean orderListBean) throws Exception {
            super.onSuccess(toast, type, orderListBean);
            orderRecycler.setAdapter(orderListrAdapter = new OrderListrAdapter(getActivity(), orderListBean.getData()) {
                @Override
                public void onItemClicked(OrderListBean.DataBean itemData) {
                    orderPop.dismiss();
                    page = 1;
                    isHave = false;
                    isFreshing = true;
                    adapter.clear();
                    circleListsAsyGet.order = itemData.getOrder_id();
                    onRefresh();
                }
            });
            orderPop.showAsDropDown(order_linear);
        }
    });
    /**
     * page is the page last requested, isHave says whether the server reports more pages, and
     * isFreshing says whether the next successful reply replaces the list instead of appending to
     * it. isFreshing starts true, so the first load replaces the list.
     */
    int page = 1;
    boolean isHave = false;
    boolean isFreshing = true;


    /**
     * Field initializers run in declaration order, so page is already 1 when passed here;
     * category_id is reassigned in initView before the first request.
     */
    public CircleListsAsyGet circleListsAsyGet = new CircleListsAsyGet(BaseApplication.basePreferences.getUID(),"", "0", page, BaseApplication.currentRegionId(), new AsyCallBack<CircleListBean>() {


        @Override
        public void onSuccess(String toast, int type, CircleListBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // A reply with no data, an empty page or a total of 0 clears the list and shows a
            // not-found toast instead of adding anything.
            if(info.getData()==null||info.getData().getData().size()==0||info.getData().getTotal()==0){
                if (adapter != null) {
                    adapter.clear();
                }
                Toast.makeText(getActivity(), "暂未搜索到此类业务圈", Toast.LENGTH_SHORT).show();
            }else{
                if (isFreshing) {
                    adapter.clearAndAddAll(info.getData().getData());
                } else {
                    adapter.addAll(info.getData().getData());
                }
            }

            // Recomputed on every success from total, per_page and current_page via
            // StringUtils.isCanLoad; without data it is false, so load-more only shows the end
            // toast.
            isHave = info.getData() != null && StringUtils.isCanLoad(info.getData().getTotal(), info.getData().getPer_page(), info.getData().getCurrent_page());
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // A failed load-more undoes the increment from onLoadMore, so the next attempt asks
            // for the same page. For example, a failed page 3 sets page back to 2, and the next
            // load-more requests 3 again. A failed refresh leaves page at 1.
            if (!isFreshing) {
                page--;
            }
        }


        @Override
        public void onEnd(String toast, int type, Object result) throws Exception {
            super.onEnd(toast, type, result);
            // Clearing isFreshing here makes later replies append until a refresh, filter or order
            // change sets it again; the refresh indicator and the load-more footer are both
            // hidden.
            isFreshing = false;
            recyclerview.setRefreshing(false);
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
        }
    });
    String title = "";
    String category_id = "";

    int click_category = 0;

    private void initView() {

        Bundle data = getArguments();
        if (data != null) {
            title = data.getString("title");
            category_id = data.getString("category_id");
            // When arguments exist, category_id must be a decimal integer string, or parseInt
            // throws NumberFormatException.
            click_category = Integer.parseInt(category_id);
        }
        new TitleBuilder(getActivity(), titleView).setRightDrawable(R.mipmap.business_fragment_search_img).setLeftText("  ").setOnTitleItemClickListener(

                new TitleView.OnTitleItemClickListener() {

                    @Override
                    public void onLeftItemClicked() {
                        // The left item only finishes the activity when a title was passed in;
                        // without a title, the left icon is removed below.
                        if (title != null && !title.equals("")) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onRightItemClicked(View view) {
                        Intent intent = new Intent(getActivity(),SearchActivity.class);
                        intent.putExtra("showType","1");
                        startActivity(intent);

                    }
                }

        ).create();

        // A passed title fixes the list to the passed category; otherwise the default title is
        // shown with category "0".
        if (title != null && !title.equals("")) {

            titleView.setTitle(title);

            circleListsAsyGet.category_id = category_id;
        } else {

            titleView.setTitle("业务圈");
            circleListsAsyGet.category_id = "0";
            titleView.setLeftIcon(null);
        }
        // Choosing a category resets the list to page one with the refresh indicator showing,
        // stores the key and reloads, and the title bar switches to the chosen name.
        popHelper = new CategoryPopHelper(getActivity(), click_category) {
            @Override
            public void onPopDismiss(String key, String name) {
                titleView.setTitle(name);
                isFreshing = true;
                page = 1;
                circleListsAsyGet.page = page;
                recyclerview.setRefreshing(true);
                circleListsAsyGet.category_id = key;
                circleListsAsyGet.execute(getActivity());
            }
        };
        // The order popup is built once here and reused; tapping its container area closes it.
        View popView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.pop_order_list, null));
        orderRecycler = (RecyclerView) popView.findViewById(R.id.parent_list);
        orderRecycler.setHasFixedSize(true);
        orderRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        popView.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderPop.dismiss();
            }
        });
        orderPop = UIUtil.initPopWindow(popView);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnRefreshListener(this);
        recyclerview.setOnLoadMoreListener(this);
        // The adapter starts empty and the first request runs at the end of setup; because
        // isFreshing is still true, its results replace the list.
        recyclerview.setAdapter(adapter = new CircleListAdapter(getActivity(), new ArrayList<>()));
        circleListsAsyGet.execute(getActivity());

    }

    @OnClick({R.id.category_linear, R.id.order_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_linear:
                popHelper.showPop(category_linear);
                break;
            case R.id.order_linear:
                // orderListrAdapter is null until the first successful order reply, so the first
                // tap fetches the orders and the callback opens the popup, while later taps reopen
                // the kept list. If the fetch fails, the next tap fetches again.
                if (orderListrAdapter == null) {
                    orderListsAsyGet.execute(getActivity());
                } else {
                    orderPop.showAsDropDown(order_linear);
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Coming back into view reloads only when the current region differs from the one last
            // requested, for example when the region changed from 3 to 5 while the fragment was
            // hidden.
            if (!circleListsAsyGet.region_id.equals(BaseApplication.currentRegionId())) {
                circleListsAsyGet.region_id = BaseApplication.currentRegionId();
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Always restarts from page one, and isFreshing is set so that the reply replaces the
        // list.
        page = 1;
        circleListsAsyGet.page = page;
        circleListsAsyGet.execute(getActivity());
        isFreshing = true;
        recyclerview.setRefreshing(true);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // For example, after page 2 with more available, page becomes 3 and the footer shows
        // loading until onEnd hides it; when nothing more is available, only a toast is shown.
        if (isHave) {
            page++;
            circleListsAsyGet.page = page;
            circleListsAsyGet.execute(getActivity());
            recyclerview.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
        } else {
            showToast("没有更多了...");
        }
    }


    private void showToast(String string) {
        // One Toast is created lazily and reused, so repeated calls update and reshow the same
        // toast.
        if (toast == null) {
            toast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
        }
        toast.setText(string);
        toast.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView through the generated binder.
        ButterKnife.unbind(this);
    }

}
