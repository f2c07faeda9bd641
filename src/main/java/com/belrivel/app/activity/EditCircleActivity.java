/*
 * Loads an existing circle by the id passed in the intent, fills the edit form with its title,
 * description, category, region, images and promotional links, then validates the edited form,
 * uploads the images and posts the update. onCreate binds the views and starts the fetch, and the
 * fetch callback calls setData, which seeds the image adapter, coverPosition and the extra-link
 * adapter. onActivityResult takes in the category (request 2), the region (3) and the images (1
 * and 4). The right title button runs the validation chain and joins the links into comma lists.
 * It then uploads through OSSImageUpdataHelper, and its success callback builds the image and
 * cover urls and sends CircleUpdateAsyPost. isRunning keeps a second submit from starting while
 * one is in flight.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.adapter.ChoseImageAdapter;
import com.belrivel.app.adapter.NewBusinessGroupAdaAdapter;
import com.belrivel.app.bean.BusnisessUrlBean;
import com.belrivel.app.bean.CircleViewBean;
import com.belrivel.app.conn.CircleUpdateAsyPost;
import com.belrivel.app.conn.CircleViewAsyGet;
import com.belrivel.app.helper.OSSImageUpdataHelper;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class EditCircleActivity extends BaseActivity implements TitleView.OnTitleItemClickListener, View.OnTouchListener {

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.new_group_content)
    EditText newGroupContent;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.right_arrow_img1)
    ImageView rightArrowImg1;
    @Bind(R.id.chose_category)
    RelativeLayout choseCategory;
    @Bind(R.id.right_arrow_img2)
    ImageView rightArrowImg2;
    @Bind(R.id.chose_area)
    RelativeLayout choseArea;
    @Bind(R.id.chose_link)
    LinearLayout choseLink;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.chosed_category)
    TextView chosedCategory;
    @Bind(R.id.chosed_area)
    TextView chosedArea;
    @Bind(R.id.url)
    EditText url;
    @Bind(R.id.url_title)
    EditText urlTitle;
    @Bind(R.id.chose_title)
    LinearLayout chose_title;
    @Bind(R.id.url_list)
    AppAdaptList url_list;
    @Bind(R.id.add_url_linear)
    LinearLayout add_url_linear;

    /**
     * Prefix put in front of any uploaded image name that does not already start with "http:"; see
     * updataToServer.
     */
    private final String updataPath = "http://oss-bucket.example/circle/";
    OSSImageUpdataHelper ossImageUpdataHelper;
    ChoseImageAdapter adapter;
    /**
     * Built with an empty id, which onCreate replaces before execute. A successful response hands
     * its data object to setData.
     */
    CircleViewAsyGet circleViewAsyGet = new CircleViewAsyGet("", new AsyCallBack<CircleViewBean>() {
        @Override
        public void onSuccess(String toast, int type, CircleViewBean info) throws Exception {
            super.onSuccess(toast, type, info);
            setData(info.getData());
        }
    });

    String circle_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_group);
        ButterKnife.bind(this);
        // The image adapter must exist before initView attaches it to the recycler view, and
        // before the fetch result reaches setData.
        adapter = new ChoseImageAdapter(new ArrayList<ImageBean>(), activity);
        initView();
        circle_id = getIntent().getStringExtra("circle_id");
        // The request was built with an empty id, so the intent's id has to be set on it before
        // execute.
        circleViewAsyGet.circle_id = circle_id;
        circleViewAsyGet.execute(activity);
        showToast("原照片只能删除不能修改！");
    }

    @Override
    public void initView() {
        initTitle(titleView, "编辑业务圈", "  ", "发布");
        titleView.setOnTitleItemClickListener(this);
        recyclerview.setHasFixedSize(true);
        // Images are shown in a single horizontal row.
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter);
        // Lets onTouch keep scrolling the long description text inside the outer ScrollView.
        newGroupContent.setOnTouchListener(this);
    }

    /**
     * While the description box has text to scroll, asks the parent chain not to intercept the
     * gesture, so a drag scrolls the text rather than the page; on ACTION_UP the request is
     * released and the outer ScrollView works again. Returning false leaves the event to the
     * EditText's own handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (view.getId() == R.id.new_group_content) {

            if (canVerticalScroll(newGroupContent)) {

                view.getParent().requestDisallowInterceptTouchEvent(true);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }

        }
        return false;
    }

    /**
     * Compares the laid-out text height with the visible height between the compound paddings, for
     * example text 500 high in a 220-high box with 10 padding top and bottom gives extent 200 and
     * a difference of 300.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        // With a difference of 300, scrollY 0 gives true (0 < 299), and scrollY 299 also gives
        // true (299 > 0); the result is true whenever the text is scrolled down at all or still
        // has more than a pixel left to the bottom.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Request codes 2 and 3 pair with the category and region branches in onActivityResult.
     */
    @OnClick({R.id.add_url_linear, R.id.chose_category, R.id.chose_area, R.id.chose_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_category:
                startActivityForResult(new Intent(EditCircleActivity.this, AllCategoryActivity.class), 2);
                break;
            case R.id.chose_area:
                startActivityForResult(new Intent(EditCircleActivity.this, DestinationActivity.class), 3);
                break;
            case R.id.chose_link:
                break;

            case R.id.add_url_linear:
                // The first tap creates the link adapter with one blank entry and later taps ask
                // it to add another; when setData already built an adapter from loaded links, taps
                // only add.
                if (urlAdapter == null) {
                    List<BusnisessUrlBean> list = new ArrayList<>();
                    list.add(new BusnisessUrlBean());
                    urlAdapter = new NewBusinessGroupAdaAdapter(activity, list);
                    url_list.setAdapter(urlAdapter);
                } else {
                    urlAdapter.onAddClicked();
                }
                break;
        }
    }

    /**
     * Request 1 appends the picked images and request 4 replaces the list; 2 and 3 store the
     * picked id alongside its shown name. Every branch needs non-null data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getSerializableExtra("ImageBeanList") != null && requestCode == 1) {
            imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
            Log.e("onActivityResult", imageBeanList.size() + "  ^  ");
            if (imageBeanList != null && imageBeanList.size() > 0) {
                adapter.addAll(imageBeanList);
            }
            // If no image is marked as cover after appending, the first item becomes the cover;
            // isHaveCover also records the cover index when it finds one.
            if (!isHaveCover()) {
                adapter.getItem(0).isCover = true;
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2 && data != null) {
            chosedCategory.setText(data.getStringExtra("name"));
            category_id = data.getStringExtra("id");
        } else if (requestCode == 3 && data != null) {
            region_id = data.getStringExtra("region_id");
            chosedArea.setText(data.getStringExtra("city"));
        } else if (requestCode == 4 && data != null) {
            imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
            if (imageBeanList != null && imageBeanList.size() > 0) {
                adapter.updataList(imageBeanList);
            }
            // Called here only to update coverPosition from the new list; its boolean is not used.
            isHaveCover();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the last image list received; setData appends the loaded images to it.
     */
    ArrayList<ImageBean> imageBeanList = new ArrayList<>();
    ArrayList<String> picList = new ArrayList<>();
    // 在图片集合中返回是否有封面并且获取封面位置
    private boolean isHaveCover() {
        boolean isHave = false;
        // Scans every item, so when several are marked as cover the last index wins; when none is
        // marked, coverPosition is left unchanged.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).isCover) {
                isHave = true;
                coverPosition = i;
            }
        }

        return isHave;
    }

    /**
     * Each loaded image becomes an ImageBean whose path is its url, marked as cover when that url
     * equals the circle's cover string. The first link fills the fixed url and urlTitle fields and
     * the rest go into the link adapter, so adapter item i is link i+2 in the submit messages.
     */
    private void setData(CircleViewBean.DataBean info) {
        title.setText(info.getTitle());
        newGroupContent.setText(info.getDescription());
        category_id = info.getCategory().getCategory_id();
        chosedCategory.setText(info.getCategory().getCategory_name());

        region_id = info.getRegion_id();
        // Province and city are joined only for display; region_id holds the id that is sent.
        chosedArea.setText(info.getProvince() + "    " + info.getCity());

        for (int i = 0; i < info.getImages().size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.path = info.getImages().get(i).getPic_url();
            if (info.getImages().get(i).getPic_url().equals(info.getCover())) {
                imageBean.isCover = true;
            } else {
                imageBean.isCover = false;
            }
            imageBeanList.add(imageBean);
        }
        adapter.updataList(imageBeanList);
        // Sets coverPosition to the index of the loaded cover image.
        isHaveCover();
        if (info.getCircleUrl() != null && info.getCircleUrl().size() > 0) {
            CircleViewBean.DataBean.CircleUrlBean circleUrlBean = info.getCircleUrl().get(0);
            urlTitle.setText(circleUrlBean.getIntro());
            url.setText(circleUrlBean.getUrl());
            // Removing the first entry from the response's list makes the loop below start at the
            // second link.
            info.getCircleUrl().remove(0);
            if (info.getCircleUrl().size() > 0) {
                List<BusnisessUrlBean> urlList = new ArrayList<>();
                for (int i = 0; i < info.getCircleUrl().size(); i++) {
                    BusnisessUrlBean tempBean = new BusnisessUrlBean();
                    tempBean.title = info.getCircleUrl().get(i).getIntro();
                    tempBean.url = info.getCircleUrl().get(i).getUrl();
                    urlList.add(tempBean);
                }
                urlAdapter = new NewBusinessGroupAdaAdapter(activity, urlList);
                url_list.setAdapter(urlAdapter);
            }
        }

    }

    /**
     * Null until a link beyond the first exists, either loaded in setData or added by a tap;
     * isAddUrlItem treats null and empty the same way.
     */
    NewBusinessGroupAdaAdapter urlAdapter = null;

    @Override
    public void onLeftItemClicked() {
        // Hides the keyboard before closing the screen.
        UIUtil.closeBoard(activity);
        finish();
    }

    /**
     * Empty until loaded or picked; submit stops while either one is empty.
     */
    private String category_id = "";
    private String region_id = "";

    /**
     * Checks run in order: title present and at least 2 characters after trimming, category,
     * region, at least one image. The first failure shows a toast and stops.
     */
    @Override
    public void onRightItemClicked(View view) {
        final String tempTitle = title.getText().toString().trim();
        if (TextUtils.isEmpty(tempTitle)) {
            showToast("标题不能为空");
        } else if (tempTitle.length() < 2) {
            showToast("请至少输入两位标题");
        } else if (category_id.equals("")) {
            showToast("请选择分类");
        } else if (region_id.equals("")) {
            showToast("请选择区域");
        } else if (adapter == null || adapter.getItemCount() == 0) {
            showToast("请至少选择一张照片做封面");
        } else {
            // When extra links exist, link 1's title and url become mandatory and its url must
            // pass StringUtils.isValueUrl.
            if (!isAddUrlItem()) {
                if (urlTitle.getText().toString().trim().equals("")) {
                    showToast("宣传网站的第1个标题为空");
                    return;
                } else if (url.getText().toString().trim().equals("")) {
                    showToast("宣传网站的第1个链接为空");
                    return;
                } else if (!StringUtils.isValueUrl(url.getText().toString().trim())) {
                    showToast("您的第1个链接无效");
                    return;
                }
            }
            // Extra links are numbered from 2 in the messages because the fixed fields are link 1.
            // Emptiness is tested on the raw strings and validity on the trimmed url.
            if (urlAdapter != null && urlAdapter.getCount() > 0) {
                for (int i = 0; i < urlAdapter.getCount(); i++) {
                    if (urlAdapter.getItem(i).title.equals("")) {
                        showToast("宣传网站的第" + (i + 2) + "个标题为空");
                        return;
                    }
                    if (urlAdapter.getItem(i).url.equals("")) {
                        showToast("宣传网站的第" + (i + 2) + "个链接为空");
                        return;
                    }
                    if (!StringUtils.isValueUrl(urlAdapter.getItem(i).url.trim())) {
                        showToast("您的第" + (i + 2) + "个链接无效");
                        return;
                    }
                }
            }
            String tempintro;
            String tempUrl;
            // With no extra links, link 1 is optional: both fields empty passes, one filled
            // without the other stops, and both filled needs a valid url. The values sent are just
            // the trimmed fields, possibly empty.
            if (isAddUrlItem()) {
                if (urlTitle.getText().toString().trim().equals("") &&
                        url.getText().toString().trim().equals("")) {
                } else if (!urlTitle.getText().toString().trim().equals("") && url.getText().toString().trim().equals("")) {
                    showToast("请输入您的第1条宣传链接");
                    return;
                } else if (urlTitle.getText().toString().trim().equals("") && !url.getText().toString().trim().equals("")) {
                    showToast("请输入您的第1条宣传标题");
                    return;
                } else if (!StringUtils.isValueUrl(url.getText().toString().trim())) {
                    showToast("您的第1个链接无效");
                    return;
                }
                tempintro = urlTitle.getText().toString().trim();
                tempUrl = url.getText().toString().trim();
            } else {
                // With extra links, link 1 and every adapter entry are joined into two parallel
                // comma lists; for example, titles A, B and C give "A,B,C", and the urls follow in
                // the same order.
                tempintro = urlTitle.getText().toString().trim();
                tempUrl = url.getText().toString().trim();
                for (int i = 0; i < urlAdapter.getCount(); i++) {
                    tempintro += "," + urlAdapter.getItem(i).title;
                    tempUrl += "," + urlAdapter.getItem(i).url;
                }
            }
            // Blocks a second submit while the upload and post are running. onEnd clears the flag
            // whether the post succeeds or fails, and so does a failed upload.
            if (!isRunning) {
                isRunning = true;
                final String updataTitle = tempintro;
                final String updataUrl = tempUrl;
                ArrayList<ImageBean> updataList = new ArrayList<>();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Only images with a non-empty path are handed to the uploader.
                    if (!adapter.getItem(i).path.equals("")) {
                        updataList.add(adapter.getItem(i));
                        Log.e("imageBeanList", adapter.getItemCount() + "  ^  " + adapter.getItem(i).path);
                    }
                }
                ossImageUpdataHelper = new OSSImageUpdataHelper(activity, view, updataList, "circle/");
                // A failed upload never reaches the post, so the flag is cleared here for a retry.
                ossImageUpdataHelper.setOnUpdataFailed(new OSSImageUpdataHelper.OnUpdataFailed() {
                    @Override
                    public void updataFailed() {
                        isRunning = false;
                    }
                });
                // For each returned entry, appends it to the comma list tempCover. The updataPath
                // prefix is added unless the entry already starts with "http:". The entry at
                // coverPosition also becomes circle_cover. For example, names x.jpg and y.jpg with
                // coverPosition 1 give the prefix+x.jpg,prefix+y.jpg list and prefix+y.jpg as the
                // cover.
                ossImageUpdataHelper.setOnSuccessUpdataToServer(new OSSImageUpdataHelper.OnSuccessUpdataToServer() {
                    @Override
                    public void updataToServer(ArrayList<String> updataedList) {
                        for (int i = 0; i < updataedList.size(); i++) {
                            // An empty tempCover marks the first entry, which takes no leading
                            // comma; this relies on tempCover starting empty, which onFail
                            // restores.
                            if (tempCover.equals("")) {
                                if (updataedList.get(i).startsWith("http:")) {
                                    tempCover = updataedList.get(i);
                                } else {
                                    tempCover = updataPath + updataedList.get(i);
                                }
                            } else {
                                if (updataedList.get(i).startsWith("http:")) {
                                    tempCover = tempCover + "," + updataedList.get(i);
                                } else {
                                    tempCover = tempCover + "," + updataPath + updataedList.get(i);
                                }
                            }
                            if (i == coverPosition) {
                                if (updataedList.get(i).startsWith("http:")) {
                                    circle_cover = updataedList.get(i);
                                } else {
                                    circle_cover = updataPath + updataedList.get(i);
                                }
                            }
                        }
                        // Sends the trimmed title, the untrimmed description, both ids, the joined
                        // url and title lists, the cover url and the image list.
                        new CircleUpdateAsyPost(circle_id, getUID(), tempTitle, newGroupContent.getText().toString(), category_id, region_id,
                                updataUrl, updataTitle, circle_cover, tempCover, new AsyCallBack<String>() {

                            @Override
                            public void onSuccess(String toast, int type, String info) throws Exception {
                                super.onSuccess(toast, type, info);
                                showToast(info);
                                // Refreshes a detail screen that is still open, if there is one,
                                // before closing this one.
                                if (BusinessDetailActivity.getINSTANCE() != null)
                                    BusinessDetailActivity.getINSTANCE().refresh();
                                finish();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                showToast(toast);
                                // Clearing both strings lets the next submit build them again
                                // instead of appending to the old list.
                                tempCover = "";
                                circle_cover = "";
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                isRunning = false;
                            }

                        }).execute(activity, true);
                    }
                });
            }
        }
    }

    /**
     * Comma-joined image urls, built during a submit by updataToServer.
     */
    private String tempCover = "";
    /**
     * Returns true when there are no extra links beyond the fixed first one.
     */
    private boolean isAddUrlItem() {
        if (urlAdapter == null || urlAdapter.getCount() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adapter index of the cover image; it is 0 until isHaveCover finds a cover.
     */
    int coverPosition = 0;
    /**
     * Full url of the cover image, set in updataToServer and sent with the update.
     */
    String circle_cover = "";
    private boolean isRunning = false;

}
