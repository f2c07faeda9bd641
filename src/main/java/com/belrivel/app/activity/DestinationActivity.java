/*
 * Lets the user pick a city and returns it to the caller through setResult with result code 1, the
 * extras "city" and "region_id", and also "parent_id" for picks from the grouped list. onCreate
 * parses the cached city JSON into info, which holds the letters plus a map from each letter to
 * its cities. It then builds a header with the located city and a hot-city grid, fills the
 * letter-grouped list and starts the hot-city request. Typing in search_edit swaps the grouped
 * list for a flat result list, filtered by pinyin or by Chinese substring. Every pick goes through
 * setResultCity, which sets the result and finishes for a non-empty choice.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.CityAdapter;
import com.belrivel.app.adapter.DestinationHeadAdapter;
import com.belrivel.app.adapter.SortCityAdapter;
import com.belrivel.app.bean.CityBean;
import com.belrivel.app.bean.CityListCache;
import com.belrivel.app.bean.HotCityBean;
import com.belrivel.app.conn.HotCityAsyGet;
import com.belrivel.app.utils.CharacterParser;
import com.belrivel.app.view.SideBar;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DestinationActivity extends BaseActivity {


    @Bind(R.id.hotcity_img)
    ImageView hotcityImg;
    @Bind(R.id.city_list_view)
    ExpandableListView cityListView;
    @Bind(R.id.city_side_bar)
    SideBar citySideBar;
    @Bind(R.id.back_linear)
    RelativeLayout backLinear;
    @Bind(R.id.search_edit)
    EditText search_edit;
    @Bind(R.id.search_bar)
    LinearLayout searchBar;
    @Bind(R.id.search_result_list)
    ListView search_result_list;
    @Bind(R.id.sortlist_container)
    RelativeLayout sortlist_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView( R.layout.activity_destination);
        ButterKnife.bind(this);
        // showAll is null when the extra is absent; TextUtils.isEmpty in the hot-city callback
        // treats null and "" the same.
        showAll = getIntent().getStringExtra("showAll");
        // initData must run before initHeadView, which hands info to CityAdapter and reads
        // info.letters to expand the groups.
        initData();
        initHeadView();
        // The result adapter starts empty; filterData later replaces its contents through
        // updateListView.
        search_result_list.setAdapter(sortCityAdapter = new SortCityAdapter(activity,new ArrayList<CityBean.Area>()));
        search_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the Area overload, so this pick also returns parent_id.
                setResultCity(sortCityAdapter.getItem(i).city);
            }
        });
        // Started last, after initHeadView has created hotcityGrid, because the callback sets that
        // grid's adapter.
        hotCityAsyGet.execute(activity);
    }

    boolean isNative = true;

    DestinationHeadAdapter destinationHeadAdapter;
    /**
     * Without showAll the grid lists every hot city returned; with showAll, entries named "全国" are
     * removed before the adapter is built.
     */
    HotCityAsyGet hotCityAsyGet = new HotCityAsyGet(new AsyCallBack<HotCityBean>() {
        @Override
        public void onSuccess(String toast, int type, HotCityBean hotCityBean) throws Exception {
            super.onSuccess(toast, type, hotCityBean);
            if (TextUtils.isEmpty(showAll))
            {
                destinationHeadAdapter = new DestinationHeadAdapter(activity,hotCityBean.getData());
                hotcityGrid.setAdapter(destinationHeadAdapter);
            }
            else
            {
                for (int i = 0; i < hotCityBean.getData().size(); i++) {
                    if (hotCityBean.getData().get(i).getRegion_name().equals("全国"))
                    {
                        hotCityBean.getData().remove(i);
                    }
                }
                destinationHeadAdapter = new DestinationHeadAdapter(activity,hotCityBean.getData());
                hotcityGrid.setAdapter(destinationHeadAdapter);
            }

        }
    });

    /**
     * Both live in the separately inflated header rather than the activity layout, so they are
     * looked up by hand instead of bound.
     */
    protected TextView locationCityname;
    protected AppAdaptGrid hotcityGrid;
    CityAdapter adapter;
    String showAll = "";

    private void initHeadView() {
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change with surrounding whitespace trimmed, so clearing the
                // field brings back the grouped list.
                filterData(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.activity_destination_head, null));
        locationCityname = (TextView) view.findViewById(R.id.location_cityname);
        locationCityname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a plain name, so the region id is resolved by name in info.
                setResultCity(BaseApplication.getCityName());
            }
        });
        locationCityname.setText(BaseApplication.getCityName());
        hotcityGrid = (AppAdaptGrid) view.findViewById(R.id.hotcity_grid);
        hotcityGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setResultCity(destinationHeadAdapter.getItem(i).getRegion_name());
            }
        });

        // The header goes in before setAdapter; older platforms throw if addHeaderView is called
        // on a list that already has an adapter.
        cityListView.addHeaderView(view);
        cityListView.setAdapter(adapter = new CityAdapter(this, info) {
            @Override
            public int getGroupCount() {
                return super.getGroupCount();
            }
        });
        cityListView.setGroupIndicator(null);

        // Each letter group is expanded once here, so the list reads as one continuous
        // alphabetical list.
        for (int i = 0; i < info.letters.size(); i++) {
            cityListView.expandGroup(i);
        }
        cityListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // Consuming the group tap keeps the groups from collapsing.
                return true;
            }
        });
        cityListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                setResultCity(adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });
        citySideBar.setOnLetterTouchListener(new SideBar.OnLetterTouchListener() {

            @Override
            public void onLetterTouch(String letter, int position) {
                // Letters that info lacks are ignored. Otherwise the group index is the letter's
                // position in info.letters, since the groups were built in that order.
                if (info.letters.contains(letter)) {
                    if (info.letters.contains(letter)) {
                        cityListView.setSelectedGroup(info.letters.indexOf(letter));
                    }
                }
            }

            @Override
            public void onActionUp() {

            }
        });
    }

    /**
     * Walks the map from 'A' to 'Z' and returns the id of the first area whose name equals
     * cityName exactly. It returns "0" if nothing matches or areaMap is null. Keys outside A–Z are
     * never searched.
     */
    private String getRegionId(String cityName) {
        String resultid = "0";
        for (char c = 'A'; c <= 'Z'; c++) {
            if(info.areaMap != null){
                List<CityBean.Area> areaList = info.areaMap.get("" + c);
                if (areaList != null && areaList.size() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        if(cityName.equals(areaList.get(i).city)){
                            resultid = areaList.get(i).id;
                            return resultid;
                        }
                    }
                }
            }

        }
        return resultid;
    }

    /**
     * Ignores null or empty names. "全国" gets region_id "1" without a lookup, and every other name
     * goes through getRegionId; for example, a located city missing from the cached list returns
     * "0".
     */
    private void setResultCity(String cityName) {
        if (cityName != null && !cityName.equals("")) {
            Intent resultdata = new Intent();
            if(!cityName.equals("全国")){
                resultdata.putExtra("city",cityName);
                resultdata.putExtra("region_id", getRegionId(cityName));
                setResult(1, resultdata);
            }else {
                resultdata.putExtra("city",cityName);
                resultdata.putExtra("region_id", "1");
                setResult(1, resultdata);
            }
            finish();
        }
    }

    /**
     * region_id is still resolved by name, so it is the first A–Z match for that name. parent_id
     * comes straight from the picked Area.
     */
    private void setResultCity(CityBean.Area city) {
        if (city != null && !city.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("region_id", getRegionId(city.city));
            intent.putExtra("parent_id", city.parentid);
            intent.putExtra("city",city.city);
            setResult(1, intent);
            finish();
        }
    }

    /**
     * Starts as an empty CityBean, so code reading letters and areaMap still works when initData
     * fails to parse.
     */
    private CityBean info = new CityBean();


    @Override
    public void initView() {

    }

    /**
     * Expects an array of {letter, next:[{id, parentid, name}]}. A missing text field becomes ""
     * through optString, while a missing "next" array throws. info is assigned only after every
     * entry has parsed; after any JSONException it keeps its initial empty CityBean.
     */
    private void initData() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(CityListCache.cityJson);
            CityBean info = new CityBean();
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    info.letters.add(jsonArray.getJSONObject(i).optString("letter"));
                    JSONArray cityList = jsonArray.getJSONObject(i).getJSONArray("next");
                    List<CityBean.Area> list = new ArrayList<CityBean.Area>();
                    for (int j = 0; j < cityList.length(); j++) {
                        CityBean.Area area = new CityBean.Area();
                        area.id = cityList.getJSONObject(j).optString("id");
                        area.parentid = cityList.getJSONObject(j).optString("parentid");
                        area.city = cityList.getJSONObject(j).optString("name");
                        list.add(area);
                    }
                    // A repeated letter replaces the earlier list in areaMap but is appended to
                    // letters a second time.
                    info.areaMap.put(jsonArray.getJSONObject(i).optString("letter"), list);
                }
                this.info = info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    SortCityAdapter sortCityAdapter;
    CharacterParser characterParser = new CharacterParser();

    /**
     * Picks the search mode from the first character only: an ASCII letter selects pinyin
     * matching, and anything else selects substring matching. For example, "bj" goes to sortPinyin
     * and "北" goes to sortHanzi.
     */
    private void filterData(String filterStr) {

        if (filterStr.length() == 0) {
            search_result_list.setVisibility(View.GONE);
            sortlist_container.setVisibility(View.VISIBLE);
        } else {
            char c = filterStr.charAt(0);
            if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                sortPinyin(filterStr);
            } else {
                sortHanzi(filterStr);
            }
        }
    }


    /**
     * Searches every A–Z list for names that contain filterStr. It shows the matches, or a toast
     * and the grouped list if there are none.
     */
    private void sortHanzi(String filterStr) {
        List<CityBean.Area> resultDateList = new ArrayList<CityBean.Area>();
        for (char c = 'A'; c <= 'Z'; c++) {
            List<CityBean.Area> area = info.areaMap.get("" + c);
            if (area != null && area.size() > 0) {
                for (int i = 0; i < area.size(); i++) {
                    if (area.get(i).city.contains(filterStr)) {
                        Log.e("sortHanzi", area.get(i).city + "  ^  " + filterStr);
                        resultDateList.add(area.get(i));
                    }
                }
            }
        }
        if(resultDateList.size() > 0){
            search_result_list.setVisibility(View.VISIBLE);
            sortlist_container.setVisibility(View.GONE);
            // The matches keep A–Z letter order and, within a letter, the order of the JSON.
            sortCityAdapter.updateListView(resultDateList);
        }else {
            showToast("您搜索的城市不存在!");
            search_result_list.setVisibility(View.GONE);
            sortlist_container.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Searches only the list for the uppercased first character; for "bj" that is
     * areaMap.get("B"). A city is kept if its name contains filterStr or if
     * characterParser.getSelling(name) starts with it.
     */
    private void sortPinyin(String filterStr) {
        List<CityBean.Area> filterDateList = new ArrayList<CityBean.Area>();
        List<CityBean.Area> resultDateList = new ArrayList<CityBean.Area>();
        filterDateList.clear();
        // letters without any city have no entry in the map
        List<CityBean.Area> letterCities = info.areaMap.get(filterStr.substring(0, 1).toUpperCase());
        if (letterCities == null) {
            showToast("您搜索的城市不存在!");
            search_result_list.setVisibility(View.GONE);
            sortlist_container.setVisibility(View.VISIBLE);
        } else {
            filterDateList.addAll(letterCities);
            search_result_list.setVisibility(View.VISIBLE);
            sortlist_container.setVisibility(View.GONE);
            resultDateList.clear();
            for (int i = 0; i < filterDateList.size(); i++) {
                String name = filterDateList.get(i).city;
                // Unlike the bucket lookup above, both tests use filterStr as typed, with no case
                // folding.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    resultDateList.add(filterDateList.get(i));
                }
            }
            // An empty match list is still shown in the now-visible result list. No toast appears
            // here, unlike when the letter has no list at all.
            sortCityAdapter.updateListView(resultDateList);
        }
    }

    @OnClick({R.id.hotcity_img, R.id.back_linear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_linear:
                finish();
                break;
            case R.id.hotcity_img:
                // Position 0 is the header with the located city and the hot-city grid, so this
                // scrolls back to the top.
                cityListView.setSelection(0);
                break;
        }
    }
}
