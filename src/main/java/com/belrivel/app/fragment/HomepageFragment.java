/*
 * Home screen fragment that turns the current city into a region id, then loads two things for
 * that region: header data (search hint, category tiles, poster banner, message badge) and a list
 * of circles in a pull-to-refresh recycler. The three request objects are fields whose callbacks
 * chain: the region lookup sets region_id on the other two and executes them, and falls back to
 * region "1" on failure. isFreshing decides whether a circle response replaces the adapter
 * contents. Picking a city in DestinationActivity turns off location mode and reloads both
 * requests for that region.
 */
package com.belrivel.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.bumptech.glide.Glide;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.activity.CircleDisplayActivity;
import com.belrivel.app.activity.DestinationActivity;
import com.belrivel.app.activity.HostMessageActivity;
import com.belrivel.app.activity.NavigationActivity;
import com.belrivel.app.activity.SearchActivity;
import com.belrivel.app.adapter.HomepageFragmentAdapter;
import com.belrivel.app.bean.HomePageBean;
import com.belrivel.app.bean.IndexCircleBean;
import com.belrivel.app.bean.RegionNameBean;
import com.belrivel.app.conn.HomeIndexAsyGet;
import com.belrivel.app.conn.IndexCirclesAsyGet;
import com.belrivel.app.conn.RegionNameToIdAsyGet;
import com.belrivel.app.helper.FreeJeepListenerHelper;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.view.Banner;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class HomepageFragment extends AppV4Fragment implements OnRefreshListener {

    /**
     * Static, so the label is held outside any single instance; it is assigned in onCreateView and
     * rewritten by onRefresh and onActivityResult.
     */
    public static TextView locationName;
    //是否是定位模式
    private boolean locationModel = true;
    @Bind(R.id.location_arrow)
    ImageView locationArrow;
    @Bind(R.id.search_linear)
    LinearLayout searchLinear;
    @Bind(R.id.message)
    ImageView message;
    @Bind(R.id.default_search_title)
    TextView default_search_title;
    /**
     * The header is inflated on its own and added to the recycler as a header view, so its tiles
     * and banner scroll with the circle list.
     */
    View headView;

    Banner homepageBanner;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;
    LinearLayout retailStore, all_category, deduct, server, house;
    TextView more;

    /**
     * The uid is read once, when the fragment is constructed. region_id is set before most
     * executes, and a success fills the header through initHeadView.
     */
    HomeIndexAsyGet homeIndexAsyGet = new HomeIndexAsyGet(BaseApplication.basePreferences.getUID(), "", new AsyCallBack<HomePageBean>() {
        @Override
        public void onSuccess(String toast, int type, HomePageBean info) throws Exception {
            super.onSuccess(toast, type, info);
            initHeadView(info.getData());
        }
    });

    HomepageFragmentAdapter adapter;

    /**
     * Starts true so the first circle response fills the list; onEnd clears it and onRefresh or a
     * city pick sets it again.
     */
    boolean isFreshing = true;      //是否正在刷新
    IndexCirclesAsyGet indexCirclesAsyGet = new IndexCirclesAsyGet("", BaseApplication.basePreferences.getUID(), new AsyCallBack<IndexCircleBean>() {
        @Override
        public void onSuccess(String toast, int type, IndexCircleBean info) throws Exception {
            super.onSuccess(toast, type, info);
            // When isFreshing is false, a successful response leaves the list unchanged.
            if (isFreshing) {
                // An empty result still goes through clearAndAddAll after the toast, so the old
                // rows are removed.
                if (info.getData().size() == 0) {
                    Toast.makeText(getActivity(), "此地区暂无业务圈", Toast.LENGTH_SHORT).show();
                }
                adapter.clearAndAddAll(info.getData());
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            // Failure shows the same toast as an empty result and empties the list.
            Toast.makeText(getActivity(), "此地区暂无业务圈", Toast.LENGTH_SHORT).show();
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Closes the isFreshing window and stops the refresh spinner that onRefresh started.
            isFreshing = false;
            recyclerview.setRefreshing(false);
        }
    });


    /**
     * Turns the city name into a region id. Both follow-up requests are started from its
     * callbacks, so they run only after the lookup answers.
     */
    RegionNameToIdAsyGet regionNameToIdAsyGet = new RegionNameToIdAsyGet("", new AsyCallBack<RegionNameBean>() {
        @Override
        public void onSuccess(String toast, int type, RegionNameBean info) throws Exception {
            super.onSuccess(toast, type, info);

            // The resolved id is kept in the field, stored as the current region, and set on both
            // requests before they execute.
            region_id = info.getData().getRegion_id();
            BaseApplication.basePreferences.setCURRENT_REGION_ID(region_id);
            indexCirclesAsyGet.region_id = region_id;
            indexCirclesAsyGet.execute(getActivity(), true);

            homeIndexAsyGet.region_id = region_id;
            homeIndexAsyGet.execute(getActivity(), false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

            // On failure both requests use region "1", but the region_id field and the stored
            // current region keep their previous values.
            indexCirclesAsyGet.region_id = "1";
            indexCirclesAsyGet.execute(getActivity(), true);

            homeIndexAsyGet.region_id = "1";
            homeIndexAsyGet.execute(getActivity(), false);
        }
    });

    /**
     * Filled from the header response. Tiles index into it by fixed position, and it stays null
     * until the first header success.
     */
    List<HomePageBean.DataBean.CategoriesBean> categoryList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homepage, container, false);
        // Binding must come before initView, which configures the bound recyclerview.
        ButterKnife.bind(this, rootView);

        locationName = (TextView) rootView.findViewById(R.id.location_name);
        initView();

        //earlier get location_city info,or get region_id 1
        if (!BaseApplication.getCityName().equals("")) {
            regionNameToIdAsyGet.region_name = BaseApplication.getCityName();
            regionNameToIdAsyGet.execute(getActivity());
        } else {
            // Without a city name the lookup is skipped. region_id still holds its initial "1", so
            // both requests target region 1.
            indexCirclesAsyGet.region_id = "1";
            indexCirclesAsyGet.execute(getActivity(), true);     //earlier get info
            homeIndexAsyGet.region_id = region_id;
            homeIndexAsyGet.execute(getActivity(), true);     //earlier get info

        }
        freeJeepListenerHelper = new FreeJeepListenerHelper(getActivity());
        return rootView;
    }

    /**
     * Shared with the message screen intent and with the header request. Starts at "1" and changes
     * on a successful lookup or a city picked in DestinationActivity.
     */
    String region_id = "1";

    private void initView() {
        StringUtils.setCityName(locationName);
        // The header layout is inflated without a parent and passed through the scale helper
        // before its children are looked up.
        headView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.fragment_homepage_head, null));
        homepageBanner = (Banner) headView.findViewById(R.id.homepage_banner);   //轮播

        retailStore = (LinearLayout) headView.findViewById(R.id.retail_store);
        retailStore.setOnClickListener(headClickListener);
        deduct = (LinearLayout) headView.findViewById(R.id.deduct);
        deduct.setOnClickListener(headClickListener);
        server = (LinearLayout) headView.findViewById(R.id.server);
        server.setOnClickListener(headClickListener);
        house = (LinearLayout) headView.findViewById(R.id.house);
        house.setOnClickListener(headClickListener);
        all_category = (LinearLayout) headView.findViewById(R.id.all_category);
        all_category.setOnClickListener(headClickListener);
        more = (TextView) headView.findViewById(R.id.more);
        more.setOnClickListener(headClickListener);

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        // Pull-to-refresh gestures call onRefresh on this fragment.
        recyclerview.setOnRefreshListener(this);
        recyclerview.addHeaderView(headView);
        // The adapter starts empty and is filled only by the circle callbacks.
        recyclerview.setAdapter(adapter = new HomepageFragmentAdapter(getActivity(), new ArrayList<>()));

    }

    FreeJeepListenerHelper freeJeepListenerHelper;

    /**
     * Applies a header response. The message flag is stored and then redrawn, and the banner is
     * shown only when there are posters.
     */
    private void initHeadView(HomePageBean.DataBean data) {
        default_search_title.setText(data.getDefault_search_title());

        categoryList = data.getCategories();

        // The flag is stored first because setMessageSteta reads it back from preferences, not
        // from data.
        BaseApplication.basePreferences.setMESSAGE_STATE(data.getIsNewCirclesPush());
        setMessageSteta();

        // With no posters the banner is hidden; otherwise it is made visible and set up again with
        // the new list.
        if (data.getPosters().size() == 0) {

            if (homepageBanner != null) {
                homepageBanner.setVisibility(View.GONE);
            }
        } else {
            homepageBanner.setVisibility(View.VISIBLE);
            initBanner(data.getPosters());
        }


    }

    /**
     * Sets style, indicator gravity and a 5000 ms delay, loads each poster's pic_url with Glide,
     * and routes clicks to freeJeepListenerHelper.
     */
    private void initBanner(final List<HomePageBean.DataBean.PostersBean> bannerBeanList) {
        homepageBanner.setBannerStyle(1);
        homepageBanner.setIndicatorGravity(6);
        homepageBanner.setDelayTime(5000);
        homepageBanner.setImages(bannerBeanList, new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object object) {
                Glide.with(getActivity()).load(((HomePageBean.DataBean.PostersBean) object).getPic_url()).into(view);
            }
        });

        homepageBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Banner positions are one ahead of list indexes, so position 1 maps to poster 0.
                // With three posters, positions 0 and 4 fall outside 0..2 and are ignored.
                int temp = position - 1;
                if (temp >= 0 && temp < bannerBeanList.size()) {
                    freeJeepListenerHelper.doJump(bannerBeanList.get(temp).getType(), bannerBeanList.get(temp));
                }
            }
        });
    }

    /**
     * Tiles open CircleDisplayActivity with the name and id at a fixed index: retail_store 0,
     * deduct 1, server 2, house 3. all_category sends id "0" with a fixed title, and more switches
     * NavigationActivity to the business tab.
     */
    View.OnClickListener headClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Until a header response arrives, every tile only shows a toast asking the user to
            // refresh.
            if (categoryList != null && categoryList.size() > 0) {
                switch (view.getId()) {
                    case R.id.retail_store:
                        Intent intent = new Intent(getActivity(), CircleDisplayActivity.class);
                        intent.putExtra("title", categoryList.get(0).getName());
                        intent.putExtra("category_id", categoryList.get(0).getId());
                        startActivity(intent);
                        break;
                    case R.id.deduct:
                        intent = new Intent(getActivity(), CircleDisplayActivity.class);
                        intent.putExtra("title", categoryList.get(1).getName());
                        intent.putExtra("category_id", categoryList.get(1).getId());
                        startActivity(intent);
                        break;
                    case R.id.server:
                        intent = new Intent(getActivity(), CircleDisplayActivity.class);
                        intent.putExtra("title", categoryList.get(2).getName());
                        intent.putExtra("category_id", categoryList.get(2).getId());
                        startActivity(intent);
                        break;
                    case R.id.house:
                        intent = new Intent(getActivity(), CircleDisplayActivity.class);
                        intent.putExtra("title", categoryList.get(3).getName());
                        intent.putExtra("category_id", categoryList.get(3).getId());
                        startActivity(intent);
                        break;
                    case R.id.all_category:
                        intent = new Intent(getActivity(), CircleDisplayActivity.class);
                        intent.putExtra("title", "全部分类");
                        intent.putExtra("category_id", "0");
                        startActivity(intent);
                        break;
                    case R.id.more:
                        NavigationActivity.getINSTANCE().onClick(R.id.bussiness_fragment);
                        break;
                }
            } else {
                Toast.makeText(getActivity(), "没网啦，请刷新本页", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Reached through the ViewBinder's debounced listeners for these four ids.
     */
    @OnClick({R.id.location, R.id.message, R.id.search_linear, R.id.message_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:     //location
                Intent intent = new Intent(getActivity(), DestinationActivity.class);
                intent.putExtra("showAll", "false");
                // Request code 1 marks a city pick, which onActivityResult handles.
                startActivityForResult(intent, 1);
                break;
            case R.id.message:          //hot message
            case R.id.message_container:
                // Request code 2 lets onActivityResult redraw the badge after the state is cleared
                // on the next line.
                startActivityForResult(new Intent(getActivity(), HostMessageActivity.class).putExtra("region_id", region_id), 2);
                BaseApplication.basePreferences.setMESSAGE_STATE("");
                break;
            case R.id.search_linear:
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("showType", "0");       //发起搜索
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 and a city extra counts as a pick. It turns off
        // location mode, so onRefresh stops resetting the label from the located city, and then
        // reloads both requests.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                if (data.getStringExtra("city") != null) {
                    locationModel = false;
                    isFreshing = true;
                    locationName.setText(data.getStringExtra("city"));
                    indexCirclesAsyGet.region_id = data.getStringExtra("region_id");
                    region_id = data.getStringExtra("region_id");
                    indexCirclesAsyGet.execute(getActivity(), true);

                    homeIndexAsyGet.region_id = region_id;
                    homeIndexAsyGet.execute(getActivity(), false);

                    //设置当前的城市region_id
                    BaseApplication.basePreferences.setCURRENT_REGION_ID(data.getStringExtra("region_id"));
                }
            }
        } else if (requestCode == 2) {      //消息
            // Redraws the badge from MESSAGE_STATE, which was cleared when the message screen was
            // opened.
            setMessageSteta();
        }
    }

    private void setMessageSteta() {
        // Only the exact value "1" shows the new-message icon. Any other value, including the ""
        // written when messages are opened, shows the empty icon.
        message.setBackground(getResources().getDrawable(BaseApplication.basePreferences.getMESSAGE_STATE().equals("1") ? R.mipmap.icon_information : R.mipmap.icon_information_null));
    }

    /**
     * Reuses the region ids the requests already hold; it does not repeat the region lookup.
     */
    @Override
    public void onRefresh() {
        // In location mode, a missing city name starts a new location fix when a client exists;
        // otherwise the label is refilled from the stored city.
        if (locationModel) {
            if (BaseApplication.getCityName().equals("") && NavigationActivity.mLocationClient != null) {
                NavigationActivity.mLocationClient.startLocation();
            } else {
                StringUtils.setCityName(locationName);
            }
        }

        // Reopens the window so that the next circle response replaces the list.
        isFreshing = true;
        indexCirclesAsyGet.execute(getActivity(), true);     //earlier get info
        homeIndexAsyGet.execute(getActivity(), true);     //earlier get info

        recyclerview.setRefreshing(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the ViewBinder's unbind, which nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
