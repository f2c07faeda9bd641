/*
 * Shows a four-column grid of device photos from the media store, with a camera tile first, and
 * lets the user pick one or several before passing the picks on. onCreate starts the photo loader
 * and builds the adapter from the static config that ImageSelector.open stored. The loader
 * callback refills the shared imageList and refreshes the adapter. Taps arrive in onItemClicked:
 * the first tile leads to the camera, and other tiles update resultList, which is the config's own
 * path list. The next button either returns resultList to the caller or starts ReportActivity with
 * it.
 */
package com.belrivel.app.selector;

import android.Manifest;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrivel.app.R;
import com.belrivel.app.activity.BaseActivity;
import com.belrivel.app.activity.ReportActivity;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectorActivity extends BaseActivity {

    private ImageConfig imageConfig;
    /**
     * One loader id, which the photo callbacks and the video callbacks are both registered under.
     */
    private static final int LOADER_ALL = 0;         //加载所有图片

    @Bind(R.id.select_title)
    TitleView selectTitle;
    @Bind(R.id.text_next)
    TextView textNext;
    @Bind(R.id.recycler_view)
    RecyclerView recycler_view;
    @Bind(R.id.rl1)
    RelativeLayout rl1;
    @Bind(R.id.image_select_num)
    TextView image_select_num;

    /**
     * The adapter holds this same list object, so loader callbacks clear and refill it in place
     * instead of replacing it.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    private List<FolderBean> folderList = new ArrayList<FolderBean>();

    private ImageAdapter imageAdapter;
    private ArrayList<ImageBean> resultList=new ArrayList<ImageBean>();
    /**
     * Set after the first non-empty photo load, so folders are grouped only once per activity.
     */
    private boolean hasFolderGened = false;

    /**
     * Path that the camera or video capture writes to; kept so that onActivityResult can have that
     * file scanned.
     */
    private String fileName;
    private String isOriginal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selector);
        ButterKnife.bind(this);
        // The capture methods write into this folder, so it is created before any capture can
        // start.
        File fi = new File(Environment.getExternalStorageDirectory() + "/YeWuQuan");
        fi.mkdirs();
        rl1.setVisibility(View.VISIBLE);

        getLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
        init();
        initView();

    }


    private void init() {
        WindowManager wm1 = this.getWindowManager();

        // Width of one of four columns after 10 px are taken off, for example (1080 - 10) / 4 =
        // 267.
        int   width1 = (wm1.getDefaultDisplay().getWidth()-10)/4;
        // Requires ImageSelector.open to have stored a config first; with none, the calls below
        // fail on null.
        imageConfig= ImageSelector.getImageConfig();
        imageAdapter= new ImageAdapter(this,imageList,imageConfig,width1);
        // From here on, resultList is the same object as the config's path list, so preselected
        // entries count toward the limit and the final result.
        resultList = imageConfig.getPathList();
        imageAdapter.setOnItemClickListener(onItemClickListener);

        recycler_view.setLayoutManager(new GridLayoutManager(activity, 4));
        ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler_view.setAdapter(imageAdapter);
    }

    @Override
    public void initView() {
   //标题
        initTitle(selectTitle,"选择插入的照片","     ");

        // The selection counter is shown only in multi-select mode.
        image_select_num.setVisibility(imageConfig.isMutiSelect() ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新已选数量
     * @param num
     */
    private void setImageSelectNum(int num){

        // For example, 2 picks with a limit of 9 show "当前选择：2/9".
        image_select_num.setText("当前选择：" + num + "/" + imageConfig.getMaxSize());
    }


    @OnClick({R.id.text_next})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.text_next:
            // With nothing picked, a toast is shown and the screen stays open.
            if(resultList.size()==0){
                showToast("请选择图片");
                return;
            }
            // In request mode the caller gets the list back with result code 1000 for multi-select
            // or 1001 for single-select; otherwise the list goes straight to ReportActivity.
            if (imageConfig.getIsRequest()){
                Intent data=new Intent();
                traversal(isOriginal);
                data.putExtra("ImageBeanList",resultList);
                if (imageConfig.isMutiSelect()) {
                    setResult(1000, data);
                }else {
                    setResult(1001, data);
                }
                ImageSelectorActivity.this.finish();
            }else {
                Intent intent = new Intent(this, ReportActivity.class);
                traversal(isOriginal);
                intent.putExtra("ImageBeanList", resultList);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing ReportActivity
                // in the task before the list reaches it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除上面所有activity，
                startActivity(intent);
                finish();
            }
            break;
        }
    }


    /**
     * 给已选图片设置原图标记
     */
    private  void traversal(String original) {
        for (int i = 0; i < resultList.size(); i++) {
            resultList.get(i).original = original;
        }

    }


    /**
     * Position 0 is the camera tile after a photo load, so a tap there leads to the permission
     * check and the camera instead of a selection.
     */
    ImageAdapter.OnItemClickListener onItemClickListener=new ImageAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(int position) {
            if (position == 0) {
                checkPermission();
            }else {
                // Single-select keeps exactly one pick by clearing resultList first; the counter
                // and the button text are not updated in this mode.
                if(!imageConfig.isMutiSelect()){
                    ImageBean image=imageAdapter.getItem(position);
                    resultList.clear();
                    resultList.add(image);
                    imageAdapter.selectVideo(image, position);
                } else {
                    ImageBean image=imageAdapter.getItem(position);
                    // A tap on an image that is already picked removes it, and the button shows
                    // the new count, or no count when none are left.
                    if(resultList.contains(image)){
                        resultList.remove(image);
                        if (resultList.size() == 0) {
                            textNext.setText("下一步");
                        }else {
                            textNext.setText("下一步("+ resultList.size()+")");
                        }
                    }else {
                        // A new pick is refused once the count equals the limit; for example, with
                        // a limit of 3 and 3 picks, a fourth tap only shows a toast and leaves the
                        // check icon unchanged.
                        if(imageConfig.getMaxSize()==resultList.size()){
                            showToast("图片最大数量");
                            return;
                        }
                        resultList.add(image);
                        textNext.setText("下一步("+ resultList.size()+")");
                    }
                    setImageSelectNum(resultList.size());
                    // The check icon is toggled only after resultList changes, and the early
                    // return above skips it, so the icon and the list stay in step.
                    imageAdapter.selectItem(position);
                }
            }

        }
    };

    /**
     * 拍照
     */

    private void openCamera(){

        // The timestamp gives each photo its own file name, such as ywq_<millis>.jpg in the
        // YeWuQuan folder.
        fileName = Environment.getExternalStorageDirectory()+ "/YeWuQuan/ywq_" +System.currentTimeMillis() + ".jpg";
        File file = new File(fileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7 a file URI can't leave the app, so the camera writes through the
        // FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file));
        // The write grant lets the camera app write to the content URI that FileProvider returns.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 233 sends the capture result to the photo branch of onActivityResult.
        startActivityForResult(intent, 233);
    }
    /**
     * 拍视频
     */
    private void TakeVideo(){
        fileName =Environment.getExternalStorageDirectory()+ "/YeWuQuan/ywq_video" +System.currentTimeMillis() + ".mp4";
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(fileName);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // Request code 234 sends the recording result to the video branch of onActivityResult.
        startActivityForResult(intent, 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful capture, the new file is passed to the media scanner so that the
        // media store can list it, and the photo loader is asked for again.
        if (requestCode == 233 && resultCode == RESULT_OK) {
            Log.e("111111",requestCode+"/"+resultCode);
            MediaScannerConnection.scanFile(ImageSelectorActivity.this, new String[]{fileName
            }, null, null);
            getLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);

        }else if (requestCode == 234 && resultCode == RESULT_OK) {
            Log.e("111111",requestCode+"/"+resultCode);
            MediaScannerConnection.scanFile(ImageSelectorActivity.this, new String[]{fileName
            }, null, null);
            // The video branch registers the video callbacks under the same loader id.
            getLoaderManager().initLoader(LOADER_ALL, null, VideoLoaderCallback);
        }
    }

    private void checkPermission() {
        // Runtime permission requests exist only from API 23; below that, the camera opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23){
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 120 is matched in onRequestPermissionsResult, which opens the
                // camera once access is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 120);
            }else{
                openCamera();
            }
        }else{
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the camera permission is requested, so grantResults[0] is its result. A denial, or
        // an interrupted request with no results, sends the user to system settings.
        if (requestCode == 120) {
            //如果系统权限有变化。
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                //如果授权失败，提示用户通过App的设置页面来开启相应的权限。
                AlertDialog.Builder dialog = V7Dialog.DialogFactory(this, "无权限提醒", "您未给予访问相机和媒体内容的权限，请在设置中允许后重试!");
                // The button opens the general system settings screen, where the user can grant
                // the camera permission.
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到 设置 页面
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
                dialog.show();
            }else{
                Log.e("PermissionsResult", "打开想要的功能");
                openCamera();
            }
        }
    }
    /**
     *  照片
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // DATA gives the file path and DISPLAY_NAME the name that is shown; DATE_ADDED is used
        // only for sorting.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID,
        };

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = new CursorLoader(ImageSelectorActivity.this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                int count = data.getCount();
                Log.e("onLoadFinished count", "" + count);
                // A null cursor leaves the grid unchanged. An empty one leaves just the camera tile.
                if (count > 0) {
                    List<ImageBean> tempImageList = new ArrayList<>();
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));

                        ImageBean image = new ImageBean(path,name);
                        tempImageList.add(image);
                        // Groups each image under its parent directory. Because rows arrive newest
                        // first, the first image seen in a directory becomes that folder's cover.
                        if (!hasFolderGened) {
                            // 获取文件夹名称
                            File imageFile = new File(path);
                            File folderFile = imageFile.getParentFile();
                            FolderBean folder = new FolderBean();
                            folder.name = folderFile.getName();
                            folder.path = folderFile.getAbsolutePath();
                            folder.cover = image;
                            // contains relies on FolderBean's path equality; for example, two
                            // photos in DCIM/Camera give one folder holding 2 images, with the
                            // newer photo as cover.
                            if (!folderList.contains(folder)) {
                                // This local list shadows the activity's imageList field and
                                // becomes the new folder's image list.
                                List<ImageBean> imageList = new ArrayList<>();
                                imageList.add(image);
                                folder.images = imageList;
                                folderList.add(folder);
                            } else {
                                // 更新
                                FolderBean f = folderList.get(folderList.indexOf(folder));
                                f.images.add(image);
                            }
                        }
                    } while (data.moveToNext());

                    // The camera tile, which has an empty path, is put back at index 0 before the
                    // photos, so the photos sit at positions 1 and up.
                    imageList.clear();
                    imageList.add(new ImageBean("","camera"));
                    imageList.addAll(tempImageList);

                    imageAdapter.notifyDataSetChanged();
                    // Set only after the whole cursor has been read, so a later reload skips
                    // folder grouping.
                    hasFolderGened = true;

                } else {
                    imageList.clear();
                    imageList.add(new ImageBean("","camera"));
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };
    /**
     * 视频
     */
    private LoaderManager.LoaderCallbacks<Cursor> VideoLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {

        // DURATION and SIZE are read only for logging.
        private final String[] VIDEO_PROJECTION = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION,//播放时长
                MediaStore.Video.Media.SIZE,//大小
        };
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            CursorLoader cursorLoader = new CursorLoader(ImageSelectorActivity.this,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[2] + " DESC");
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                int count = data.getCount();
                // An empty or null video cursor leaves the grid unchanged.
                if (count > 0) {
                    List<ImageBean> tempImageList = new ArrayList<>();
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]));
                        // The duration is logged in whole seconds, for example 12345 ms becomes
                        // 12.
                        Log.e("123456", Integer.parseInt(data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[4])))/1000+"" );
                        Log.e("123456", "" + data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[5])));

                        ImageBean image = new ImageBean(path, name);
                        tempImageList.add(image);
                    } while (data.moveToNext());
                    // The grid is replaced with videos only, without a camera tile, so every
                    // position then holds a video.
                    imageList.clear();
                    imageList.addAll(tempImageList);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter, list and config references when the activity is destroyed.
        imageAdapter=null;
        imageList=null;
        imageConfig=null;
    }
}
