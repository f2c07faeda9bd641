/*
 * A screen for three notification settings: accepting new messages, sound and vibration. onCreate
 * binds the views, sets the title and fetches the stored settings. On success the "1"/"0" strings
 * become booleans and initView draws the matching toggle images. Each toggle tap flips its flag,
 * disables its image, redraws it and calls doOperate, which sends all three flags in one shared
 * save request. That request's success toast is chosen by operateState, and its end handler
 * re-enables all three images. The message and sound toggles also set or remove all-day RongIM
 * notification quiet hours.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.bean.InformBean;
import com.belrivel.app.conn.InformGetAsyGet;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class NewMessageSetActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.message_img)
    ImageView message_img;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.voice_img)
    ImageView voice_img;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.shake_img)
    ImageView shake_img;
    @Bind(R.id.voice_container)
    RelativeLayout voice_container;
    @Bind(R.id.shake_container)
    RelativeLayout shake_container;
    /**
     * These mirror the saved settings and stay false until the fetch returns.
     */
    public boolean acceptNewMessage = false;
    public boolean Voice = false;
    public boolean Vibrate = false;

    InformGetAsyGet informGetAsyGet = new InformGetAsyGet(getUID(), new AsyCallBack<InformBean>() {
        @Override
        public void onSuccess(String toast, int type, InformBean informBean) throws Exception {
            super.onSuccess(toast, type, informBean);
            // Any stored value other than "1" is read as off.
            acceptNewMessage = informBean.getData().getTakein().equals("1");
            Vibrate = informBean.getData().getShake().equals("1");
            Voice = informBean.getData().getVoice().equals("1");
            initView();
        }
    });

    /**
     * This holds the toggle behind the latest save: 0 for messages, 1 for sound, 2 for vibration.
     * Because the save request object is shared, the most recent tap decides which toast appears.
     */
    int operateState = 0;
    /**
     * The request is created with empty values. doOperate fills takein, voice and shake before
     * each execute.
     */
    InformSetAsyGet informSetAsyGet = new InformSetAsyGet(getUID(), "", "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            super.onSuccess(toast, type, s);
            switch (operateState) {
                case 0:
                    // The toast shows the flag's value at response time. For example, after sound
                    // is switched on it reads "您已打开声音".
                    showToast(acceptNewMessage, "接受推送通知");
                    break;
                case 1:
                    showToast(Voice, "声音");
                    break;
                case 2:
                    showToast(Vibrate, "震动");
                    break;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // All three images are re-enabled, not just the one that was tapped, so every toggle
            // works again once any save ends.
            message_img.setClickable(true);
            voice_img.setClickable(true);
            shake_img.setClickable(true);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_set);
        ButterKnife.bind(this);
        initTitle(titleView, "新消息通知", "    ");
        informGetAsyGet.execute(activity);
    }

    @Override
    public void initView() {
        setTrogleState(acceptNewMessage, message_img);
        setTrogleState(Voice, voice_img);
        setTrogleState(Vibrate, shake_img);
    }

    @OnClick({R.id.title_view, R.id.message_img, R.id.voice_img, R.id.shake_img})
    public void onClick(View view) {
        // A click on the title view matches no case and does nothing here.
        switch (view.getId()) {
            case R.id.message_img:
                operateState = 0;
                if (acceptNewMessage) {
                    // Turning off needs confirmation: only the dialog's confirm button flips the
                    // flag, redraws, saves and sets quiet hours.
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要关闭新消息通知吗？");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            acceptNewMessage = false;
                            message_img.setClickable(false);
                            setTrogleState(acceptNewMessage, message_img);
                            doOperate();
                            // quiet hours of 1439 minutes from midnight cover the whole day
                            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {

                                    Log.e("NotificationQuietHours", "not accept");
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });

                        }
                    });
                    dialog.show();
                } else {
                    // Turning on needs no confirmation and removes any quiet hours unless voice is off.
                    acceptNewMessage = acceptNewMessage ? false : true;
                    // This branch is only reached when the flag was false, so the ternary above
                    // always sets it to true.
                    setTrogleState(acceptNewMessage, message_img);
                    message_img.setClickable(false);
                    if (Voice) RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    doOperate();
                }
                break;
            case R.id.shake_img:
                // Vibration is only saved on the server; it makes no RongIM call.
                Vibrate = Vibrate ? false : true;
                operateState = 2;
                shake_img.setClickable(false);
                setTrogleState(Vibrate, shake_img);
                doOperate();
                break;
            case R.id.voice_img:
                Voice = Voice ? false : true;
                // Voice off sets all-day quiet hours; voice on removes them while new-message
                // notifications are on. The same calls are used by the message toggle.
                if (!Voice) {
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                            Log.e("NotificationQuietHours", "not accept");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                } else if (acceptNewMessage) {
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });

                }
                // This must be set before doOperate, because the save callback reads it to pick
                // the toast.
                operateState = 1;
                voice_img.setClickable(false);
                setTrogleState(Voice, voice_img);
                doOperate();
                break;
        }
    }

    private void showToast(boolean state, String type) {
        // Builds the toast text from the state and label, e.g. true with "震动" gives "您已打开震动".
        showToast("您已" + (state ? "打开" : "关闭") + type);
    }

    /**
     * All three flags are sent on every save, not just the one that changed, so the server always
     * receives the full current set.
     */
    private void doOperate() {
        informSetAsyGet.takein = getOperateOrder(acceptNewMessage);
        informSetAsyGet.voice = getOperateOrder(Voice);
        informSetAsyGet.shake = getOperateOrder(Vibrate);
        informSetAsyGet.execute(activity);
    }

    public String getOperateOrder(boolean state) {
        // Encodes a flag the same way the fetch decodes it: "1" for on, "0" for off.
        return state ? "1" : "0";
    }

    private void setTrogleState(boolean state, ImageView imageView) {
        // The toggle is drawn by swapping the background between the troggle_open and
        // troggle_close images.
        imageView.setBackground(getResources().getDrawable(state ? R.mipmap.troggle_open : R.mipmap.troggle_close));
    }


}
