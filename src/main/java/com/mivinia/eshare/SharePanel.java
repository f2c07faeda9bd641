/*
 * Abstract bottom share sheet whose subclass supplies the shared content through
 * getShareTargetBean. Every constructor builds shareList, which is the six defaults, the requested
 * types or the caller's list, and then calls initShareTargetBean to create the EShare instance.
 * show builds the BottomPopPanel with a four-column grid on its first call and reuses it
 * afterwards. An item click runs the EShare method for its type, then the custom listener, then
 * closes the sheet.
 */
package com.mivinia.eshare;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SharePanel {
    ShareAdapter adapter;
    Activity activity;
    BottomPopPanel bottomPopPanel;
    private OnCustomItemClickListener onCustomItemClickListener;
    protected RecyclerView recyclerView;
    private EShare share;
    List<ShareBean> shareList;
    ShareTargetBean shareTargetBean;
    /**
     * A type with no branch here, such as CUSTOM, triggers no EShare call but still reaches the
     * custom listener and closes the sheet.
     */
    ShareAdapter.OnItemClickedListener shareItemClickListener = new ShareAdapter.OnItemClickedListener() {
        @Override
        public void onItemClicked(int position) {
            ShareBean item = SharePanel.this.adapter.getItem(position);
            if (item.shareType == ShareType.SINA_WEIBO) {
                SharePanel.this.share.shareSINA();
            } else if (item.shareType == ShareType.WECHAT) {
                SharePanel.this.share.shareWechat();
            } else if (item.shareType == ShareType.WECHAT_MOMENT) {
                SharePanel.this.share.shareWechatMoment();
            } else if (item.shareType == ShareType.QQ) {
                SharePanel.this.share.shareQQ();
            } else if (item.shareType == ShareType.QZONE) {
                SharePanel.this.share.shareQZONE();
            } else if (item.shareType == ShareType.COPYLINK) {
                SharePanel.this.share.shareCOPYLINK();
            }
            if (SharePanel.this.onCustomItemClickListener != null) {
                SharePanel.this.onCustomItemClickListener.onClicked(item);
            }
            SharePanel.this.dismiss();
        }
    };

    /**
     * Called from the superclass constructor, before the subclass constructor body runs; it must
     * not return null because AppName is written right after.
     */
    public abstract ShareTargetBean getShareTargetBean();

    public SharePanel(Activity activity) {
        this.activity = activity;
        this.shareList = new ArrayList();
        this.shareList.add(new ShareBean("新浪微博", R.mipmap.e_weibo, ShareType.SINA_WEIBO));
        this.shareList.add(new ShareBean("微信好友", R.mipmap.e_wechat, ShareType.WECHAT));
        this.shareList.add(new ShareBean("微信朋友圈", R.mipmap.e_wechat_woment, ShareType.WECHAT_MOMENT));
        this.shareList.add(new ShareBean("QQ好友", R.mipmap.e_qq, ShareType.QQ));
        this.shareList.add(new ShareBean("QQ空间", R.mipmap.e_qzone, ShareType.QZONE));
        this.shareList.add(new ShareBean("复制链接", R.mipmap.e_link, ShareType.COPYLINK));
        initShareTargetBean();
    }

    /**
     * Keeps the given order and repeats duplicates; CUSTOM matches no branch and is skipped. For
     * example, (QQ, WECHAT) yields QQ好友 then 微信好友.
     */
    public SharePanel(Activity activity, ShareType... shareTypeArr) {
        this.activity = activity;
        this.shareList = new ArrayList();
        for (int i = 0; i < shareTypeArr.length; i++) {
            if (shareTypeArr[i] == ShareType.SINA_WEIBO) {
                this.shareList.add(new ShareBean("新浪微博", R.mipmap.e_weibo, ShareType.SINA_WEIBO));
            } else if (shareTypeArr[i] == ShareType.WECHAT) {
                this.shareList.add(new ShareBean("微信好友", R.mipmap.e_wechat, ShareType.WECHAT));
            } else if (shareTypeArr[i] == ShareType.WECHAT_MOMENT) {
                this.shareList.add(new ShareBean("微信朋友圈", R.mipmap.e_wechat_woment, ShareType.WECHAT_MOMENT));
            } else if (shareTypeArr[i] == ShareType.QQ) {
                this.shareList.add(new ShareBean("QQ好友", R.mipmap.e_qq, ShareType.QQ));
            } else if (shareTypeArr[i] == ShareType.QZONE) {
                this.shareList.add(new ShareBean("QQ空间", R.mipmap.e_qzone, ShareType.QZONE));
            } else if (shareTypeArr[i] == ShareType.COPYLINK) {
                this.shareList.add(new ShareBean("复制链接", R.mipmap.e_link, ShareType.COPYLINK));
            }
        }
        initShareTargetBean();
    }

    /**
     * The caller's list is stored as is and later handed to the adapter, so both share it.
     */
    public SharePanel(Activity activity, List<ShareBean> list) {
        this.activity = activity;
        this.shareList = list;
        initShareTargetBean();
    }

    /**
     * The target bean must exist before EShare is built because EShare receives it. Calling this
     * again replaces both the bean and the EShare instance.
     */
    public void initShareTargetBean() {
        this.shareTargetBean = getShareTargetBean();
        // Overwrites any AppName the subclass set with the app_name string resource.
        this.shareTargetBean.AppName = this.activity.getResources().getString(R.string.app_name);
        this.share = new EShare(this.activity, this.shareTargetBean);
    }

    public void show() {
        if (this.bottomPopPanel == null) {
            initBottomPop();
        }
        // On later calls the existing panel and adapter are shown again without rebuilding.
        this.bottomPopPanel.show();
    }

    private void initBottomPop() {
        this.bottomPopPanel = new BottomPopPanel(this.activity, R.layout.bottom_share);
        this.bottomPopPanel.setCancelable(true);
        this.recyclerView = (RecyclerView) this.bottomPopPanel.findViewById(R.id.recycler_view);
        // With the six defaults this gives two rows: four items, then two.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 4));
        this.adapter = new ShareAdapter(this.activity, this.shareList);
        this.adapter.setOnItemClickedListener(this.shareItemClickListener);
        this.recyclerView.setAdapter(this.adapter);
        this.bottomPopPanel.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePanel.this.dismiss();
            }
        });
    }

    public void dismiss() {
        BottomPopPanel bottomPopPanel = this.bottomPopPanel;
        // Does nothing before show has built the panel.
        if (bottomPopPanel != null) {
            bottomPopPanel.dismiss();
        }
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener onCustomItemClickListener) {
        this.onCustomItemClickListener = onCustomItemClickListener;
    }

    public interface OnCustomItemClickListener {
        void onClicked(ShareBean shareBean);
    }
}
