/*
 * Shows blacklisted users in a RecyclerView, one row per user with avatar and nickname, and
 * removes a user from the blacklist on a confirmed long press. Each onBindViewHolder creates a
 * Listener that attaches itself to the row container. On confirmation the Listener sends the
 * server removal request. On success it asks RongIM to drop the user from its blacklist and
 * deletes the entry from the shared list, which redraws the view. The row's long-click handler is
 * detached while the request is pending and restored when it ends, so one row cannot start two
 * removals at once.
 */
package com.belrivel.app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.bean.BlackListBean;
import com.belrivel.app.conn.BlacklistRemoveAsyGet;
import com.belrivel.app.fragment.MessageFragment;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class BlackListAdapter extends RecyclerView.Adapter<BlackListAdapter.ViewHolder> {
    Activity activity;
    List<BlackListBean.DataBean> list;
    LayoutInflater inflater;

    public BlackListAdapter(Activity activity, List<BlackListBean.DataBean> list) {
        this.activity = activity;
        this.list = list;
        inflater = this.activity.getLayoutInflater();
    }

    @Override
    public BlackListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, then passed through the scale helper before the holder binds
        // its child views.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.common_list_item_userbar, null);
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadView(root));
    }

    @Override
    public void onBindViewHolder(BlackListAdapter.ViewHolder holder, int position) {
        BlackListBean.DataBean dataBean = list.get(position);
        holder.avatar.setImageURI(Uri.parse(dataBean.getAvatar()));
        holder.username.setText(dataBean.getNick_name());
        // The Listener registers itself on the container in its constructor, so creating it is
        // enough; it replaces whatever listener the recycled row had before.
        new Listener(holder.container, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes by index and redraws the whole list rather than notifying a single removal.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllItem() {
        list.clear();
        notifyDataSetChanged();
    }

    public BlackListBean.DataBean getItem(int position) {
        return list.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.container)
        RelativeLayout container;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One instance per bind, holding the row container and the position that row was bound at.
     */
    private class Listener implements View.OnClickListener, View.OnLongClickListener {
        ViewGroup viewGroup;
        int position;

        public Listener(ViewGroup viewGroup, int position) {
            this.viewGroup = viewGroup;
            this.position = position;
            this.viewGroup.setOnClickListener(this);
            this.viewGroup.setOnLongClickListener(this);
        }


        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要将对方移出黑名单吗？");
                    // Captured before the dialog opens, so the callbacks below act on this same
                    // entry even if positions shift before the user confirms.
                    final BlackListBean.DataBean item = getItem(position);
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Detaching the long-click handler keeps a second removal request for
                            // this row from starting until the first one finishes.
                            viewGroup.setOnLongClickListener(null);
                            new BlacklistRemoveAsyGet(BaseApplication.basePreferences.getUID(), item.getUser_id(), new AsyCallBack<String>() {
                                @Override
                                public void onFail(String toast, int type) {
                                    // Restores the handler so the user can retry after a failed
                                    // request.
                                    viewGroup.setOnLongClickListener(Listener.this);
                                }

                                @Override
                                public void onSuccess(String toast, int type, String s) throws Exception {
                                    super.onSuccess(toast, type, s);
                                    // The RongIM blacklist is changed only after the server
                                    // reports success.
                                    RongIM.getInstance().removeFromBlacklist(item.getUser_id(), new RongIMClient.OperationCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(activity, "您已将对方移出黑名单", Toast.LENGTH_SHORT).show();
                                            // There may be no live MessageFragment instance, in
                                            // which case no refresh is attempted.
                                            if(MessageFragment.getINSTANCE() !=null){
                                                MessageFragment.getINSTANCE().onRefresh();
                                            }

                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {
                                        }
                                    });
                                    // Runs right after the RongIM call is started, without waiting
                                    // for its callback.
                                    viewGroup.setOnLongClickListener(Listener.this);
                                    // Looks the item up again instead of using the stored
                                    // position, because earlier removals can have shifted indices;
                                    // -1 means the entry is already gone.
                                    int index = list.indexOf(item);
                                    if (index >= 0) {
                                        removeItem(index);
                                    }
                                }
                            }).execute(activity);
                        }
                    });
                    dialog.show();
                    break;
            }
            // Returning false reports the long click as not consumed.
            return false;
        }

        /**
         * Short taps on the container are received but trigger nothing.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.container:
                    break;
            }
        }
    }
}
