/*
 * Lets the user fill in and publish a new business circle: a title and description, a category and
 * region chosen on other screens, a horizontal strip of images, and one or more title-and-link
 * pairs. Chooser results come back through onActivityResult and are held in category_id, region_id
 * and the image adapter. Extra link rows live in urlAdapter after the first press of the add row.
 * Pressing the title bar's right item validates all of this in a fixed order and uploads the
 * images with non-empty paths. Only inside the upload callback does it post the circle, with
 * comma-joined cover URLs, titles and links.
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
import com.belrivel.app.conn.CircleCreateAsyPost;
import com.belrivel.app.helper.OSSImageUpdataHelper;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class NewBusinessGroupActivity extends BaseActivity implements TitleView.OnTitleItemClickListener ,View.OnTouchListener{
    public static final int MAX_LENGTH = 11;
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
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.url_title)
    EditText urlTitle;
    @Bind(R.id.url)
    EditText url;
    @Bind(R.id.chose_title)
    LinearLayout chose_title;
    @Bind(R.id.url_list)
    AppAdaptList url_list;
    @Bind(R.id.add_url_linear)
    LinearLayout add_url_linear;
    /**
     * Created anew on each publish press that passes validation; its callback drives the server
     * post.
     */
    OSSImageUpdataHelper ossImageUpdataHelper;
    /**
     * Prefix placed before every uploaded name to form the cover URLs sent to the server.
     */
    private final String updataPath = "http://media.example/circle/";
    ChoseImageAdapter adapter;
    ArrayList<ImageBean> imageBeanList = new ArrayList<>();
    ArrayList<String> picList = new ArrayList<>();
    /**
     * Comma-separated URLs of all uploaded images, rebuilt from empty on each publish.
     */
    private String tempCover="";

    /**
     * Both stay empty until a chooser returns; publishing is refused while either is empty.
     */
    private String category_id="";
    private String region_id="";
    /**
     * Index in the image adapter of the item flagged as cover, set by isHaveCover; the uploaded
     * URL at that index goes into circle_cover.
     */
    int coverPosition=0;
    String circle_cover="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_group);
        // The adapter is made before binding and attached in initView. setContentView must come
        // before ButterKnife.bind, which finds the views in that content.
        adapter=new ChoseImageAdapter(new ArrayList<>(),activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView,"创建业务圈","  ","发布");
        titleView.setOnTitleItemClickListener(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
        recyclerview.setAdapter(adapter);
        // Lets the multi-line description scroll inside the outer scroll view; see onTouch.
        newGroupContent.setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the description can scroll, its parent is told not to take the gesture, so a
        // vertical drag moves the text instead of the page. On ACTION_UP the parent regains it.
        // Returning false leaves the event to the EditText's own handling.
        if ((view.getId() == R.id.new_group_content)) {
            if (canVerticalScroll(newGroupContent)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * Compares the laid-out text height with the visible height inside the compound paddings.
     * Example: text of 500 px in a 220 px view with paddings of 10 and 10 gives an extent of 200
     * and a difference of 300, so at scrollY 0 the test 0 < 299 is true. Text shorter than the box
     * gives a negative difference, e.g. -50, and at scrollY 0 both tests fail.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //滚动的范围
        int scrollRange = editText.getLayout().getHeight();
        //控件显示内容的高度范围
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom();
        //总的滚动范围
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        //大于0表示可以向下滚动,小于scrollDifference-1表示可以往上滚动
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @OnClick({R.id.chose_category, R.id.add_url_linear, R.id.chose_area,R.id.chose_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chose_category://分类
                startActivityForResult(new Intent(NewBusinessGroupActivity.this, AllCategoryActivity.class),2);
                break;
            case R.id.chose_area://区域
                startActivityForResult(new Intent(NewBusinessGroupActivity.this, DestinationActivity.class),3);
                break;
            case R.id.add_url_linear://添加链接
                // Scrolls to the bottom first so the link rows below come into view.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);//滚动到底部
                // The first press creates the list adapter with one blank row; later presses hand
                // the adding to the adapter through onAddClicked.
                if (urlAdapter==null){
                    List<BusnisessUrlBean> items = new ArrayList<>();
                    items.add(new BusnisessUrlBean());
                    url_list.setAdapter(urlAdapter=new NewBusinessGroupAdaAdapter(activity,items));
                }else {
                    urlAdapter.onAddClicked();
                }
                break;
        }
    }

    /**
     * Null until the add row is first pressed; it holds the link rows beyond the fixed first pair,
     * which isAddUrlItem checks.
     */
    NewBusinessGroupAdaAdapter urlAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 appends the returned images; when none is flagged as cover, item 0
        // becomes the cover.
        if (data != null && data.getSerializableExtra("ImageBeanList") != null&&requestCode==1) {
            imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
            Log.e("onActivityResult",imageBeanList.size()+"  ^  ");
            if (imageBeanList!=null&&imageBeanList.size()>0){
                adapter.addAll(imageBeanList);
            }
            if (!isHaveCover()){
                adapter.getItem(0).isCover=true;
            }
            adapter.notifyDataSetChanged();
        }else if(requestCode==2&&data!=null){
            chosedCategory.setText(data.getStringExtra("name"));
            category_id=data.getStringExtra("id");
        }else if(requestCode==3&&data!=null){
            region_id=data.getStringExtra("region_id");
            chosedArea.setText(data.getStringExtra("city"));
        }else if(requestCode==4&&data!=null){
            // Request code 4 replaces the image list. isHaveCover is called only to refresh
            // coverPosition; its result is unused.
            imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
            if (imageBeanList!=null&&imageBeanList.size()>0){
                adapter.updataList(imageBeanList);
            }
            isHaveCover();
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Scans every item, so when several are flagged the last one wins: flags at 1 and 3 leave
     * coverPosition at 3. With none flagged it returns false and coverPosition keeps its earlier
     * value.
     */
    private boolean isHaveCover() {
        boolean isHave = false;
        for (int i=0;i<adapter.getItemCount();){
            if (adapter.getItem(i).isCover){
                isHave= true;
                coverPosition=i;
            }
            i++;
        }
        return isHave;
    }

    @Override
    public void onLeftItemClicked() {
        UIUtil.closeBoard(activity);
        finish();
    }
    @Override
    public void onRightItemClicked(View view) {//发布
        // Checks stop at the first failure and show a toast. The order is: title present, at least
        // two characters after trimming, category, region, more than one image item, then the
        // links.
        final String tempTitle = title.getText().toString().trim();
         if (TextUtils.isEmpty(tempTitle)){
             showToast("标题不能为空");
         }else if (tempTitle.length()<2){
             showToast("请至少输入两位标题");
         }
        else if (category_id.equals("")){
             showToast("请选择分类");
         }else if (region_id.equals("")){
             showToast("请选择区域");
         }else if (adapter==null||adapter.getItemCount()<=1){
             showToast("请至少选择一张照片做封面");
         }else {
             // When extra link rows are present, the fixed first pair is mandatory: it needs a
             // title, a link and a valid URL.
             if (!isAddUrlItem()){
                 if (urlTitle.getText().toString().trim().equals("")){
                     showToast("宣传网站的第1个标题为空");
                     return;
                 }
                 if (url.getText().toString().trim().equals("")){
                     showToast("宣传网站的第1个链接为空");
                     return;
                 }
                 if (!StringUtils.isValueUrl(url.getText().toString().trim())){
                     showToast("您的第1个链接无效");
                     return;
                 }
             }

             // Extra row i is reported as link i+2, since the fixed pair is link 1. Its title and
             // link are compared to "" untrimmed; only the URL check trims.
             if (urlAdapter!=null&&urlAdapter.getCount()>0){
                 for (int i=0;i<urlAdapter.getCount();){
                     if (urlAdapter.getItem(i).title.equals("")){
                         showToast("宣传网站的第"+(i+2)+"个标题为空");
                         return;
                     }else if (urlAdapter.getItem(i).url.equals("")){
                         showToast("宣传网站的第"+(i+2)+"个链接为空");
                         return;
                     }else if (!StringUtils.isValueUrl(urlAdapter.getItem(i).url.trim())){
                         showToast("您的第"+(i+2)+"个链接无效");
                         return;
                     }
                     i++;
                 }
             }
             String tempintro ;//标题
             String tempUrl ;//链接
             // With no extra rows the first pair is optional, but a half-filled or invalid pair is
             // refused; when both fields are empty, empty strings are sent.
             if (isAddUrlItem()){//只显示了一个标题链接
                 if (urlTitle.getText().toString().trim().equals("")&&url.getText().toString().trim().equals("")){//1，两个都空
                     //允许过
                 }else if (!urlTitle.getText().toString().trim().equals("")&&url.getText().toString().trim().equals("")){//2标题不空链接空
                     showToast("请输入您的第1条宣传链接");
                     return;
                 }else if (urlTitle.getText().toString().trim().equals("")&&!url.getText().toString().trim().equals("")){//3标题空链接不空
                     showToast("请输入您的第1条宣传标题");
                     return;
                 } else if (!StringUtils.isValueUrl(url.getText().toString().trim())){
                     showToast("您的第1个链接无效");
                     return;
                 }
                  tempintro = urlTitle.getText().toString().trim();//标题
                  tempUrl = url.getText().toString().trim();//链接
             }else {
                  // Joins the fixed pair with each row in order: titles "A", "B" and "C" become
                  // "A,B,C", and links likewise, so index i in one list matches index i in the
                  // other.
                  tempintro = urlTitle.getText().toString().trim();//标题
                  tempUrl = url.getText().toString().trim();//链接
                 for (int i=0;i<urlAdapter.getCount();){
                     tempintro += ","+urlAdapter.getItem(i).title;
                     tempUrl+=","+urlAdapter.getItem(i).url;
                     i++;
                 }
             }
             final String updataTitle = tempintro;
             final String updataUrl = tempUrl;

             ArrayList<ImageBean> updataList = new ArrayList<>();
             // Only items with a non-empty path are uploaded, so an adapter of three items with
             // one empty path sends two.
             for (int i=0;i<adapter.getItemCount();){
                 if (!adapter.getItem(i).path.equals("")){
                     updataList.add(adapter.getItem(i));
                 }
                 i++;
             }
             // Reset so that a second publish attempt does not append to the URLs of the first.
             tempCover="";

             ossImageUpdataHelper = new OSSImageUpdataHelper(activity,view,updataList,"circle/");
             ossImageUpdataHelper.setOnSuccessUpdataToServer(new OSSImageUpdataHelper.OnSuccessUpdataToServer() {
                 @Override public void updataToServer(ArrayList<String> updataedList) {
                     // Builds tempCover as prefixed names joined by commas: names x and y give
                     // prefix+x,prefix+y. The name whose index in the uploaded list equals
                     // coverPosition becomes circle_cover.
                     for (int i=0;i<updataedList.size();){
                         if (tempCover.equals("")){
                              tempCover = updataPath+updataedList.get(i);
                         }else {
                             tempCover+=",";
                             tempCover +=updataPath+updataedList.get(i);
                         }
                         if (i==coverPosition){
                             circle_cover=updataPath+updataedList.get(i);
                         }
                         i++;
                     }
                     // The post is sent only from the upload callback, so the server receives the
                     // final image URLs.
                     CircleCreateAsyPost circleCreateAsyPost = new CircleCreateAsyPost(getUID(),tempTitle,newGroupContent.getText().toString(), category_id,
                             region_id,
                             updataUrl,updataTitle,
                             tempCover,circle_cover, new AsyCallBack<String>() {
                         @Override
                         public void onSuccess(String toast, int type, String s) throws Exception {
                             super.onSuccess(toast, type, s);
                             // On success, adds one to the stored circle count, then closes the
                             // screen and the keyboard.
                             int circle_num = basePreferences.getCIRCLR_COUNT();
                             basePreferences.setCIRCLR_COUNT(circle_num+1);
                             showToast("您的业务圈申请已经提交");
                             finish();
                             UIUtil.closeBoard(getApplication());
                         }

                         @Override
                         public void onFail(String toast, int type) throws Exception {
                             super.onFail(toast, type);
                             showToast(toast);
                         }
                     });
                     circleCreateAsyPost.execute(activity,true);
                 }
             });
        }

    }

    /**
     * True when there are no link rows beyond the fixed pair, either because the add row was never
     * pressed or because the adapter is empty.
     */
    private boolean isAddUrlItem() {
        if (urlAdapter==null||urlAdapter.getCount()==0){
            return true;
        }else {
            return false;
        }
    }
}
