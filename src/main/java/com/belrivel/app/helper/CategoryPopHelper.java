/*
 * Shows a two-level category picker in a popup. A list request fills parent_list with parent
 * categories, and tapping a parent fills child_list with its children. Tapping a child, or the
 * first parent entry, stores a key and title and closes the popup. The dismiss listener passes
 * them to the subclass through onPopDismiss, but only when key is non-empty. The constructor
 * starts the request, and showPop starts it again while no parent adapter has been built.
 */
package com.belrivel.app.helper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belrivel.app.R;
import com.belrivel.app.adapter.PopCategoryChildAdapter;
import com.belrivel.app.adapter.PopCategoryParentAdapter;
import com.belrivel.app.bean.CategoryListsBean;
import com.belrivel.app.conn.CategoryListsAsyGet;
import com.belrivel.app.utils.UIUtil;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class CategoryPopHelper implements View.OnClickListener {
    Activity activity;

    PopupWindow popupWindow;

    CategoryListsAsyGet categoryListsAsyGet = new CategoryListsAsyGet(new AsyCallBack<CategoryListsBean>() {
        @Override
        public void onSuccess(String toast, int type, CategoryListsBean categoryListsBean) throws Exception {
            super.onSuccess(toast, type, categoryListsBean);
            parentAdapter = new PopCategoryParentAdapter(activity, categoryListsBean.getData()) {
                @Override
                public void onItemClicked(int position) {
                    // Position 0 closes the popup at once with key "0". Any other parent only
                    // swaps in its children and leaves the popup open until a child is tapped.
                    if (position != 0){
                        title = parentAdapter.getItem(position).getName();
                        childAdapter = new PopCategoryChildAdapter(activity, parentAdapter.getItem(position).getChild()) {
                            @Override
                            public void onItemClicked(int position) {
                                // The child's id becomes the key while title still holds the
                                // parent's name, so onPopDismiss receives a child id paired with
                                // its parent's name.
                                key = childAdapter.getItem(position).getId();
                                popupWindow.dismiss();
                            }
                        };
                        child_list.setAdapter(childAdapter);
                    }else{
                        title = "全部分类";
                        key = "0";
                        Log.e("0 clicked", title + "  ^  key" + key);
                        popupWindow.dismiss();
                    }
                }
            };
            parent_list.setAdapter(parentAdapter);
            // This replays the click for the position given to the constructor. The matching
            // children are shown straight away. Position 0 is replayed only while the popup is
            // hidden, so an open popup is not closed with key "0".
            parentAdapter.setChosedPosition(chosedPosition);
            if (chosedPosition != 0 || !popupWindow.isShowing()) {
                parentAdapter.onItemClicked(chosedPosition);
            }
        }
    });
    RecyclerView parent_list, child_list;
    LinearLayout container;

    PopCategoryParentAdapter parentAdapter;
    PopCategoryChildAdapter childAdapter;

    /**
     * The item clicks write these and the dismiss listener reads them. An empty key means nothing
     * was chosen, which suppresses onPopDismiss.
     */
    String key = "", title = "";

    int chosedPosition = -1;

    public CategoryPopHelper(Activity activity, int chosedPosition) {
        this.activity = activity;

        View contentView = activity.getLayoutInflater().inflate(R.layout.pop_category, null);
        contentView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) contentView);

        parent_list = (RecyclerView) contentView.findViewById(R.id.parent_list);
        child_list = (RecyclerView) contentView.findViewById(R.id.child_list);
        container = (LinearLayout) contentView.findViewById(R.id.container);

        container.setOnClickListener(this);

        parent_list.setLayoutManager(new LinearLayoutManager(activity));
        parent_list.setHasFixedSize(true);

        child_list.setLayoutManager(new LinearLayoutManager(activity));
        child_list.setHasFixedSize(true);

        popupWindow = UIUtil.initPopWindow(contentView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (key != null && key.length() > 0) {
                    onPopDismiss(key, title);
                }
            }
        });

        // This is assigned before the request is started, so the success callback reads the
        // caller's position rather than the -1 default.
        this.chosedPosition = chosedPosition;

        categoryListsAsyGet.execute(activity);
    }

    public void showPop(View view) {
        // Clearing key here stops a close without a new pick from reporting the previous choice.
        key = "";
        // A null adapter means the earlier request has not delivered yet, so it is run again;
        // otherwise the existing parent adapter is bound again.
        if (parentAdapter == null) {
            categoryListsAsyGet.execute(activity);
        } else {
            parent_list.setAdapter(parentAdapter);
        }
        popupWindow.showAsDropDown(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                // Clearing key before dismissing makes the dismiss listener skip onPopDismiss, so
                // a tap on the container acts as a cancel.
                key = "";
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * The dismiss listener calls this with the stored key and title, and never with a null or
     * empty key.
     */
    public abstract void onPopDismiss(String key, String title);
}
