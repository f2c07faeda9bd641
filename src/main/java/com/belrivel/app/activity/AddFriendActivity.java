/*
 * Collects a keyword for a friend search and opens AddFriendResultActivity with it as the key
 * extra. A search starts either from a tap on the search text or from the keyboard's search
 * action. The jumpAble flag stops a second launch while one is pending, and onPause resets it.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.view.TitleView;

/**
 * * 添加好友
 */
public class AddFriendActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    @Bind(R.id.search_text)
    TextView search_text;

    /**
     * While true a search may start. It goes false on submit, and back to true on empty input or
     * in onPause.
     */
    private boolean jumpAble=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        ButterKnife.bind(this);
        initTitle(titleView, "添加朋友", "");
        initView();
    }

    @Override
    public void initView() {

        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doJumpSearch();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME_ACTION_SEARCH is the keyboard's search key, and UNSPECIFIED with a non-null
                // keyEvent covers an Enter key press. Returning false leaves the action to the
                // editor's default handling as well.
                if (i == EditorInfo.IME_ACTION_SEARCH || (i == EditorInfo.IME_ACTION_UNSPECIFIED && keyEvent != null)) {
                    doJumpSearch();
                }
                return false;
            }
        });
    }

    private void doJumpSearch() {
        if(jumpAble){
            // The flag is cleared before anything else, so a second tap or Enter before the result
            // screen opens does nothing.
            jumpAble=!jumpAble;

            // The text is trimmed first, so input of only spaces counts as empty and is rejected.
            String key=searchEdit.getText().toString().trim();
            if(key.equals("")){
                jumpAble=true;
                showToast("关键字不能为空");
            }else{
                startActivity(new Intent(activity, AddFriendResultActivity.class).putExtra("key",key));
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs when the result screen covers this one, so returning here allows a new
        // search.
        jumpAble=true;
    }
}
