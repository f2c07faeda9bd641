/*
 * Sets a new password for the phone number passed in the launching intent, without asking for the
 * old one. Text watchers show a mark image beside each of the two fields once it reaches six
 * characters. The sure button validates the fields and opens MyAlertDialog with request code 400,
 * and only a result of 100 for that request calls change_password. That method posts the phone
 * number and new password and reads a numeric message from the JSON reply. A message of 0 leads to
 * a logout through AppContext, clearing the cached user JSON, storing the phone number as the user
 * name and opening LoginActivity, while any other value reports failure.
 */
package com.belrivel.app.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.belrivel.app.AppContext;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;

import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordTwo extends BaseActivity implements View.OnClickListener {
    private LinearLayout leftimg;
    private TextView centername;
    private EditText new_mima, againmima;
    private Button sure;
    private boolean progressShow;
    private Bundle bundle;
    /**
     * Phone number from the intent's mobile extra. It is empty if the extras lack that key, and
     * stays null if the intent carries no extras at all.
     */
    private String mobile;// 手机号
    private ImageView again_mima_img, new_mima_img;

    /**
     * The lint suppression covers the two-argument Bundle.getString used below, which needs a
     * newer API level.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.change_password_two);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile", "");
        }
        findViewByID();
        initValue();
        setonClickListener();
    }

    private void setonClickListener() {
        sure.setOnClickListener(this);
        leftimg.setOnClickListener(this);
        // Each watcher checks the length after every edit, so dropping from six to five characters
        // hides the mark again.
        new_mima.addTextChangedListener(new TextWatcher() {
            private CharSequence s;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.s = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 6) {
                    new_mima_img.setVisibility(View.VISIBLE);
                } else {
                    new_mima_img.setVisibility(View.INVISIBLE);
                }
            }
        });
        againmima.addTextChangedListener(new TextWatcher() {
            private CharSequence s;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.s = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() >= 6) {
                    again_mima_img.setVisibility(View.VISIBLE);
                } else {
                    again_mima_img.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    private void initValue() {
        centername.setText("密码修改");
    }

    private void findViewByID() {
        leftimg = (LinearLayout) findViewById(R.id.leftimg);
        leftimg.setVisibility(View.VISIBLE);
        centername = (TextView) findViewById(R.id.centername);
        new_mima = (EditText) findViewById(R.id.new_mima);
        againmima = (EditText) findViewById(R.id.againmima);
        sure = (Button) findViewById(R.id.sure);
        again_mima_img = (ImageView) findViewById(R.id.again_mima_img);
        // The marks start hidden because the watchers react only to later edits.
        again_mima_img.setVisibility(View.INVISIBLE);
        new_mima_img = (ImageView) findViewById(R.id.new_mima_img);
        new_mima_img.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftimg:
                finish();
                break;

            case R.id.sure:
                // Checks stop at the first failure and focus the failing field. Emptiness is
                // checked before length, and the confirmation is only compared, not
                // length-checked, because it must equal a new password that has already passed the
                // six-character check.
                if ("".equals(new_mima.getText().toString())) {
                    Toast.makeText(ChangePasswordTwo.this, "新密码不能为空!", Toast.LENGTH_SHORT)
                            .show();
                    new_mima.requestFocus();
                } else if (new_mima.getText().toString().length() < 6) {
                    Toast.makeText(ChangePasswordTwo.this, "新密码不能小于6位!", Toast.LENGTH_SHORT)
                            .show();
                    new_mima.requestFocus();
                } else if ("".equals(againmima.getText().toString())) {
                    Toast.makeText(ChangePasswordTwo.this, "请在输入一遍密码!", Toast.LENGTH_SHORT)
                            .show();
                    againmima.requestFocus();
                } else if (!new_mima.getText().toString().equals(againmima.getText().toString())) {
                    Toast.makeText(ChangePasswordTwo.this, "两次密码不一致!请重新输入", Toast.LENGTH_SHORT)
                            .show();
                    againmima.requestFocus();
                    // A mismatch clears only the confirmation field, and the new password is kept.
                    againmima.setText("");
                } else {
                    startActivityForResult(new Intent(ChangePasswordTwo.this,
                                    MyAlertDialog.class).putExtra("xiugaimima", true)
                                    .putExtra("msg", "是否修改密码").putExtra("cancel", true)
                            , 400);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is sent unless MyAlertDialog returns 100 for request 400. Cancelling it leaves
        // the form as it was.
        if (resultCode == 100) {
            if (requestCode == 400) {
                change_password();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, touching the screen hides the keyboard and consumes the event.
        // With no focused view, the default handling applies.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (this.getCurrentFocus() == null) {
            return super.onTouchEvent(event);
        }
        return imm.hideSoftInputFromWindow(
                this.getCurrentFocus().getWindowToken(),
                0);
    }

    /**
     * 修改密码
     */
    private void change_password() {
        AppContext ac = ((AppContext) getApplication());

        boolean isNetWarn = ac.isNetworkConnected();

        // Without network only a toast appears, and no dialog or request is made.
        if (isNetWarn) {
            progressShow = true;
            final ProgressDialog pd = new ProgressDialog(ChangePasswordTwo.this);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("正在修改");
            pd.setCancelable(false);
            pd.show();
            AjaxParams params = new AjaxParams();
            // The phone number from the intent identifies the account. The password sent is the
            // confirmation, which validation has already matched to the new-password field.
            params.put("mobile", mobile);
            params.put("password", againmima.getText().toString());

            // 利用finalHttp包传递参数
            FinalHttp finalHttp = new FinalHttp();
            // Zero retries and a 5000 ms timeout mean one attempt, and failures arrive in
            // onFailure.
            finalHttp.configRequestExecutionRetryCount(0);
            finalHttp.configTimeout(5000);// 设置连接超时时间

            finalHttp.post("http://app-server.example/json_pass_update.php", params,
                    new AjaxCallBack<String>() {

                        @Override
                        public void onFailure(Throwable t, int errorNo,
                                              String strMsg) {
                            if (!isFinishing()) {
                                pd.dismiss();
                            }
                            Toast.makeText(ChangePasswordTwo.this, "网络缓慢，请重试。",
                                    2).show();

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String t) {

                            try {
                                JSONObject json = new JSONObject(t);
                                // Only message 0 counts as success, and any other integer is
                                // reported as failure. A body without an integer message field
                                // throws JSONException, which is also reported as failure.
                                int message = json.getInt("message");
                                if (message == 0) {

                                    Toast.makeText(ChangePasswordTwo.this, "修改成功",
                                            2).show();

                                    // On success the user is logged out. The dialog cannot be
                                    // cancelled and stays up until logout reports back on either
                                    // path.
                                    AppContext.getInstance().logout(
                                            new EMCallBack() {

                                                @Override
                                                public void onSuccess() {
                                                    // Logout callbacks are moved to the UI thread
                                                    // because they touch the dialog and start
                                                    // activities.
                                                    runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {

                                                            if (!isFinishing()) {
                                                                pd.dismiss();
                                                            }
                                                            try {
                                                                // An IOException while clearing the cached json_user
                                                                // entry is only printed, and the remaining steps
                                                                // still run.
                                                                AppContext.getInstance().setDiskCache("json_user",
                                                                        "");
                                                            } catch (IOException e) {
                                                                e
                                                                        .printStackTrace();
                                                            }
                                                            // The phone number from the intent becomes the
                                                            // stored user name.
                                                            AppContext.getInstance().setUserName(mobile);
                                                            // Only NavigationActivity is finished here, unlike
                                                            // the finishAllActivity call in ChangePassword.
                                                            // LoginActivity is then started from this activity's
                                                            // context.
                                                            BaseApplication.baseApplication.finishActivity(
                                                                    NavigationActivity.class);
                                                            startActivity(new Intent(ChangePasswordTwo.this, LoginActivity.class));
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onProgress(int progress, String status) {

                                                }

                                                @Override
                                                public void onError(int code, String message) {
                                                    runOnUiThread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            if (!isFinishing()) {
                                                                pd.dismiss();
                                                            }
                                                            // On logout failure the dialog is dismissed and a
                                                            // toast asks the user to sign in again, but no
                                                            // activity is started.
                                                            Toast.makeText(ChangePasswordTwo.this, "退出登录失败，请重新登录",
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            });


                                } else {
                                    if (!isFinishing()) {
                                        pd.dismiss();
                                    }
                                    Toast.makeText(ChangePasswordTwo.this, "修改失败",
                                            2).show();
                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                                if (!isFinishing()) {
                                    pd.dismiss();
                                }
                                Toast.makeText(ChangePasswordTwo.this, "修改失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            Toast.makeText(ChangePasswordTwo.this, "网络未连接,请连接您的网络!",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
