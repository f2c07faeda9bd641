/*
 * Stand-in for Aspsine's IRecyclerView (com.aspsine.irecyclerview), published on JitPack only, not on
 * any registry reachable here: the load-more footer at the end of the list. GONE shows nothing;
 * LOADING shows a spinner with a line of text. Its views are built in code.
 */
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    private final View loadingView;
    private Status status = Status.GONE;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.HORIZONTAL);
        loading.setGravity(Gravity.CENTER);
        loading.setPadding(pad, pad, pad, pad);
        loading.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        loading.addView(text);
        loadingView = loading;
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        this.status = status;
        loadingView.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
    }

    public Status getStatus() {
        return status;
    }
}
