/*
 * Settings screen. onCreate inflates the layout, lets ButterKnife fill the annotated fields
 * through the generated binder, and sets the title. Every row click goes to onClick, which
 * switches on the view id. Four rows open another screen directly. Clearing the cache and logging
 * out first ask for confirmation and do their work only in the dialog button's callback. Logging
 * out empties the stored user id, avatar and nickname and then replaces this screen with the login
 * screen.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenrilio.helper.util.UtilSDCard;

import java.io.File;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.safe_account)
    RelativeLayout safeAccount;
    @Bind(R.id.new_message)
    RelativeLayout newMessage;
    @Bind(R.id.clear_cache)
    RelativeLayout clearCache;
    @Bind(R.id.black_list)
    RelativeLayout blackList;
    @Bind(R.id.about_us)
    RelativeLayout aboutUs;
    @Bind(R.id.log_out)
    TextView logOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // This must follow setContentView so that the bound views exist; until this call every
        // annotated field is null.
        ButterKnife.bind(this);

        // This has to come after bind, because titleView is only filled by the bind call.
        initTitle(titleView, "设置", "  ");//初始化标题栏

    }


    /**
     * Left empty; all setup for this screen happens in onCreate.
     */
    @Override
    public void initView() {

    }

    /**
     * These ids must match the cases below, so a new row needs both its id here and its own case
     * in the switch.
     */
    @OnClick({R.id.safe_account, R.id.new_message, R.id.clear_cache, R.id.black_list, R.id.about_us, R.id.log_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.safe_account:
                //账号安全
                startVerifyActivity(AccuntSafeActivity.class);
                break;
            case R.id.new_message:
                //新消息
                startVerifyActivity(NewMessageSetActivity.class);
                break;
            case R.id.clear_cache:
                //清除缓存
                AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要清除缓存吗?");
                // The confirming action is attached to the negative button slot.
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fresco's in-memory and disk image caches are cleared first, then the
                        // app's folder under the SD card path is deleted recursively.
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        imagePipeline.clearCaches();
                        BaseApplication.RecursionDeleteFile(new File(UtilSDCard.getSDCardPath() + "YeWuQuan"));
                        showToast("清除成功");
                    }
                });
                dialog.show();
                break;
            case R.id.black_list:
                //黑名单
                startVerifyActivity(BlackListActivity.class);
                break;
            case R.id.about_us:
                //关于我们
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.log_out:
                //退出
                AlertDialog.Builder dialogs = V7Dialog.DialogFactory(MySettingActivity.this, "温馨提示", "您确定要退出当前账户吗？");
                dialogs.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //注销小米推送别名
                        MiPushClient.unsetAlias(activity, getUID(), null);
                        // Empty strings mark the logged-out state for the id, avatar and nickname.
                        BaseApplication.basePreferences.setUID("");
                        BaseApplication.basePreferences.setAvatar("");
                        BaseApplication.basePreferences.setNICKNAME("");
                        startVerifyActivity(LoginActivity.class);
                        // Finishing after starting the login screen means Back does not return to
                        // settings under the old account.
                        finish();
                    }
                });
                dialogs.show();
                break;
        }
    }


}
