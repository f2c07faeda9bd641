/*
 * Lets the user write a report on the circle named in the intent, attach photos and submit it.
 * list feeds a ReportAdapter in photo_grid and starts with one entry that acts as the add button.
 * Tapping an entry opens a bottom panel whose gallery button launches ImageSelector, and
 * onActivityResult then inserts or replaces photos at the tapped position. On submit, photos go to
 * OSSImageUpdataHelper, and the comma-joined addresses of the uploaded files are posted with
 * circleReportAsyPost.
 */
package com.belrivel.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrivel.app.R;
import com.belrivel.app.adapter.ReportAdapter;
import com.belrivel.app.bean.PhotoBean;
import com.belrivel.app.conn.CircleReportAsyPost;
import com.belrivel.app.helper.OSSImageUpdataHelper;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.selector.ImageConfig;
import com.belrivel.app.selector.ImageSelector;
import com.belrivel.app.selector.LoadImage;
import com.mivinia.eshare.BottomPopPanel;
import com.belrivel.app.utils.UIUtil;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.view.AppAdaptGrid;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {
    /**
     * 属性列表
     */
    private final int MAX_SELECT_PIC_NUM = 6;//上传图片限制数量
    /**
     * Handed to ReportAdapter; it starts with the single add-button entry from appendPhotoList.
     */
    ArrayList<PhotoBean> list = new ArrayList();//用于显示上传图片的list
    ArrayList<ImageBean> imageBeanList = new ArrayList();//选择图片返回的结果
    ReportAdapter adapter;
    BottomPopPanel bottomPopPanel = null;
    TextView upLoadPicNum;
    /**
     * Grid position of the last tapped entry, passed to the selector through setIndex.
     */
    int currentChosedPosition;
    /**
     * How many photos the next gallery pick may return; set in onClicked before the panel is
     * shown.
     */
    int canChosePicNum;

    OSSImageUpdataHelper ossImageUpdataHelper;
    /**
     * 图片上传到OSS的目录
     */
    private final String updataPath = "http://images.example/report/";
    private String tempCover = "";  //以逗号分隔的图片地址
    String circle_id;
    /**
     * Built once at construction with empty fields and getUID(). type, target, content and images
     * are filled just before each execute. On success it shows a sent notice and closes the
     * screen; on failure it shows the toast it was given.
     */
    CircleReportAsyPost circleReportAsyPost = new CircleReportAsyPost("", "", getUID(), "", "", new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String o) throws Exception {
            super.onSuccess(toast, type, o);
            showToast("您的举报已发送");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            showToast(toast);
        }
    });

    /**
     * 界面组件
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.photo_grid)
    AppAdaptGrid photo_grid;
    @Bind(R.id.report_content)
    EditText report_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        circle_id = getIntent().getStringExtra("circle_id");
        initTitle(titleView, "举报", " ", "提交");
        titleView.setOnTitleItemClickListener(this);
        appendPhotoList();
        adapter = new ReportAdapter(this, list);
        adapter.setOnItemClicked(new ReportAdapter.OnItemClicked() {
            @Override
            public void onClicked(int position) {
                UIUtil.closeBoard(activity);
                if (bottomPopPanel == null) {
                    // The panel is created on the first tap only. It must exist before
                    // setUpLoadPicNum runs, because that method writes to upLoadPicNum, a view
                    // found inside the panel.
                    initBottomPopPanel();
                }
                currentChosedPosition = position;
                // Free slots are the limit minus the photo entries, not counting the add entry.
                // With only the add entry (count 1) this gives 6; with three photos (count 4) it
                // gives 3.
                canChosePicNum = MAX_SELECT_PIC_NUM - adapter.getCount() + 1;
                setUpLoadPicNum(canChosePicNum);
                bottomPopPanel.show();
            }
        });
        photo_grid.setAdapter(adapter);
    }

    /**
     * 更新底部上传图片张数提示
     *
     * @param num
     */
    private void setUpLoadPicNum(int num) {
        upLoadPicNum.setText("您还可以上传" + num + "张图片");
    }

    /**
     * 初始化底部弹出框布局和事件
     */
    private void initBottomPopPanel() {
        bottomPopPanel = new BottomPopPanel(this, R.layout.activity_report_bottom);
        // Not cancelable, so it closes only through the dismiss call in bottomOnClickListener.
        bottomPopPanel.setCancelable(false);
        upLoadPicNum = (TextView) bottomPopPanel.findViewById(R.id.photo_num);
        bottomPopPanel.findViewById(R.id.photo_num).setOnClickListener(bottomOnClickListener);
        bottomPopPanel.findViewById(R.id.gallery).setOnClickListener(bottomOnClickListener);
        bottomPopPanel.findViewById(R.id.cancle).setOnClickListener(bottomOnClickListener);
    }

    /**
     * 底部弹出框事件
     */
    View.OnClickListener bottomOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch reaches the dismiss below. Only the gallery button does more; the hint
            // text and cancel button just close the panel.
            switch (v.getId()) {
                case R.id.photo_num:
                    break;
                case R.id.gallery:
                    // Caps the pick at canChosePicNum photos and passes the tapped position as the
                    // index.
                    ImageConfig imc = new ImageConfig.Builder(ReportActivity.this, new LoadImage())
                            .isRequest(true)
                            .mutiSelectMaxSize(canChosePicNum)//一次最多选择图片数
                            .setIndex(currentChosedPosition)
                            .build();
                    ImageSelector.open(imc);

                    break;
                case R.id.cancle:
                    break;

                default:
                    break;
            }
            bottomPopPanel.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode: 1000 brings several picks and 1001 brings
        // one. requestCode is then used as the grid position. Other codes only refresh the grid.
        switch (resultCode) {
            case 1000://多选结果
                imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
                for (int i = 0; i < imageBeanList.size(); i++) {
                    PhotoBean tempBean = new PhotoBean();
                    tempBean.path = imageBeanList.get(i).path;
                    tempBean.name = imageBeanList.get(i).name;
                    tempBean.isAddIcon = false;
                    // Picks go to consecutive positions from requestCode; for example, three picks
                    // at position 2 land at 2, 3 and 4.
                    adapter.addItem(tempBean, requestCode + i);
                }
                // Six photos plus the add entry make seven entries. The last one, index six, is
                // removed so the grid holds six entries.
                if (adapter.getCount() == MAX_SELECT_PIC_NUM + 1) {
                    adapter.removeItem(MAX_SELECT_PIC_NUM);
                }
                break;
            case 1001://单选结果
                imageBeanList = (ArrayList<ImageBean>) data.getSerializableExtra("ImageBeanList");
                PhotoBean tempBean = new PhotoBean();
                tempBean.path = imageBeanList.get(0).path;
                tempBean.name = imageBeanList.get(0).name;
                tempBean.isAddIcon = false;
                // Replaces the entry at requestCode with the first returned image instead of
                // inserting.
                adapter.setItem(tempBean, requestCode);
                break;

            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 插入最后一项 添加按钮图片
     */
    private void appendPhotoList() {
        PhotoBean photoBean = new PhotoBean();
        list.add(photoBean);//现在只有一个空数据
    }

    @Override
    public void onLeftItemClicked() {
        finish();
    }

    @Override
    public void onRightItemClicked(View view) {
        String temp = report_content.getText().toString().trim();
        if (TextUtils.isEmpty(temp)) {
            showToast("举报内容不能为空");
        } else {
            // The type comes from the launching intent's type extra, and the target is the
            // circle_id read in initView.
            circleReportAsyPost.type = getIntent().getStringExtra("type");
            circleReportAsyPost.target = circle_id;
            circleReportAsyPost.content = temp;
            ArrayList<ImageBean> updataList = new ArrayList<>();
            if (adapter.getCount() == 1) {//代表没有添加图片，有一个add按钮
                // There are no photos to upload, so the post goes out at once with an empty images
                // field.
                circleReportAsyPost.images = "";
                circleReportAsyPost.execute(activity);
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (!adapter.getItem(i).isAddIcon) {//跳过表示添加按钮的项
                        Log.e("imageBean", "path=" + adapter.getItem(i).path);
                        ImageBean imageBean = new ImageBean();
                        imageBean.path = adapter.getItem(i).path;
                        imageBean.name = adapter.getItem(i).name;
                        updataList.add(imageBean);
                    }
                }
                // The post is sent only from the callback registered below, so nothing is
                // submitted until the helper hands back the uploaded names.
                ossImageUpdataHelper = new OSSImageUpdataHelper(activity, view, updataList, "report/");
                ossImageUpdataHelper.setOnSuccessUpdataToServer(new OSSImageUpdataHelper.OnSuccessUpdataToServer() {
                    @Override
                    public void updataToServer(ArrayList<String> updataedList) {
                        // Reset on each callback so a repeated submit does not append to the
                        // earlier string. Each name gets the updataPath prefix and the entries are
                        // comma-joined: names a.jpg and b.jpg give prefix+a.jpg,prefix+b.jpg.
                        tempCover = "";
                        for (int i = 0; i < updataedList.size(); i++) {
                            if (tempCover.equals("")) {
                                tempCover = updataPath + updataedList.get(i);
                            } else {
                                tempCover += "," + updataPath + updataedList.get(i);
                            }
                        }
                        circleReportAsyPost.images = tempCover;
                        circleReportAsyPost.execute(activity);
                    }
                });
            }

        }
    }
}
