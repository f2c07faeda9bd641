/*
 * Shows one business circle loaded by the circle_id intent extra: banner images, title, counts,
 * description, links, owner card and comments, plus like, follow, join, share, report and, for the
 * owner, a review-toggle and edit. Each server request is a long-lived AsyCallBack post object
 * held in a field; onCreate fills in its circle_id, and the success callbacks write the result
 * back into the shared string flags and views. A title-bar menu is built lazily as a popup on
 * first tap and then reused. Other screens reach the live instance through the static INSTANCE and
 * call refresh to reload.
 */
package com.belrivel.app.activity;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.BusinessDetailAdapter;
import com.belrivel.app.adapter.CircleUrlAdapter;
import com.belrivel.app.bean.CircleInfoBean;
import com.belrivel.app.bean.CollectBean;
import com.belrivel.app.bean.PraiseBean;
import com.belrivel.app.conn.CircleCollectAsyPost;
import com.belrivel.app.conn.CircleInfoAsyPost;
import com.belrivel.app.conn.CircleJoinAsyPost;
import com.belrivel.app.conn.PraiseAsyPost;
import com.belrivel.app.conn.SetJoinStatusAsyGet;
import com.belrivel.app.fragment.ShowImageFragment;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.Banner;
import com.belrivel.app.view.ExpandableTextView;
import com.belrivel.app.view.TitleView;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.mivinia.eshare.SharePanel;
import com.mivinia.eshare.ShareTargetBean;
import com.mivinia.eshare.ShareType;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.view.AppAdaptList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务详情
 */

public class BusinessDetailActivity extends BaseActivity {

    /**
     * These fields are package-private because the generated ViewBinder assigns them directly;
     * making them private or changing a type breaks binding.
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.creat_time)
    TextView creatTime;
    @Bind(R.id.notice_num)
    TextView noticeNum;
    @Bind(R.id.join_num)
    TextView joinNum;
    @Bind(R.id.detail_text)
    ExpandableTextView detailText;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.personal_page_right_aroow)
    ImageView personalPageRightAroow;
    @Bind(R.id.regist_time)
    TextView registTime;
    @Bind(R.id.personal_page)
    RelativeLayout personalPage;
    @Bind(R.id.right_aroow)
    ImageView rightAroow;
    @Bind(R.id.more_remark)
    TextView moreRemark;
    @Bind(R.id.remark_more)
    RelativeLayout remarkMore;
    @Bind(R.id.remark_list)
    AppAdaptList remarkList;
    @Bind(R.id.apply_joinin_img)
    ImageView apply_joinin_img;
    @Bind(R.id.apply_joinin_text)
    TextView apply_joinin_text;
    @Bind(R.id.apply_joinin)
    LinearLayout apply_joinin;
    /**
     * Not view-bound; it is replaced each time initView builds the comment list.
     */
    BusinessDetailAdapter adapter;
    @Bind(R.id.praise_img)
    ImageView praise_img;
    @Bind(R.id.praise_text)
    TextView praise_text;
    @Bind(R.id.praise)
    LinearLayout praise;
    @Bind(R.id.comment_img)
    ImageView comment_img;
    @Bind(R.id.comment_text)
    TextView comment_text;
    @Bind(R.id.comment)
    LinearLayout comment;
    /**
     * True when the current user id equals the circle's user_id. It picks which title-bar menu
     * opens.
     */
    public boolean isAdmin;
    /**
     * Shared by both menus and created only once, so whichever menu is built first is the one
     * shown for the rest of this activity's life.
     */
    private PopupWindow popupWindow;
    /**
     * Set only in onCreate from the intent extra. Every request and outgoing intent on this screen
     * uses it.
     */
    String circle_id;
    /**
     * Built lazily by either menu's forwarding item and then reused by both.
     */
    SharePanel sharePanel;
    /**
     * 详情接口
     */
    public CircleInfoAsyPost circleInfoAsyPost = new CircleInfoAsyPost("", getUID(), new AsyCallBack<CircleInfoBean>() {
        // Runs when the detail request succeeds, including reloads from refresh and
        // onActivityResult, so initView must tolerate being called again on an already filled
        // screen.
        @Override
        public void onSuccess(String toast, int type, final CircleInfoBean info) throws Exception {
            super.onSuccess(toast, type, info);

            initView(info);
            // Scrolls to y=20 after the views are filled, so the scroll happens against the new
            // content height.
            scrollView.smoothScrollTo(0, 20);
        }

        // On failure the user gets a dialog with a single button; closing it through that button
        // removes the local group conversation for this circle and finishes the activity.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            AlertDialog.Builder builder = new AlertDialog.Builder(BusinessDetailActivity.this, R.style.AlertDialogCustom);
            builder.setTitle("提示");
            builder.setMessage("该圈暂未开放");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Uses the circle id as the group conversation id, the same id passed to
                    // startGroupChat when opening the chat.
                    RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, circle_id);
                    finish();
                }
            });
            builder.show();
        }
    });
    /**
     * 点赞接口
     */
    PraiseAsyPost praiseAsyPost = new PraiseAsyPost(getUID(), "", new AsyCallBack<PraiseBean>() {
        // The server toggles the like. Code "200" means it is now liked; any other code is treated
        // as unliked. The returned praise count is shown in both cases.
        @Override
        public void onSuccess(String toast, int type, PraiseBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (info.getCode().equals("200")) {
                showToast("点赞成功");
                setPariseState("1", info.getData().getPraise());
            } else {
                showToast("取消点赞");
                setPariseState("0", info.getData().getPraise());
            }
        }

        // Re-enables the like button that onClick disabled before sending, so only one like
        // request is in flight at a time.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            praise.setClickable(true);
        }
    });
    /**
     * Follow request, sent from the popup's focus item. Code "200" means now followed and anything
     * else means unfollowed; only the popup icon changes, and the isCollect field is left as it
     * was.
     */
    CircleCollectAsyPost circleCollectAsyPost = new CircleCollectAsyPost(getUID(), "", new AsyCallBack<CollectBean>() {
        @Override
        public void onSuccess(String toast, int type, CollectBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (info.getCode().equals("200")) {
                showToast("关注成功");
                setIsCollect("1");
            } else {
                showToast("取消关注");
                setIsCollect("0");
            }
        }

        // Re-enables the follow item disabled in popOnClickListener. focus is only non-null once
        // the non-admin popup exists, which is the only place this request starts.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            focus.setClickable(true);
        }
    });
    /**
     * Flags kept as the server's strings: "1" or "0" for isPraise, isCollect and isIn. joinStatus
     * uses at least "0", "1" and "5". They start empty and are filled by initView.
     */
    public String isPraise = "";
    public String isCollect = "";
    public String isIn = "";
    public String circleTitle = "";
    public String joinStatus = "";
    /**
     * Looked up from the popup layout in showPopWindow, so these are null until the non-admin menu
     * has been opened once.
     */
    LinearLayout focus;
    ImageView focusImg;
    ImageView check_img;
    /**
     * Circle owner id from the last successful load. It stays null until then, which onClick
     * checks before opening the owner's page.
     */
    String owner_id;
    public String circleCover = "";
    @Bind(R.id.is_vip)
    ImageView is_vip;


    /**
     * Returns the static instance, which is null when no BusinessDetailActivity is live.
     */
    public static BusinessDetailActivity getINSTANCE() {
        return INSTANCE;
    }

    /**
     * Points at the most recently created instance. It is set in onCreate and cleared in onDestroy.
     */
    public static BusinessDetailActivity INSTANCE;

    /**
     * Paths in banner order, rebuilt on every load, for use by the full-screen image viewer.
     */
    ArrayList<ImageBean> imgList = new ArrayList<>();

    /**
     * Reloads only while an instance is registered, but it reuses this object's request, so
     * calling it on an instance other than INSTANCE still reloads that instance.
     */
    public void refresh() {
        if (INSTANCE != null) {
            circleInfoAsyPost.execute(activity);
        }
    }

    /**
     * The circle_id extra is required; without it the activity shows an error toast and closes
     * before any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        ButterKnife.bind(this);
        // Registered after binding, so callers of getINSTANCE never see unbound views.
        INSTANCE = this;
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("circle_id") != null) {
            circle_id = intent.getStringExtra("circle_id");
            // The post objects were created with an empty circle id, so the id must be copied into
            // each before any of them runs.
            circleInfoAsyPost.circle_id = circle_id;
            praiseAsyPost.circle_id = circle_id;
            circleCollectAsyPost.circle_id = circle_id;

            circleInfoAsyPost.execute(activity);
        } else {
            showToast("初始化错误，请重新打开");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points here, so a newer instance that already
        // replaced it is not wiped.
        if (INSTANCE == this) {
            INSTANCE = null;
        }
        super.onDestroy();
    }

    /**
     * Fills the whole screen from one CircleInfoBean. It sets the title bar and menu routing,
     * reorders and shows the banner, fills the text fields, link list, owner card and comments,
     * then copies the flags and styles the like and join buttons from them.
     */
    public void initView(CircleInfoBean info) {

        CircleInfoBean.DataBean dataBean = info.getData();
        // Compares the current user with the circle's user_id; a match selects the admin menu when
        // the right title icon is tapped.
        isAdmin = getUID().equals(info.getData().getUser_id());
        initTitle(titleView, "详情", "  ");
        owner_id = dataBean.getUser_id();
        circleCover = dataBean.getCover();

        titleView.setRightIcon(R.mipmap.business_more);
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {
                if (isAdmin) {
                    showAdminPopWindow(view);
                } else {
                    showPopWindow(view);
                }
            }
        });

        // Moves the cover image to the front before imgList and the banner are built, so the
        // viewer indexes and the banner order agree.
        info.setData(reSortBanner(info.getData()));

        imgList.clear();
        for (int i = 0; i < info.getData().getImages().size(); i++) {
            ImageBean bean = new ImageBean();
            bean.path = info.getData().getImages().get(i).getPic_url();
            imgList.add(bean);
        }
        // The VIP badge is shown only when the owner's role_id is exactly "2".
        is_vip.setVisibility(info.getData().getUser().getRole_id().equals("2") ? View.VISIBLE : View.GONE);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
        banner.setDelayTime(5000);
        banner.setImages(info.getData().getImages(), new Banner.OnLoadImageListener() {
            @Override
            public void OnLoadImage(ImageView view, Object url) {
                // Each banner item is the ImagesBean from getImages, so the cast must match what
                // setImages received.
                Glide.with(activity).load(((CircleInfoBean.DataBean.ImagesBean) url).getPic_url()).into(view);
            }
        });
        banner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                List<String> picList = new ArrayList<>();
                List<String> picListTrumb = new ArrayList<>();
                for (int i = 0; i < imgList.size(); i++) {
                    picList.add(imgList.get(i).path);
                }
                // The banner position minus one is used as the start index into picList. The
                // thumbnail list is passed empty.
                ShowImageFragment showImageFragment = ShowImageFragment.newInstance(new ShowImageFragment.ShowImageData(position - 1, picList, picListTrumb));
                FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
                ft.add(showImageFragment, "showImage");
                // commitAllowingStateLoss lets the viewer open even if the activity state has
                // already been saved, at the cost of that transaction not being restored.
                ft.commitAllowingStateLoss();
            }
        });

        circleTitle = dataBean.getTitle();
        title.setText(circleTitle);
        // Keeps the first 10 characters only when the text is longer than 10. For example, a
        // 19-character timestamp shows its first 10; a value of 10 characters or fewer leaves the
        // label unchanged.
        if (dataBean.getCreate_time().length() > 10)
            creatTime.setText("创建：" + dataBean.getCreate_time().substring(0, 10));
        noticeNum.setText("已关注" + dataBean.getCollect() + "人");
        joinNum.setText("已加入" + dataBean.getPeople() + "人");
        // Caps the description at 400 characters: a 450-character text shows characters 0 to 399.
        // A text of exactly 400 is shown whole either way.
        if (dataBean.getDescription().length() >= 400) {
            detailText.setText(dataBean.getDescription().substring(0, 400));
        } else {
            detailText.setText(dataBean.getDescription());
        }

        // The link list is hidden when there are no links; otherwise a new adapter is created on
        // every load.
        if (dataBean.getCircle_url().size() == 0) {
            url_list.setVisibility(View.GONE);
        } else {
            url_list.setVisibility(View.VISIBLE);
            url_list.setAdapter(urlAdapter = new CircleUrlAdapter(activity, dataBean.getCircle_url()));
        }


        // An empty avatar string falls back to StringUtils.defaultAvatar.
        if (dataBean.getUser_info().getAvatar().equals("")) {
            avatar.setImageURI(Uri.parse(StringUtils.defaultAvatar));
        } else {
            avatar.setImageURI(Uri.parse(dataBean.getUser_info().getAvatar()));
        }
        username.setText(dataBean.getUser_info().getNick_name());
        remarkList.setAdapter(adapter = new BusinessDetailAdapter(this, dataBean.getComments()));

        String time = dataBean.getUser().getCreate_time();
        registTime.setText(time.substring(0, 10) + "注册");

        // Copies the server flags into fields that onClick and the menus read later. The like
        // button is styled right away from isPraise and the praise count.
        isPraise = dataBean.getIs_praise();
        isIn = dataBean.getIs_in();
        isCollect = dataBean.getIs_collect();
        joinStatus = dataBean.getJoin_status();
        setPariseState(isPraise, dataBean.getPraise());

        // Button priority: already a member shows the joined icon and "群聊"; otherwise join_status
        // "0" shows the joined icon with "加入群聊"; any other status shows the grey join icon and
        // "申请加入".
        if (isIn.equals("1")) {
            apply_joinin_img.setBackground(getResources().getDrawable(R.mipmap.business_detail_joined));
            apply_joinin_text.setText("群聊");
            apply_joinin_text.setTextColor(getResources().getColor(R.color.subjectColor));
        } else if (dataBean.getJoin_status().equals("0")) {
            apply_joinin_img.setBackground(getResources().getDrawable(R.mipmap.business_detail_joined));
            apply_joinin_text.setText("加入群聊");
            apply_joinin_text.setTextColor(getResources().getColor(R.color.subjectColor));
        } else {
            apply_joinin_img.setBackground(getResources().getDrawable(R.mipmap.business_detail_join));
            apply_joinin_text.setText("申请加入");
            apply_joinin_text.setTextColor(Color.parseColor("#b6b6b6"));
        }
    }


    /**
     * Mutates the bean's image list in place and returns the same bean. An empty list is returned
     * untouched. Past the guard, the first image whose pic_url equals the cover is moved to index
     * 0 and the rest keep their order; for example [a, b, c] with cover c becomes [c, a, b]. If
     * nothing matches, the order is unchanged.
     */
    private CircleInfoBean.DataBean reSortBanner(CircleInfoBean.DataBean bean) {
        if (!bean.getImages().isEmpty() && !bean.getImages().get(0).equals(bean.getCover())) {
            for (int i = 0; i < bean.getImages().size(); i++) {
                if (bean.getImages().get(i).getPic_url().equals(bean.getCover())) {
                    CircleInfoBean.DataBean.ImagesBean image = bean.getImages().get(i);
                    bean.getImages().remove(i);
                    bean.getImages().add(0, image);
                    return bean;
                }
            }
        }
        return bean;
    }


    /**
     * Builds the non-admin menu with follow, forward and report on first use and stores it in
     * popupWindow.
     */
    private void showPopWindow(View v) {
        if (popupWindow == null) {
            View contentView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.activity_business_detail_pop, null));
            // measure(0, 0) gives the content an unspecified-size measurement, so its size is
            // known before the popup is created from it.
            contentView.measure(0, 0);

            focus = (LinearLayout) contentView.findViewById(R.id.focus);
            focus.setOnClickListener(popOnClickListener);
            focusImg = (ImageView) contentView.findViewById(R.id.focus_img);
            // The follow icon is set from isCollect only here, when the popup is built. Later
            // loads do not restyle it.
            setIsCollect(isCollect);
            contentView.findViewById(R.id.forwarding).setOnClickListener(popOnClickListener);
            contentView.findViewById(R.id.report).setOnClickListener(popOnClickListener);
            popupWindow = UIUtil.popupWindowFactory(contentView);
        }
        popupWindow.showAsDropDown(v, 0, 0);
    }


    /**
     * Builds the admin menu with a review toggle, forward and edit on first use, sharing the
     * popupWindow field with the other menu.
     */
    private void showAdminPopWindow(View v) {

        if (popupWindow == null) {
            View contentView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.activity_business_detail_admin_pop, null));
            contentView.measure(0, 0);
            contentView.findViewById(R.id.check).setOnClickListener(adminListener);
            check_img = (ImageView) contentView.findViewById(R.id.check_img);
            // The review icon starts from joinStatus as it stood when the menu was first built.
            setIsNeedCheck(joinStatus);
            contentView.findViewById(R.id.forwarding).setOnClickListener(adminListener);
            contentView.findViewById(R.id.edit).setOnClickListener(adminListener);
            popupWindow = UIUtil.popupWindowFactory(contentView);
        }
        popupWindow.showAsDropDown(v, 0, 0);

    }

    /**
     * Handles the five views listed here; the ViewBinder attaches a debounced listener to each one
     * that calls this method.
     */
    @OnClick({R.id.personal_page, R.id.remark_more, R.id.apply_joinin, R.id.praise, R.id.comment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_page:
                // owner_id is empty until a load succeeds, so the user is asked to check the
                // network or refresh instead.
                if (owner_id == null || owner_id.equals("")) {
                    showToast("请检查网络，或刷新本页");
                    return;
                } else {
                    Intent i = new Intent(activity, PersonalHomepageActivity.class);
                    i.putExtra("owner_id", owner_id);
                    startActivity(i);
                    return;
                }
            case R.id.remark_more:
                Intent i = new Intent(activity, AllRemarkActivity.class);
                i.putExtra("circle_id", circle_id);
                i.putExtra("model", "2");
                startActivity(i);
                break;
            case R.id.apply_joinin:
                // Decides what the join button does: a member opens the group chat; status "5"
                // only shows a refusal toast; status "0" joins directly with a request; any other
                // status opens the apply screen.
                if (isIn != null && isIn.equals("1")) {

                    RongIM.getInstance().startGroupChat(activity, circle_id, circleTitle);

                } else {

                    if (joinStatus.equals("5")) {
                        showToast("对方拒绝您的申请");
                    } else if (joinStatus.equals("0")) {
                        CircleJoinAsyPost joinAsyPost = new CircleJoinAsyPost(circle_id, getUID(), new AsyCallBack<String>() {
                            @Override
                            public void onSuccess(String toast, int type, String s) throws Exception {
                                super.onSuccess(toast, type, s);
                                showToast(s);

                                // After a direct join only the flag and the label change, so the
                                // next tap opens the group chat. The icon keeps its earlier look.
                                isIn = "1";
                                apply_joinin_text.setText("群聊");

                            }
                        });
                        joinAsyPost.execute(activity);
                    } else {

                        Intent intent = new Intent(activity, ApplyJoinActivity.class);
                        intent.putExtra("title", circleTitle);
                        intent.putExtra("circle_id", circle_id);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.praise:
                // Disabled until praiseAsyPost's onEnd runs, which blocks a second like request
                // while one is pending.
                praise.setClickable(false);
                praiseAsyPost.execute(activity);
                break;
            case R.id.comment:
                Intent intent = new Intent(activity, AllRemarkActivity.class);
                intent.putExtra("circle_id", circle_id);
                intent.putExtra("model", "2");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Any state other than "0" counts as liked. In every case the label becomes the count in
     * parentheses, for example num "12" gives "点赞(12)".
     */
    private void setPariseState(String praiseState, String num) {
        if (!praiseState.equals("0")) {
            praise_img.setBackground(getResources().getDrawable(R.mipmap.business_detail_praised));
            praise_text.setTextColor(getResources().getColor(R.color.subjectColor));
        } else {
            praise_img.setBackground(getResources().getDrawable(R.mipmap.business_detail_praise));
            praise_text.setTextColor(Color.parseColor("#b6b6b6"));
        }
        praise_text.setText("点赞(" + num + ")");
    }

    /**
     * Only "1" shows the followed icon. It needs focusImg, so it can run only after showPopWindow
     * has built the menu.
     */
    private void setIsCollect(String collectSate) {
        if (collectSate.equals("1")) {
            focusImg.setBackground(getResources().getDrawable(R.mipmap.focused_img));
        } else {
            focusImg.setBackground(getResources().getDrawable(R.mipmap.focus_img));
        }
    }

    /**
     * Only "1" shows the review-on icon. It needs check_img from the admin menu.
     */
    private void setIsNeedCheck(String collectSate) {
        if (collectSate.equals("1")) {
            check_img.setBackground(getResources().getDrawable(R.mipmap.join_check1));
        } else {
            check_img.setBackground(getResources().getDrawable(R.mipmap.join_check));
        }
    }

    /**
     * Click handler for the non-admin menu items.
     */
    View.OnClickListener popOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.focus:
                    focus.setClickable(false);
                    circleCollectAsyPost.execute(activity);
                    break;
                case R.id.forwarding:
                    // The panel reads circleTitle, circleCover and circle_id when asked for a
                    // share target, so it shares the current values even though it is built only
                    // once.
                    if (sharePanel == null) {
                        sharePanel = new SharePanel(activity, ShareType.WECHAT, ShareType.WECHAT_MOMENT, ShareType.SINA_WEIBO, ShareType.QQ, ShareType.QZONE, ShareType.COPYLINK) {
                            @Override
                            public ShareTargetBean getShareTargetBean() {
                                return new ShareTargetBean(
                                        circleTitle,
                                        circleCover,
                                        "http://api.bizhub.example/index.php/interfaces/circle/web_view?circle_id=" + circle_id,
                                        "我在业务圈上发布了一个业务，大家快来加入吧。");
                            }
                        };
                    }
                    sharePanel.show();
                    break;

                case R.id.report:
                    Intent intent = new Intent(activity, ReportActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    // Closes the menu after starting the report screen. The follow and forward
                    // items leave it open.
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Created with empty ids; adminListener fills circle_id and join_status right before each run.
     */
    SetJoinStatusAsyGet setJoinStatusAsyGet = new SetJoinStatusAsyGet("", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            // joinStatus was already flipped in adminListener, so on success the icon and the
            // toast follow the new value: "1" gives the review-required message.
            setIsNeedCheck(joinStatus);

            if (joinStatus.equals("1")) {
                showToast("进圈已需要审核");
            } else {
                showToast("进圈已不需要审核");
            }
            popupWindow.dismiss();

        }
    });

    /**
     * Click handler for the admin menu items.
     */
    View.OnClickListener adminListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check:
                    // Flips joinStatus locally before the request: "1" becomes "0", and any other
                    // value, including "0", becomes "1". The new value is what gets sent.
                    joinStatus = joinStatus.equals("1") ? "0" : "1";
                    setJoinStatusAsyGet.circle_id = circle_id;
                    setJoinStatusAsyGet.join_status = joinStatus;
                    setJoinStatusAsyGet.execute(activity);
                    break;
                case R.id.forwarding:
                    if (sharePanel == null) {
                        sharePanel = new SharePanel(activity, ShareType.WECHAT, ShareType.WECHAT_MOMENT, ShareType.SINA_WEIBO, ShareType.QQ, ShareType.QZONE, ShareType.COPYLINK) {
                            @Override
                            public ShareTargetBean getShareTargetBean() {
                                return new ShareTargetBean(
                                        circleTitle,
                                        circleCover,
                                        "http://api.bizhub.example/index.php/interfaces/circle/web_view?circle_id=" + circle_id,
                                        "我在业务圈上发布了一个业务，大家快来加入吧。");
                            }
                        };
                    }
                    sharePanel.show();
                    break;
                case R.id.edit:
                    Intent intent = new Intent(activity, EditCircleActivity.class).putExtra("circle_id", circle_id);
                    startActivity(intent);
                    popupWindow.dismiss();
                    break;
            }
        }
    };


    /**
     * Reloads the circle only when the request code is positive and the returned result code is
     * 200.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode > 0 && resultCode == 200) {
            circleInfoAsyPost.execute(activity);
        }
    }


    /**
     * Handles share results that arrive as a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without this key takes
            // the success branch. Codes outside 0 to 2 do nothing.
            int respCode = bundle.getInt("_weibo_resp_errcode");
            // Weibo share result codes: 0 success, 1 cancel, 2 fail
            switch (respCode) {
                case 0:
                    wbShareCallback.onWbShareSuccess();
                    break;
                case 1:
                    wbShareCallback.onWbShareCancel();
                    break;
                case 2:
                    wbShareCallback.onWbShareFail();
                    break;
            }
        }
    }

    /**
     * Reports the share result with a short toast for each outcome.
     */
    WbShareCallback wbShareCallback = new WbShareCallback() {

        @Override
        public void onWbShareSuccess() {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWbShareCancel() {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onWbShareFail() {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Replaced on each load that has links, and left unchanged when the list is hidden.
     */
    CircleUrlAdapter urlAdapter;

    @Bind(R.id.url_list)
    AppAdaptList url_list;

}
