/*
 * Backs a list of editable link rows, each a title and a url, capped at MAX_LENGTH entries.
 * getView reuses row views through their tag and updates the row's WatcherAndListener with the
 * current position. Its two TextWatchers write edited text into the BusnisessUrlBean at that
 * position and call notifyDataSetChanged, and its click handler deletes the row. Touch listeners
 * record the last touched field and row, so focus and cursor return to that field after each
 * rebind. onAddClicked appends an empty bean, or shows a toast once the limit is reached.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.bean.BusnisessUrlBean;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NewBusinessGroupAdaAdapter extends BaseAdapter {
    private List<BusnisessUrlBean> lists;
    private Activity activity;
    /**
     * onAddClicked refuses to add once the list holds 9 or more entries.
     */
    public static final int MAX_LENGTH = 9;
    private LayoutInflater layoutInflater;

    public NewBusinessGroupAdaAdapter(Activity activity, List<BusnisessUrlBean> lists) {
        // The caller's list is kept, not copied, so edits, additions and deletions show up in the
        // caller's list.
        this.lists = lists;
        this.activity = activity;
        layoutInflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public BusnisessUrlBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = BoundViewHelper.boundView(holder, ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) layoutInflater.inflate(R.layout.activity_new_business_group_url_item, null)));
            holder.initView(view);
            // Created once per row view and stored in the holder, so the watchers are added only
            // once; a reused view only updates the position, and the watchers do not stack.
            holder.watcherAndListener = new WatcherAndListener();
            holder.urlTitle.addTextChangedListener(holder.watcherAndListener.titleWatcher);
            holder.url.addTextChangedListener(holder.watcherAndListener.urlWatcher);
            holder.delete.setOnClickListener(holder.watcherAndListener);
            holder.watcherAndListener.upDataPosition(position);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            holder.watcherAndListener.upDataPosition(position);
        }
        // setText fires the watchers, which write any changed text into lists at the watcher's position.
        // That is why the position is updated above, before this call.
        holder.urlTitle.setText(lists.get(position).title);
        holder.url.setText(lists.get(position).url);
        // Each field is tagged with its row position so the touch listeners can tell which row was
        // touched.
        holder.urlTitle.setTag(position);
        holder.url.setTag(position);
        // Returning false leaves the touch to the EditText, so it still takes focus and places the
        // cursor.
        holder.urlTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchTitlePosition = (Integer) v.getTag();
                mTouchUrlPosition = -1;
                return false;
            }
        });
        holder.url.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTouchTitlePosition = -1;
                mTouchUrlPosition = (Integer) v.getTag();
                return false;
            }
        });

        // restore focus to the field that was last touched
        if (mTouchTitlePosition == position) {
            holder.urlTitle.requestFocus();
            holder.urlTitle.setSelection(holder.urlTitle.getText().length());
        } else {
            // Rows other than the recorded one drop focus, so at most one title field keeps focus
            // after a rebind.
            holder.urlTitle.clearFocus();
        }
        if (mTouchUrlPosition == position) {
            holder.url.requestFocus();
            holder.url.setSelection(holder.url.getText().length());
        } else {
            holder.url.clearFocus();
        }
        return view;
    }

    private class WatcherAndListener implements View.OnClickListener {
        private int position;

        /**
         * Called on every getView, so the watchers and the delete click act on the row the view
         * currently shows.
         */
        public void upDataPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    // Deletes the bean at this row's position and redraws the list.
                    removeItem(position);
                    break;
            }
        }

        public TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returning early on equal text matters because getView's setText fires this
                // watcher; without the check, each rebind would call notifyDataSetChanged again
                // and rebind without end.
                BusnisessUrlBean tempBean = lists.get(position);
                if (s.toString().equals(tempBean.title)) {
                    return;
                }
                tempBean.title = s.toString();
                // The same bean object is set back in place; the notify then rebinds rows, and
                // getView restores focus to the touched field.
                lists.set(position, tempBean);
                notifyDataSetChanged();
            }
        };
        public TextWatcher urlWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the title watcher: identical text from getView's setText ends here
                // without another notify.
                BusnisessUrlBean tempBean = lists.get(position);
                if (s.toString().equals(tempBean.url)) {
                    return;
                }
                tempBean.url = s.toString();
                lists.set(position, tempBean);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * -1 matches no row, so until a field is touched no row requests focus.
     */
    private int mTouchTitlePosition = -1;
    private int mTouchUrlPosition = -1;

    /**
     * For example, with 8 entries a ninth empty bean is added; with 9 the toast is shown and
     * nothing is added.
     */
    public void onAddClicked() {
        if (lists.size() >= MAX_LENGTH) {
            showToast("已达到最大网址数");
        } else {
            lists.add(new BusnisessUrlBean());
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position) {
        // Every row is rebound, so each WatcherAndListener gets its shifted position on the next
        // getView.
        lists.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Holds the five bound fields plus the row's WatcherAndListener, and is stored as the row
     * view's tag.
     */
    static class ViewHolder {
        @Bind(R.id.url_title)
        EditText urlTitle;
        @Bind(R.id.chose_title)
        LinearLayout choseTitle;
        @Bind(R.id.url)
        EditText url;
        @Bind(R.id.chose_link)
        LinearLayout choseLink;
        @Bind(R.id.delete)
        ImageView delete;
        WatcherAndListener watcherAndListener;

        public void initView(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private Toast toast;

    /**
     * The first call creates the toast with the text; later calls change the text on the same
     * instance and show it again.
     */
    private void showToast(@NonNull String s) {
        if (toast == null) {
            toast = Toast.makeText(activity, s, Toast.LENGTH_SHORT);
        } else {
            toast.setText(s);
        }
        toast.show();
    }


}
