/*
 * Lets the user edit a group's announcement, with the circle id and current text arriving as
 * intent extras. A text watcher keeps the editor at MAXLINES lines by deleting characters. The
 * right title button sends the trimmed text through one UpdateNoticeAsyPost. That request is built
 * once in initView with the circle id filled in, and each submit only sets its notice field before
 * executing. On success the activity returns result code 200 with the saved text under "notice"
 * and closes; the left button closes without saving.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.conn.UpdateNoticeAsyPost;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * 编辑群公告，没有统计字数限制
 */
public class EditGroupNoticeActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_content)
    EditText editContent;

    /**
     * notice holds the last submitted trimmed text, so the success callback returns exactly what
     * was sent.
     */
    String circle_id, notice;

    UpdateNoticeAsyPost updateNoticeAsyPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_group_notice);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        initTitle(titleView, "群公告", "  ", "完成");
        titleView.setOnTitleItemClickListener(this);
        circle_id = getIntent().getStringExtra("circle_id");
        editContent.setText(getIntent().getStringExtra("notice"));
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // getLineCount counts the editor's laid-out lines, so wrapped text counts toward
                // the limit, not just newlines.
                int lines = editContent.getLineCount();
                if (lines > MAXLINES) {
                    String text = editable.toString();
                    int cursorStart = editContent.getSelectionStart();
                    int cursorEnd = editContent.getSelectionEnd();
                    // With a plain caret strictly inside the text, the character just before it is
                    // dropped: "abcd" with the caret at 3 becomes "ab" + "d" = "abd". A selection,
                    // or a caret at position 0 or at the end, drops the final character instead.
                    if (cursorStart == cursorEnd && cursorStart < text.length() && cursorStart >= 1) {
                        text = text.substring(0, cursorStart - 1) + text.substring(cursorStart, text.length());
                    } else {
                        text = text.substring(0, editable.length() - 1);
                    }

                    // setText triggers this watcher again, which rechecks the line count against
                    // the shortened text.
                    editContent.setText(text);
                    // 新光标所在位置
                    editContent.setSelection(editContent.getText().length());
                }
            }
        });
        // Created once per screen; its circle_id is assigned just below and its notice in
        // onRightItemClicked.
        updateNoticeAsyPost = new UpdateNoticeAsyPost("", "", new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, String ob) throws Exception {
                super.onSuccess(toast, type, ob);
                showToast("群公告更新成功");
                setResult(200, new Intent().putExtra("notice", notice));
                finish();
            }
        });
        updateNoticeAsyPost.circle_id = circle_id;
    }

    /**
     * 公告可编辑行数
     */
    int MAXLINES = 7;

    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        notice = editContent.getText().toString().trim();
        // Whitespace-only input trims to an empty string and is rejected before any request is
        // made.
        if (TextUtils.isEmpty(notice)) {
            showToast("群公告不能为空");
        } else {
            updateNoticeAsyPost.notice = this.notice;
            updateNoticeAsyPost.execute(activity);
        }
    }

}
