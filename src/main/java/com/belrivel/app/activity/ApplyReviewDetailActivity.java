/*
 * Shows one pending friend or business-circle application and lets the current user agree or
 * refuse it. initView reads the intent extras and works out openType from the length of the type
 * code. It sets the status label and whether agree/refuse are shown, then starts two requests
 * keyed by owner_id: the user homepage, which gives the profile and circles, and the photo list.
 * The homepage callback fills the header, applies the privacy setting to phone and email, fills
 * the circle list, and only then makes agree/refuse clickable. Agree posts to the friend or circle
 * endpoint according to openType, and refuse opens a separate screen for a result. The outcome
 * collects in operate_result and is handed back through setResult when the title's left item is
 * clicked.
 */
package com.belrivel.app.activity;

import android.app.FragmentTransaction;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.R;
import com.belrivel.app.adapter.PersonalHomepageAdapter;
import com.belrivel.app.bean.CreateUserHomeBean;
import com.belrivel.app.bean.PhotosListBean;
import com.belrivel.app.conn.CircleHandleAsyPost;
import com.belrivel.app.conn.CreateUserHomePageAsyGet;
import com.belrivel.app.conn.PhotosListsAsyGet;
import com.belrivel.app.conn.SocialhandleAsyPost;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.fragment.ShowImageFragment;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's load-more callback does nothing, and refresh reloads only the profile and circles.
 */
public class ApplyReviewDetailActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, TitleView.OnTitleItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;

    @Bind(R.id.irc)
    IRecyclerView irc;

    @Bind(R.id.agree)
    TextView agree;

    @Bind(R.id.refuse)
    TextView refuse;

    @Bind(R.id.operate_container)
    LinearLayout operate_container;//同意拒绝按钮容器
    View headView;
    protected ImageView avatar;
    protected TextView username;//用户名
    protected ImageView sex_img;//性别标示图片
    protected TextView level;//会员等级
    protected TextView level_cotent;//会员等级

    protected ImageView is_vip;//是否大v标示图片
    protected TextView check_info;//验证信息
    protected TextView address;//地址
    protected TextView personlSign;//个性签名
    protected TextView phoneNum;//联系方式
    protected TextView email;//电子邮件
    protected TextView intro;//简介
    protected SimpleDraweeView pic1;
    protected SimpleDraweeView pic2;
    protected SimpleDraweeView pic3;
    protected SimpleDraweeView pic4;
    /**
     * Raw status code from the intent. A one-character code such as "3" marks a friend application
     * and a two-character code such as "13" marks a circle application, as the length check in
     * initView shows.
     */
    String type;
    String circle_id;//业务圈id
    /**
     * Holds the same value as owner_id and is passed to the refuse screen under its own key.
     */
    String friends_id;
    String info;//用于显示申请信息/验证信息的文字
    String owner_id;//申请者的用户id
    String openType;//1好友信息,2业务圈信息

    PersonalHomepageAdapter personalHomepageAdapter;

    /**
     * Built during construction with getUID() as its first argument. friends_id is filled in by
     * initView and status by onClick before execute.
     */
    SocialhandleAsyPost socialhandleAsyPost = new SocialhandleAsyPost(getUID(), "", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            titleView.setRightText("已同意");
            showToast("添加成功");
            // After agreeing, the contacts list in the shared MessageFragment is reloaded, if the
            // message tab has been opened.
            if (MessageFragment.getINSTANCE() != null)
            MessageFragment.getINSTANCE().contactsAsyGet.execute(MessageFragment.getINSTANCE().getActivity());
            // Makes the left title item return 1 to the caller, meaning agreed.
            operate_result = 1;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * All four constructor strings start empty. circle_id, user_id, status and sake are assigned
     * in onClick just before each execute.
     */
    CircleHandleAsyPost circleHandleAsyPost = new CircleHandleAsyPost("", "", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            titleView.setRightText("已同意");
            showToast("添加成功");
            operate_result = 1;
            if (MessageFragment.getINSTANCE() != null)
            MessageFragment.getINSTANCE().contactsAsyGet.execute(MessageFragment.getINSTANCE().getActivity());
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
        setContentView(R.layout.activity_apply_review_detail);
        // Must run before initTitle and initView, which use titleView, irc and the other bound
        // fields that stay null until binding.
        ButterKnife.bind(this);
        initTitle(titleView, "详细信息", "  ");
        initView();

    }

    @Override
    public void initView() {

        owner_id = getIntent().getStringExtra("owner_id");
        type = getIntent().getStringExtra("type");
        // The type extra must be present. For example, "13" has length 2 and gives openType "2"
        // (circle), while "3" gives "1" (friend).
        if (type.length() > 1) {
            openType = "2";
        } else {
            openType = "1";
        }
        info = getIntent().getStringExtra("info");
        circle_id = getIntent().getStringExtra("circle_id");
        // The friend endpoint takes the applicant's id as the friend id.
        socialhandleAsyPost.friends_id = getIntent().getStringExtra("owner_id");
        friends_id = getIntent().getStringExtra("owner_id");

        // Inflated with no parent and later added to irc as its header, so the profile scrolls
        // together with the circle list.
        headView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.activity_apply_review_detail_head, null));
        avatar = (ImageView) headView.findViewById(R.id.avatar);
        username = (TextView) headView.findViewById(R.id.username);
        sex_img = (ImageView) headView.findViewById(R.id.sex_img);
        level = (TextView) headView.findViewById(R.id.level);
        level_cotent = (TextView) headView.findViewById(R.id.level_content);
        is_vip = (ImageView) headView.findViewById(R.id.is_vip);
        check_info = (TextView) headView.findViewById(R.id.check_info);
        address = (TextView) headView.findViewById(R.id.address);
        personlSign = (TextView) headView.findViewById(R.id.personl_sign);
        phoneNum = (TextView) headView.findViewById(R.id.phone_num);
        email = (TextView) headView.findViewById(R.id.email);
        // Copies the trimmed email to the clipboard only when it is not blank. initHeadView later
        // replaces or removes this listener according to the privacy setting.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!email.getText().toString().trim().equals("")){
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(email.getText().toString().trim());
                    showToast("邮箱已复制");
                }
            }
        });
        intro = (TextView) headView.findViewById(R.id.intro);
        pic1 = (SimpleDraweeView) headView.findViewById(R.id.pic1);
        pic2 = (SimpleDraweeView) headView.findViewById(R.id.pic2);
        pic3 = (SimpleDraweeView) headView.findViewById(R.id.pic3);
        pic4 = (SimpleDraweeView) headView.findViewById(R.id.pic4);

        // Single-digit and double-digit codes are paired. Only "3" and "13" show agree/refuse.
        // "11" always has openType "2", so it shows "已通过", while "1" shows "已同意". Any other code
        // leaves the container and label as they are.
        switch (type) {
            case "0":
                operate_container.setVisibility(View.GONE);
                titleView.setRightText("等待验证");

                break;
            case "11":
            case "1":
                operate_container.setVisibility(View.GONE);
                titleView.setRightText(openType.equals("1")?"已同意":"已通过");
                break;
            case "12":
            case "2":
                operate_container.setVisibility(View.GONE);
                titleView.setRightText("已拒绝");
                break;
            case "3":
            case "13":
                operate_container.setVisibility(View.VISIBLE);
                titleView.setRightText("");
                break;
            case "5":
            case "15":
                operate_container.setVisibility(View.GONE);
                titleView.setRightText("永久拒绝");
                break;

        }
        titleView.setOnTitleItemClickListener(this);
        irc.setLayoutManager(new LinearLayoutManager(activity));
        irc.setHasFixedSize(true);
        irc.setOnLoadMoreListener(this);
        irc.setOnRefreshListener(this);
        irc.addHeaderView(headView);
        // Both requests are keyed by the applicant and start together, so their callbacks may
        // arrive in either order.
        createUserHomePageAsyGet.user_id = owner_id;
        createUserHomePageAsyGet.execute(activity);
        photosListsAsyGet.user_id = owner_id;
        photosListsAsyGet.execute(activity);

        // Must come after ButterKnife.bind, because setOnClickListener made these views clickable.
        // They stay disabled until the homepage callback has loaded is_friends and the profile.
        agree.setClickable(false);
        refuse.setClickable(false);
    }

    private void initPersonalGallery(List<PhotosListBean.DataBean> list) {

        // The size is capped at 4, and each case falls through to the lower ones. For example, 3
        // photos fill pic3, then pic2, then pic1. An empty list matches no case and leaves the
        // thumbnails untouched.
        switch(list.size()>4?4:list.size()){

            case 4:
                pic4.setImageURI(Uri.parse(list.get(3).getPic_url()));
                pic4.setOnClickListener(personalGalleryListener);
            case 3:
                pic3.setImageURI(Uri.parse(list.get(2).getPic_url()));
                pic3.setOnClickListener(personalGalleryListener);
            case 2:
                pic2.setImageURI(Uri.parse(list.get(1).getPic_url()));
                pic2.setOnClickListener(personalGalleryListener);
            case 1:
                pic1.setImageURI(Uri.parse(list.get(0).getPic_url()));
                pic1.setOnClickListener(personalGalleryListener);
                break;

        }


    }
    /**
     * Opens the full gallery of owner_id whichever thumbnail is tapped.
     */
    View.OnClickListener personalGalleryListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity,MyGalleryActivity.class);
            intent.putExtra("owner_id",owner_id);
            startActivity(intent);
        }
    };
    private void jumpGallery(int position) {
        // Shows picList starting at position and passes the same list as the second argument too.
        ShowImageFragment showImageFragment = ShowImageFragment.newInstance(new ShowImageFragment.ShowImageData(position, picList, picList));
        FragmentTransaction ft =activity.getFragmentManager().beginTransaction();
        ft.add(showImageFragment, "showImage");
        ft.commitAllowingStateLoss();
    }
    private void initHeadView(final CreateUserHomeBean.DataBean dataBean) {


        avatar.setImageURI(Uri.parse(dataBean.getAvatar()));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows only the avatar URL at index 0, with an empty second list.
                List<String> picList = new ArrayList<>();
                List<String> picListTrumb = new ArrayList<>();
                picList.add(dataBean.getAvatar());
                ShowImageFragment showImageFragment = ShowImageFragment.newInstance(new ShowImageFragment.ShowImageData(0,picList,picListTrumb));
                FragmentTransaction ft =activity.getFragmentManager().beginTransaction();
                ft.add(showImageFragment, "showImage");
                ft.commitAllowingStateLoss();
            }
        });
        username.setText(dataBean.getNick_name());
        // Sex "0" selects the boy icon, and every other value selects the girl icon.
        sex_img.setBackground(getResources().getDrawable(dataBean.getSex().equals("0") ? R.mipmap.boy : R.mipmap.girl));
        intro.setText(dataBean.getIntro());

        // The VIP badge is shown only for role_id "2".
        is_vip.setVisibility(dataBean.getRole_id().equals("2")?View.VISIBLE:View.GONE);

        level_cotent.setText(dataBean.getLevel()+"级");
        check_info.setText(openType.equals("1") ? "添加好友的验证信息:" + info : "申请圈的验证信息:" + info);
        // An empty province shows only the city. Otherwise the province and city are joined by
        // four spaces.
        if(dataBean.getProvince().equals("")){
            address.setText(dataBean.getCity());
        }else{
            address.setText(dataBean.getProvince()+"    "+dataBean.getCity());
        }
        personlSign.setText(dataBean.getSelf_sign());

        // Filled with the raw values first. If privacy is not "1", "2" or "3", pri becomes -1, no
        // case below matches, and these raw values stay visible along with the copy listener set
        // in initView.
        phoneNum.setText(dataBean.getPhone());
        email.setText(dataBean.getEmail());

        String privacy = dataBean.getPrivacy();
        int pri = 0;
        // Maps privacy "1", "2" and "3" to 0, 1 and 2: everyone, friends only, and self only.
        switch (privacy){
            case "1":
                pri = 0;
                break;
            case "2":
                pri = 1;
                break;
            case "3":
                pri = 2;
                break;
            default:
            pri = -1;
                break;
        }
        switch(pri){
            case 0://公开给所有人
                phoneNum.setText(dataBean.getPhone());
                email.setText(dataBean.getEmail());
                email.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!email.getText().toString().trim().equals("")){
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(email.getText().toString().trim());
                            showToast("邮箱已复制");
                        }
                    }
                });
                break;
            case 1://公开给好友
                // is_friends comes from the homepage response and is "0" until that response
                // arrives.
                if(is_friends.equals("1")){
                    phoneNum.setText(dataBean.getPhone());
                    email.setText(dataBean.getEmail());
                    email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!email.getText().toString().trim().equals("")){
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(email.getText().toString().trim());
                                showToast("邮箱已复制");
                            }
                        }
                    });
                }else{
                    phoneNum.setText("只对朋友开放");
                    email.setText("只对朋友开放");
                    // Removes the copy action so the placeholder text cannot be copied as an
                    // email.
                    email.setOnClickListener(null);
                }

                break;
            case 2://只对自己公开
                // True only when the current user is the applicant.
                if(checkSelf()){
                    phoneNum.setText(dataBean.getPhone());
                    email.setText(dataBean.getEmail());
                    email.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!email.getText().toString().trim().equals("")){
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(email.getText().toString().trim());
                                showToast("邮箱已复制");
                            }
                        }
                    });
                }else{
                    phoneNum.setText("只对自己开放");
                    email.setText("只对自己开放");
                    email.setOnClickListener(null);
                }
                break;

        }


    }


    @OnClick({R.id.agree, R.id.refuse})
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.agree:
                operate_container.setVisibility(View.GONE);
                Log.e("openType", "openType=" + openType);
                // Friend applications refuse to add oneself and to re-add an existing friend ("1")
                // before posting.
                if (openType.equals("1")) {//好友申请
                    if (checkSelf()) {
                        showToast("您不能加自己为好友");
                        break;
                    }
                    if (type.equals("1")) {
                        showToast("你们已经是好友了");
                        break;
                    }
                    // Status "1" means agree, and the outcome is handled in socialhandleAsyPost's
                    // callbacks.
                    socialhandleAsyPost.status = "1";
                    socialhandleAsyPost.execute(activity);
                } else {//业务圈申请

                    // Circle applications post the circle id and the applicant's id with status
                    // "1".
                    circleHandleAsyPost.circle_id = circle_id;//圈子id
                    circleHandleAsyPost.user_id = owner_id;//申请人id
                    circleHandleAsyPost.status = "1";
                    circleHandleAsyPost.sake = "";
                    circleHandleAsyPost.execute(activity);
                }

                break;
            case R.id.refuse:
                // The refuse screen gets the kind of application as "model" plus every id it might
                // need. Request code 1 is matched in onActivityResult.
                intent = new Intent(activity, ApplyReviewRefuseActivity.class);
                intent.putExtra("model", openType);
                intent.putExtra("friends_id", friends_id);
                intent.putExtra("user_id", owner_id);
                intent.putExtra("circle_id", circle_id);

                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a positive result code counts as refused. RESULT_OK (-1) and RESULT_CANCELED (0)
        // leave the screen unchanged. A code such as 2 is stored and later passed back to the
        // caller unchanged.
        if (requestCode == 1 && resultCode > 0) {
            operate_container.setVisibility(View.GONE);
            titleView.setRightText("已拒绝");
            operate_result = resultCode;
        }
    }

    private boolean checkSelf() {
        // Compares the logged-in user's id with the applicant's id.
        return getUID().equals(owner_id);
    }

    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        // Lets the next homepage response refresh the adapter. Photos are not reloaded here.
        isFreshing = true;
        createUserHomePageAsyGet.execute(activity);
        irc.setRefreshing(true);
    }

    /**
     * Starts true so the first homepage response builds the adapter, and onEnd clears it after
     * each request.
     */
    boolean isFreshing = true;
    String is_friends = "0";
    CreateUserHomePageAsyGet createUserHomePageAsyGet = new CreateUserHomePageAsyGet("", getUID(), new AsyCallBack<CreateUserHomeBean>() {
        @Override
        public void onSuccess(String toast, int type, CreateUserHomeBean info) throws Exception {
            super.onSuccess(toast, type, info);
            is_friends = info.getData().getIs_friends();
            initHeadView(info.getData());
            // A toast is shown when the applicant has no circles, but the empty list is still
            // passed on to the adapter.
            if (info.getData().getCircle().size() == 0) {
                showToast("对方还未创建业务圈");
            }
            if (isFreshing) {
                // The adapter is created once and then fed new circle lists through replace.
                if (personalHomepageAdapter == null) {
                    personalHomepageAdapter = new PersonalHomepageAdapter(activity, info.getData().getCircle());
                    irc.setAdapter(personalHomepageAdapter);
                } else {
                    personalHomepageAdapter.replace(info.getData().getCircle());
                }
            }
            // Enabled only here, after is_friends and the header are set, so an agree tap sees the
            // loaded data.
            agree.setClickable(true);
            refuse.setClickable(true);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Clears the flag and stops the refresh indicator started in onRefresh.
            isFreshing = false;
            irc.setRefreshing(false);
        }
    });

    @Override
    public void onLeftItemClicked() {

        // Returns 0 if nothing was done, 1 after agreeing, or the refuse screen's positive result
        // code.
        setResult(operate_result, new Intent());
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {

    }



    /**
     * Photo URLs from the last photo-list response, in response order, used by jumpGallery.
     */
    List<String> picList = new ArrayList<>();
    PhotosListsAsyGet photosListsAsyGet = new PhotosListsAsyGet("", "all", "1", new AsyCallBack<PhotosListBean>() {
        @Override
        public void onSuccess(String toast, int type, PhotosListBean photosListBean) throws Exception {
            super.onSuccess(toast, type, photosListBean);
            // Cleared before refilling so that a repeated response does not add duplicates.
            picList.clear();

            for(int i=0; i<photosListBean.getData().size(); i++){
                picList.add(photosListBean.getData().get(i).getPic_url());
            }

            initPersonalGallery(photosListBean.getData());
        }

    });
    /**
     * Outcome passed to setResult: 0 by default, set by the agree callbacks and by
     * onActivityResult.
     */
    int operate_result = 0;

}
