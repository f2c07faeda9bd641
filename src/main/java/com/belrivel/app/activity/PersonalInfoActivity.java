/*
 * Shows and edits the signed-in user's profile, with values read from and written to
 * BaseApplication.basePreferences. onCreate binds the views and fills every row from the stored
 * values, using placeholder text where a value is empty. Tapping a row opens an editor with
 * request codes 1 to 6, and onActivityResult refreshes that row from the returned extras, from
 * preferences, or from a server update. For the avatar, a camera or album pick goes through the
 * inherited crop flow into resultPhotoPath, which uploads the image; ossCallback then posts the
 * new address to the server and updates preferences, the image view and the RongIM user cache. The
 * title's left item finishes the screen with result 200.
 */
package com.belrivel.app.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.action.OSSUpdataAction;
import com.belrivel.app.conn.UserUpdateAsyPost;
import com.belrivel.app.dialog.PicurlDialog;
import com.belrivel.app.utils.StringUtils;
import com.belrivel.app.utils.TitleBuilder;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends AppPictureActivity {
    /**
     * Prefix joined with name to form the avatar address sent to the server and saved in
     * preferences. Its "avatar/" part mirrors the object key used for the upload in
     * resultPhotoPath.
     */
    String avatarPath = StringUtils.ossPath + "avatar/";
    /**
     * Filename of the most recent avatar upload. resultPhotoPath sets it and ossCallback reads it
     * later, so a second crop made before the first upload finishes replaces the value both
     * callbacks use.
     */
    private String name = "";
    /**
     * Local path of the last cropped image, returned as the "avatar" extra when leaving through
     * the title bar. It stays empty if no crop happened.
     */
    private String cropPath = "";
    /**
     * Package-visible rather than private, because PersonalInfoActivity$$ViewBinder assigns these
     * fields directly. They are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.right_arrow_img)
    ImageView rightArrowImg;
    @Bind(R.id.avatar)
    SimpleDraweeView avatar;
    @Bind(R.id.change_avator)
    RelativeLayout changeAvator;
    @Bind(R.id.right_arrow_img2)
    ImageView rightArrowImg2;
    @Bind(R.id.edit_name)
    TextView editName;
    @Bind(R.id.change_name)
    RelativeLayout changeName;
    @Bind(R.id.level_text)
    TextView levelText;
    @Bind(R.id.level)
    RelativeLayout level;
    @Bind(R.id.right_arrow_img3)
    ImageView rightArrowImg3;
    @Bind(R.id.edit_sign)
    TextView editSign;
    @Bind(R.id.change_area)
    RelativeLayout changeArea;
    @Bind(R.id.right_arrow_img4)
    ImageView rightArrowImg4;
    @Bind(R.id.edit_area)
    TextView edit_area;
    @Bind(R.id.change_sign)
    RelativeLayout changeSign;
    @Bind(R.id.phone_num)
    TextView phoneNum;
    @Bind(R.id.right_arrow_img5)
    ImageView rightArrowImg5;
    @Bind(R.id.open_phone_state)
    TextView openPhoneState;
    @Bind(R.id.open_phone_num)
    RelativeLayout openPhoneNum;
    @Bind(R.id.email_text)
    TextView emailText;
    @Bind(R.id.right_arrow_img6)
    ImageView rightArrowImg6;
    @Bind(R.id.open_email_state)
    TextView openEmailState;
    @Bind(R.id.open_email)
    RelativeLayout openEmail;
    @Bind(R.id.edit_sex)
    TextView edit_sex;
    @Bind(R.id.change_sex)
    RelativeLayout change_sex;
    @Bind(R.id.edit_intro)
    TextView edit_intro;
    @Bind(R.id.intro_container)
    LinearLayout intro_container;
    @Bind(R.id.progress_container)
    RelativeLayout progress_container;
    /**
     * A single Toast, created on the first showToast call and reused after that.
     */
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // Must follow setContentView, because the binder searches the activity's current content
        // view; binding earlier finds no views and throws.
        ButterKnife.bind(this);
        // The two strings give a title and a blank left label; see initTitle's fall-through.
        initTitle(titleView, "个人资料", "  ");
        initView();
    }

    /**
     * Each row shows a placeholder when its stored value is an empty string. For example, a stored
     * level "5" shows as "5级", and an empty level shows as "0级". Area, intro and both open-state
     * rows are shown as stored, with no placeholder.
     */
    public void initView() {
        if (BaseApplication.basePreferences.getAVATAR().equals("")) {
            avatar.setImageURI(Uri.parse(StringUtils.defaultAvatar));
        } else {
            avatar.setImageURI(Uri.parse(BaseApplication.basePreferences.getAVATAR()));
        }
        if (BaseApplication.basePreferences.getNICKNAME().equals("")) {
            editName.setText("来个名字吧");
        } else {
            editName.setText(BaseApplication.basePreferences.getNICKNAME());
        }
        if (BaseApplication.basePreferences.getLEVEL().equals("")) {
            levelText.setText("0级");
        } else {
            levelText.setText(BaseApplication.basePreferences.getLEVEL() + "级");
        }
        edit_area.setText(BaseApplication.basePreferences.getAREA_ID());
        if (BaseApplication.basePreferences.getSELF_SIGN().equals("")) {
            editSign.setText("来个签名吧");
        } else {
            editSign.setText(BaseApplication.basePreferences.getSELF_SIGN());
        }

        if (BaseApplication.basePreferences.getPHONE_NUM().equals("")) {
            phoneNum.setText("手机号码：您还未绑定手机");
        } else {
            phoneNum.setText("手机号码：" + BaseApplication.basePreferences.getPHONE_NUM());
        }

        if (BaseApplication.basePreferences.getEMAIL().equals("")) {
            emailText.setText("邮        箱：您还未设定邮箱");
        } else {
            emailText.setText("邮        箱：" + BaseApplication.basePreferences.getEMAIL());
        }
        openPhoneState.setText(BaseApplication.basePreferences.getOPEN_PHONE_STATE());
        openEmailState.setText(BaseApplication.basePreferences.getOPEN_EMAIL_STATE());
        setSex();
        edit_intro.setText(BaseApplication.basePreferences.getINTRO());
    }

    /**
     * Only the stored value "1" selects the female label; any other value, including an empty one,
     * shows male.
     */
    private void setSex() {
        if (BaseApplication.basePreferences.getSEX().equals("1")) {
            edit_sex.setText("女");
        } else {
            edit_sex.setText("男");
        }
    }

    /**
     * Every row except the avatar opens an editor with a request code that onActivityResult
     * matches: 1 name, 2 area, 3 sign, 4 phone/email privacy, 5 sex, 6 intro.
     */
    @OnClick({R.id.change_name, R.id.change_area, R.id.change_sign, R.id.open_phone_num, R.id.change_avator, R.id.open_email, R.id.change_sex, R.id.intro_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_avator://修改头像
                // The dialog offers camera or album, and both hand the avatar view to the
                // inherited picker. Only the camera path checks the CAMERA permission. If that
                // permission is missing, it requests it with code 990 and
                // onRequestPermissionsResult resumes the camera; requestPermissions is an API 23
                // method, hence TargetApi.
                new PicurlDialog(this) {
                    @Override
                    @TargetApi(Build.VERSION_CODES.M)
                    protected void onCamera() {
                        if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,
                                Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 990);
                        } else {
                            startCamera(avatar);
                        }
                    }

                    @Override
                    protected void onAlbum() {
                        startAlbum(avatar);
                    }
                }.show();
                break;
            case R.id.change_name:
                // The editor gets the current nickname under "editname" and must return the new
                // one as "nickname" for case 1.
                startActivityForResult(new Intent(this, EditNickNameActivity.class).putExtra("editname",
                        BaseApplication.basePreferences.getNICKNAME()), 1);
                break;
            case R.id.change_area:
                startActivityForResult(new Intent(this, DestinationActivity.class), 2);
                break;
            case R.id.change_sign:
                startActivityForResult(new Intent(this, PersonalSignActivity.class), 3);
                break;
            case R.id.open_phone_num:
            case R.id.open_email:
                // Phone and email rows open the same settings screen under one code, so case 4
                // refreshes both rows together.
                startActivityForResult(new Intent(this, PrivateSetttingActivity.class), 4);
                break;
            case R.id.change_sex:
                startActivityForResult(new Intent(this, EditSexActivity.class)
                        .putExtra("sex", BaseApplication.basePreferences.getSEX()), 5);
                break;
            case R.id.intro_container:
                startActivityForResult(new Intent(this, EditIntroActivity.class)
                        .putExtra("intro", BaseApplication.basePreferences.getINTRO()), 6);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked: any return that carries an Intent is handled, and a return
        // with no Intent changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // Stores the returned nickname, shows it, and refreshes RongIM's cached user
                    // info with the stored id, name and avatar so the new name appears there too.
                    BaseApplication.basePreferences.setNICKNAME(data.getStringExtra("nickname"));
                    editName.setText(data.getStringExtra("nickname"));
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(BaseApplication.basePreferences.getUID(), BaseApplication.basePreferences.getNICKNAME(), Uri.parse(BaseApplication.basePreferences.getAVATAR())));
                    break;
                case 2:
                    // Sends the returned "region_id" to the server as area_id. The row and
                    // preferences change only on success, using the names the server returns. For
                    // province "A" and city "B" the text is "A    B" (four spaces). A province
                    // that is null or the string "null" becomes empty, giving "    B".
                    new UserUpdateAsyPost(BaseApplication.basePreferences.getUID(), "area_id", data.getStringExtra("region_id"), new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                        @Override
                        public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean bean) throws Exception {
                            super.onSuccess(toast, type, bean);
                            String province = "";
                            if (bean.province != null && !bean.province.equals("null")) {
                                province = bean.province;
                            }
                            BaseApplication.basePreferences.setAREA_ID(province + "    " + bean.city);
                            edit_area.setText(province + "    " + bean.city);
                        }
                    }).execute(this);

                    break;
                case 3:
                    // Codes 3, 5 and 6 read the new value back from preferences rather than from
                    // data, so the editor must have stored it there before returning.
                    editSign.setText(BaseApplication.basePreferences.getSELF_SIGN());
                    break;
                case 4://手机号码，邮箱设置
                    if (BaseApplication.basePreferences.getPHONE_NUM().equals("")) {
                        phoneNum.setText("手机号码：您还未绑定手机");
                    } else {
                        phoneNum.setText("手机号码：" + BaseApplication.basePreferences.getPHONE_NUM());
                    }

                    if (BaseApplication.basePreferences.getEMAIL().equals("")) {
                        emailText.setText("邮        箱：您还未设定邮箱");
                    } else {
                        emailText.setText("邮        箱：" + BaseApplication.basePreferences.getEMAIL());
                    }
                    openPhoneState.setText(BaseApplication.basePreferences.getOPEN_PHONE_STATE());
                    openEmailState.setText(BaseApplication.basePreferences.getOPEN_EMAIL_STATE());

                    break;
                case 5:
                    setSex();
                    break;
                case 6:
                    edit_intro.setText(BaseApplication.basePreferences.getINTRO());
                    break;
            }
        }

    }

    //裁剪后
    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        // The progress overlay stays up until the upload fails or the server update in ossCallback ends.
        progress_container.setVisibility(View.VISIBLE);
        // Kept so the title's back action can return the cropped file path.
        cropPath = path;
        OSSUpdataAction ossUpdataAction = new OSSUpdataAction(this);
        ossUpdataAction.setOSSCallback(ossCallback);
        // Current milliseconds, then the user id, then ".png", with no separator. For example,
        // millis 1234 and uid "42" give "123442.png".
        name = System.currentTimeMillis() + BaseApplication.basePreferences.getUID() + ".png";
        // Uploads the cropped file under the key "avatar/" + name. The result arrives through
        // ossCallback.
        ossUpdataAction.addUpdataItem("avatar/" + name, path);

    }

    @Override
    protected AppCrop getCrop() {
        // Cropping is enabled with a 200 by 200 output.
        return new AppCrop().setCrop(true).setOutputX(200).setOutputY(200);
    }

    /**
     * The server is told about the new avatar only after the upload succeeds, and its address is
     * avatarPath + name. The image, preferences and RongIM cache change only when that server
     * update also succeeds. onEnd hides the overlay whether the update succeeded or failed.
     */
    OSSUpdataAction.OSSCallback ossCallback = new OSSUpdataAction.OSSCallback() {
        @Override
        public void onSuccess(final PutObjectRequest request, final PutObjectResult result) {
            new UserUpdateAsyPost(BaseApplication.basePreferences.getUID(), "avatar", avatarPath + name, new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                @Override
                public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean bean) throws Exception {
                    super.onSuccess(toast, type, bean);
                    avatar.setImageURI(avatarPath + name);
                    BaseApplication.basePreferences.setAvatar(avatarPath + name);
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(BaseApplication.basePreferences.getUID(), BaseApplication.basePreferences.getNICKNAME(), Uri.parse(BaseApplication.basePreferences.getAVATAR())));
                    showToast("修改成功");

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    showToast(toast);
                }

                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    progress_container.setVisibility(View.GONE);
                }
            }).execute(PersonalInfoActivity.this);
        }

        @Override
        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

            // An upload failure never reaches the server-update step, so the avatar and
            // preferences keep their previous values.
            Log.e("ossCallback", "onFailure");
            // The upload's callbacks come on its own thread. The overlay goes and the user is told.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress_container.setVisibility(View.GONE);
                    showToast("上传失败请重新上传");
                }
            });
        }

        // Upload progress is not shown; the overlay is the only sign of an upload.
        @Override
        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 990 matches the request made in the avatar dialog's onCamera. An empty result, as when
        // the prompt is dismissed, is treated like a denial and only logged. A grant opens the
        // camera right away.
        if (requestCode == 990) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.e("PermissionsResult", "权限你倒是点允许啊！！！");
            } else {
                //已授权，可以继续访问想要的功能
                Log.e("PermissionsResult", "打开想要的功能");
                startCamera(avatar);
            }
        }
    }

    /**
     * 初始化标题
     */
    public void initTitle(TitleView titleView, String... info) {
        // The cases fall through on purpose. Three strings set the right text, then the left text,
        // then the title; two strings set the left text and title; one sets only the title. Zero
        // strings or more than three set nothing. This screen passes two, so it gets title "个人资料"
        // and left text "  ".
        TitleBuilder builder = new TitleBuilder(this, titleView);
        int length = info.length;
        switch (length) {
            case 3:
                builder.setRightText(info[2]);
            case 2:
                builder.setLeftText(info[1]);
            case 1:
                builder.setTitle(info[0]);
                break;
        }
        builder.create();
        titleView.setOnTitleItemClickListener(new TitleView.OnTitleItemClickListener() {
            @Override
            public void onLeftItemClicked() {
                // The caller receives result code 200 with the displayed nickname and the crop
                // path, which is empty if no crop was made. The right item does nothing.
                Intent intent = new Intent();
                intent.putExtra("nickname", editName.getText().toString());

                intent.putExtra("avatar", cropPath);
                setResult(200, intent);
                finish();
            }

            @Override
            public void onRightItemClicked(View view) {

            }
        });
    }

    /**
     * 创建重复利用吐司
     */
    public void showToast(String str) {
        // Reusing one Toast means quick repeated messages replace its text instead of queueing
        // several toasts.
        if (toast == null)
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setText(str);
        toast.show();
    }

    /**
     * 递归删除文件
     */
    public void deleteFile(File file) {
        // Deletes recursively, depth first. A plain file is removed, and a directory is emptied
        // before it is removed. A null from listFiles is treated like an empty directory. A path
        // that is neither a file nor a directory is skipped. The results of delete are ignored, so
        // a failed deletion goes unreported.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    deleteFile(f);
                }
                file.delete();
            }
        }
    }

}
