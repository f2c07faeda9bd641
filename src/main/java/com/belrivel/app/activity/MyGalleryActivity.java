/*
 * Shows a two-column photo album: the user's own, with upload and delete, or a read-only album
 * when an owner_id extra names another user. One list request loads the photos; responses are
 * applied only while isFreshing is set, which onRefresh raises and onEnd clears, and load-more
 * does nothing. Uploading goes from a bottom panel to the image selector, then back through
 * onActivityResult to an upload helper, whose callback posts the uploaded paths and then
 * refreshes. The title's right button switches the adapter between browse and delete mode and, on
 * leaving delete mode, removes the checked photos.
 */
package com.belrivel.app.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.belrivel.app.R;
import com.belrivel.app.adapter.MyGalleryAdapter;
import com.belrivel.app.bean.PhotosListBean;
import com.belrivel.app.conn.PhotosCreateAsyPost;
import com.belrivel.app.conn.PhotosDestroyAsyPost;
import com.belrivel.app.conn.PhotosListsAsyGet;
import com.belrivel.app.fragment.ShowImageFragment;
import com.belrivel.app.helper.OSSImageUpdataHelper;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.selector.ImageConfig;
import com.belrivel.app.selector.ImageSelector;
import com.belrivel.app.selector.LoadImage;
import com.mivinia.eshare.BottomPopPanel;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, TitleView.OnTitleItemClickListener {


    /**
     * Created by the first refreshing response as an anonymous subclass that opens
     * ShowImageFragment on item click.
     */
    MyGalleryAdapter adapter;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.recyclerview)
    IRecyclerView recyclerview;
    @Bind(R.id.updata_photo)
    TextView updata_photo;

    /**
     * Selection cap for one upload batch; it is shown in the bottom panel and passed to the image
     * selector.
     */
    private final int MAX_SELECT_PIC_NUM = 9;

    OSSImageUpdataHelper ossImageUpdataHelper;

    /**
     * Starts true so the first load creates the adapter; onEnd clears it, so a response that
     * arrives without a preceding onRefresh is ignored.
     */
    boolean isFreshing = true;

    /**
     * Lists photos for the current user; initView swaps in owner_id and status "1" when showing
     * another user's album.
     */
    PhotosListsAsyGet photosListsAsyGet = new PhotosListsAsyGet(getUID(), "all", "2", new AsyCallBack<PhotosListBean>() {
        @Override
        public void onSuccess(String toast, int type, PhotosListBean info) throws Exception {
            super.onSuccess(toast, type, info);
            if (isFreshing) {
                // The toast only warns; the data, null or empty, is still handed to the adapter
                // code below.
                if (info.getData() == null || info.getData().size() == 0) {
                    Toast.makeText(activity, "您还未上传照片到相册", Toast.LENGTH_SHORT).show();
                }
                if (adapter == null) {
                    recyclerview.setAdapter(adapter = new MyGalleryAdapter(activity, info.getData()) {
                        @Override
                        public void OnItemClickListener(List<String> picList, int position) {
                            List<String> picListTrumb = new ArrayList<>();
                            // The clicked position is reduced by one before it becomes the
                            // viewer's start index, and the thumbnail list is passed empty.
                            ShowImageFragment showImageFragment = ShowImageFragment.newInstance(new ShowImageFragment.ShowImageData(position - 1, picList, picListTrumb));
                            FragmentTransaction ft = MyGalleryActivity.this.activity.getFragmentManager().beginTransaction();
                            ft.add(showImageFragment, "showImage");
                            // Committing with state loss allowed lets the viewer open even after
                            // the activity state has been saved, though the transaction is then
                            // lost on restore.
                            ft.commitAllowingStateLoss();
                        }
                    });
                } else {
                    adapter.replace(info.getData());
                }
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            isFreshing = false;
            recyclerview.setRefreshing(false);
        }
    });
    /**
     * Its photos_id is filled with the comma-joined checked ids just before each execute in
     * onRightItemClicked.
     */
    PhotosDestroyAsyPost photosDestroyAsyPost = new PhotosDestroyAsyPost("", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("删除成功");
        }
    });

    private final String updataPath = "http://photo-bucket.example/gallery/";
    private String tempCover = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallery);
        ButterKnife.bind(this);
        initView();
        photosListsAsyGet.execute(activity);
    }

    TextView upLoadPicNum;
    BottomPopPanel bottomPopPanel = null;

    @Override
    public void initView() {
        // A missing owner_id, or one equal to the current user, means the user's own album.
        owner_id = getIntent().getStringExtra("owner_id");
        if (owner_id != null && !owner_id.equals(getUID())) {
            photosListsAsyGet.user_id = owner_id;
            photosListsAsyGet.status = "1";
            initTitle(titleView, "相册", "");
            updata_photo.setVisibility(View.GONE);
        } else {
            initTitle(titleView, "我的相册", "  ", "编辑");
            titleView.setOnTitleItemClickListener(this);
            updata_photo.setVisibility(View.VISIBLE);
        }
        recyclerview.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerview.setHasFixedSize(true);
        recyclerview.setOnLoadMoreListener(this);
        recyclerview.setOnRefreshListener(this);
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        // The panel is built once per activity, even if initView runs again.
        if (bottomPopPanel == null) {
            initBottomPopPanel();
        }
    }

    private void initBottomPopPanel() {
        bottomPopPanel = new BottomPopPanel(this, R.layout.activity_report_bottom);
        bottomPopPanel.setCancelable(true);
        upLoadPicNum = (TextView) bottomPopPanel.findViewById(R.id.photo_num);
        upLoadPicNum.setText("您每次最多可上传" + MAX_SELECT_PIC_NUM + "张");
        bottomPopPanel.findViewById(R.id.photo_num).setOnClickListener(bottomOnClickListener);
        bottomPopPanel.findViewById(R.id.gallery).setOnClickListener(bottomOnClickListener);
        bottomPopPanel.findViewById(R.id.cancle).setOnClickListener(bottomOnClickListener);
    }

    ArrayList<ImageBean> imageBeanList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code, not the request code; 1000 is the only case handled.
        switch (resultCode) {
            case 1000:
                imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
                Log.e("imageBeanList","imageBeanList.size="+imageBeanList.size());
                // A new helper is made for each selection, replacing any earlier one and its
                // callback.
                ossImageUpdataHelper = new OSSImageUpdataHelper(activity, updata_photo, imageBeanList, "gallery/");
                ossImageUpdataHelper.setOnSuccessUpdataToServer(new OSSImageUpdataHelper.OnSuccessUpdataToServer() {
                    @Override
                    public void updataToServer(ArrayList<String> updataedList) {
                        // comma-separated full URLs of the uploaded images
                        tempCover = "";
                        // Builds a comma-joined list of full URLs: uploaded names a.jpg and b.jpg
                        // become updataPath+a.jpg,updataPath+b.jpg, and an empty list leaves
                        // tempCover empty.
                        for (int i = 0; i < updataedList.size(); i++) {
                            if (tempCover.equals("")) {
                                tempCover = updataPath + updataedList.get(i);
                            } else {
                                tempCover = tempCover + "," + updataPath + updataedList.get(i);
                            }
                        }
                        new PhotosCreateAsyPost(getUID(), tempCover, new AsyCallBack<String>() {
                            @Override
                            public void onSuccess(String toast, int type, String info) throws Exception {
                                super.onSuccess(toast, type, info);
                                showToast(info);
                                // Reloading after a successful save shows the new photos, because
                                // list responses are applied only while refreshing.
                                onRefresh();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                showToast(toast);
                            }
                        }).execute(activity);
                    }
                });
                break;
        }

    }

    private String owner_id = "";

    View.OnClickListener bottomOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The count label and the gallery row both open the selector in request mode with the
            // 9-photo cap; every click, including cancel, then closes the panel.
            switch (v.getId()) {
                case R.id.gallery:
                case R.id.photo_num:
                    ImageConfig imc = new ImageConfig.Builder(MyGalleryActivity.this, new LoadImage())
                            .isRequest(true)
                            .mutiSelectMaxSize(MAX_SELECT_PIC_NUM)
                            .setIndex(0)
                            .build();
                    ImageSelector.open(imc);
                    break;

                default:
                    break;
            }
            bottomPopPanel.dismiss();

        }
    };

    /**
     * Load-more does nothing; this screen has no paging.
     */
    @Override
    public void onLoadMore(View loadMoreView) {

    }

    @Override
    public void onRefresh() {
        // Raises isFreshing before executing so that onSuccess applies the response.
        isFreshing = true;
        photosListsAsyGet.execute(activity);
        recyclerview.setRefreshing(true);
    }

    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        // Does nothing when the album is empty, so edit mode cannot be entered with no rows.
        if (adapter != null && adapter.getItemCount() > 0) {
            if (adapter.getDeleteModel()) {
                String deleteArray = "";
                // Collects the ids of checked items in adapter order, so checked ids 4 and 9 give
                // "4,9"; rows are removed locally before the server call returns.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i).isChecked) {
                        if (deleteArray.equals("")) {
                            deleteArray = adapter.getItem(i).getId();
                        } else {
                            deleteArray = deleteArray + "," + adapter.getItem(i).getId();
                        }
                    }
                }
                if (!deleteArray.equals("")) {
                    adapter.removeSet(deleteArray);
                    photosDestroyAsyPost.photos_id = deleteArray;
                    photosDestroyAsyPost.execute(activity);
                }
                // Leaving delete mode always restores the edit label and the upload button, even
                // when nothing was checked and no request was sent.
                titleView.setRightText("编辑");
                adapter.setDeleteModel(false);
                updata_photo.setVisibility(View.VISIBLE);
            } else {
                titleView.setRightText("删除");
                adapter.setDeleteModel(true);
                updata_photo.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.updata_photo)
    public void onClick() {
        bottomPopPanel.show();
    }
}
