/*
 * Edits the signed-in user's self-introduction. The editor starts from the intro cached in
 * basePreferences, and a text watcher keeps it at MAXLINES lines by deleting characters. The right
 * title button posts the trimmed text as the "intro" field through UserUpdateAsyPost. Only after
 * the server reports success is the cached intro updated and the text returned under "intro" with
 * result code 0. A failure shows the server's toast and does not finish.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.UserUpdateAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 设置介绍，没有统计字数限制
 */
public class EditIntroActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_intro)
    EditText editIntro;
    @Bind(R.id.intro_container)
    LinearLayout introContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_intro);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "介绍", "   ", "保存");
        titleView.setOnTitleItemClickListener(this);
        editIntro.setText(basePreferences.getINTRO());
        editIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The count is of laid-out lines, so long wrapped text can trip the limit without
                // any newline.
                int lines = editIntro.getLineCount();
                if (lines > MAXLINES) {
                    String text = editable.toString();
                    int cursorStart = editIntro.getSelectionStart();
                    int cursorEnd = editIntro.getSelectionEnd();
                    // A caret inside the text removes the character before it, so "hello" with the
                    // caret at 2 becomes "h" + "llo" = "hllo". A selection, or a caret at either
                    // end, removes the final character instead.
                    if (cursorStart == cursorEnd && cursorStart < text.length() && cursorStart >= 1) {
                        text = text.substring(0, cursorStart - 1) + text.substring(cursorStart, text.length());
                    } else {
                        text = text.substring(0, editable.length() - 1);
                    }
                    // setText runs this watcher again on the shorter text. The caret is then moved
                    // to the end because its old position may no longer exist.
                    editIntro.setText(text);
                    // 新光标所在位置
                    editIntro.setSelection(editIntro.getText().length());
                }
            }
        });
    }

    /**
     * 介绍可编辑行数
     */
    int MAXLINES = 7;


    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        final String intro = editIntro.getText().toString().trim();
        // Whitespace-only input is rejected because trim leaves an empty string.
        if (intro.equals("")) {
            showToast("请输入您的介绍");
        } else {
            new UserUpdateAsyPost(getUID(), "intro", intro, new AsyCallBack<UserUpdateAsyPost.UserUpdateBean>() {
                @Override
                public void onSuccess(String toast, int type, UserUpdateAsyPost.UserUpdateBean userUpdateBean) throws Exception {
                    super.onSuccess(toast, type, userUpdateBean);
                    showToast(userUpdateBean.message);
                    // The local cache is written only on success, so it matches what the server
                    // accepted.
                    basePreferences.setINTRO(intro);
                    setResult(0, new Intent().putExtra("intro", intro));
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    showToast(toast);
                }
            }).execute(activity);
        }
    }
}
