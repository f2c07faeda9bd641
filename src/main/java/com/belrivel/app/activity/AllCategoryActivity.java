/*
 * Shows the full category list as up to five titled grids inside one scroll view. onCreate sets
 * the layout, binds the views, sets the screen title and starts categoryListsAsyGet. Its success
 * callback reads the returned list by fixed position: 0 retail, 1 business, 2 sever, 3 house and 4
 * touzi. For each position it fills the matching title and grid, then scrolls back to the top.
 * initView is left empty, because all setup happens in onCreate and the callback.
 */
package com.belrivel.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.adapter.AllCategoryAdapter;
import com.belrivel.app.bean.CategoryListsBean;
import com.belrivel.app.conn.CategoryListsAsyGet;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptGrid;

public class AllCategoryActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.retail_grid)
    AppAdaptGrid retailGrid;
    @Bind(R.id.business_grid)
    AppAdaptGrid businessGrid;
    @Bind(R.id.sever_grid)
    AppAdaptGrid severGrid;
    @Bind(R.id.house_grid)
    AppAdaptGrid houseGrid;
    @Bind(R.id.touzi_grid)
    AppAdaptGrid touzi_grid;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.retail_title)
    TextView retailTitle;
    @Bind(R.id.business_title)
    TextView businessTitle;
    @Bind(R.id.sever_title)
    TextView severTitle;
    @Bind(R.id.house_title)
    TextView houseTitle;
    @Bind(R.id.touzi_title)
    TextView touziTitle;

    /**
     * One adapter per section. Each is assigned only when its section has children, so a section
     * that is skipped keeps a null adapter.
     */
    AllCategoryAdapter reatilAdapter;
    AllCategoryAdapter businessAdapter;
    AllCategoryAdapter severAdapter;
    AllCategoryAdapter houseAdapter;
    AllCategoryAdapter touziAdapter;

    /**
     * The request is built when the field is initialised, before onCreate runs. Its callback
     * writes to views that exist only after ButterKnife.bind, so execute must not be called before
     * binding, as onCreate ensures.
     */
    CategoryListsAsyGet categoryListsAsyGet = new CategoryListsAsyGet(new AsyCallBack<CategoryListsBean>() {

        @Override
        public void onSuccess(String toast, int type, CategoryListsBean categoryListsBean) throws Exception {
            super.onSuccess(toast, type, categoryListsBean);

            // Every section reads a fixed index, so the data list is expected to hold at least
            // five entries. An entry that is null or has an empty child list leaves its grid's
            // visibility, title and adapter untouched.
            if (categoryListsBean.getData().get(0) != null && categoryListsBean.getData().get(0).getChild().size() > 0) {
                retailGrid.setVisibility(View.VISIBLE);
                // The category name is framed by setTitle. For example, a name "Shops" is shown as
                // "-  Shops  -".
                setTitle(retailTitle, categoryListsBean.getData().get(0).getName());
                // The adapter is stored in the field and handed to the grid in one expression, so
                // the field and the grid share the same instance.
                retailGrid.setAdapter(reatilAdapter = new AllCategoryAdapter(activity, categoryListsBean.getData().get(0).getChild()));
            }
            if (categoryListsBean.getData().get(1) != null && categoryListsBean.getData().get(1).getChild().size() > 0) {
                businessGrid.setVisibility(View.VISIBLE);
                setTitle(businessTitle, categoryListsBean.getData().get(1).getName());
                businessGrid.setAdapter(businessAdapter = new AllCategoryAdapter(activity, categoryListsBean.getData().get(1).getChild()));
            }
            if (categoryListsBean.getData().get(2) != null && categoryListsBean.getData().get(2).getChild().size() > 0) {
                severGrid.setVisibility(View.VISIBLE);
                setTitle(severTitle, categoryListsBean.getData().get(2).getName());
                severGrid.setAdapter(severAdapter = new AllCategoryAdapter(activity, categoryListsBean.getData().get(2).getChild()));
            }
            if (categoryListsBean.getData().get(3) != null && categoryListsBean.getData().get(3).getChild().size() > 0) {
                houseGrid.setVisibility(View.VISIBLE);
                setTitle(houseTitle, categoryListsBean.getData().get(3).getName());
                houseGrid.setAdapter(houseAdapter = new AllCategoryAdapter(activity, categoryListsBean.getData().get(3).getChild()));
            }
            if (categoryListsBean.getData().get(4) != null && categoryListsBean.getData().get(4).getChild().size() > 0) {
                touzi_grid.setVisibility(View.VISIBLE);
                setTitle(touziTitle, categoryListsBean.getData().get(4).getName());
                touzi_grid.setAdapter(touziAdapter = new AllCategoryAdapter(activity, categoryListsBean.getData().get(4).getChild()));
            }
            // Runs after all adapters are set, so the screen opens at the top even though the
            // grids have just grown the content.
            scrollView.scrollTo(0, 0);
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_all_category);
        ButterKnife.bind(this);

        // The right-hand title text is only spaces, so the title bar shows no visible right item
        // here.
        initTitle(titleView, "全部分类", "  ");
        categoryListsAsyGet.execute(activity);
    }

    @Override
    public void initView() {
    }

    /**
     * Adds a dash and two spaces on each side of the title, the same on every section heading.
     */
    private void setTitle(TextView textView, String title) {
        textView.setText("-  " + title + "  -");
    }
}
