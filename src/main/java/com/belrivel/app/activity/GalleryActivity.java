/*
 * Shows the images passed in the Intent as swipeable pages. Unless a display model is given, the
 * user can delete images, pick one cover and crop local images. imgList, simpleDraweeViews and the
 * adapter's pages share indices and must change together, while currentPosition tracks the shown
 * page. Any change sets isChanged, and leaving by the left title item or Back then returns the
 * edited list with result code 200. Cropping uses the system crop action with the page index as
 * request code, so onActivityResult can update the right entry.
 */
package com.belrivel.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.adapter.ViewPagerAdapter;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.V7Dialog;
import com.belrivel.app.view.TitleView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements TitleView.OnTitleItemClickListener {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.delete_img)
    TextView deleteImg;
    @Bind(R.id.set_cover)
    TextView setCover;
    /**
     * Parallel to simpleDraweeViews and the adapter's pages; index i in each refers to the same
     * image.
     */
    ArrayList<ImageBean> imgList;
    ArrayList<View> viewList;
    int currentPosition = 0;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Set by a delete, a cover change or a completed crop; it decides whether the list is sent
     * back as a result.
     */
    boolean isChanged = false;
    ArrayList<SimpleDraweeView> simpleDraweeViews;
    /**
     * A non-empty value puts the screen in view-only mode.
     */
    String displayModel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        displayModel = getIntent().getStringExtra("model");
        currentPosition = getIntent().getIntExtra("position", 0);
        // The caller must pass this list under "imagelist"; it is cast without a check.
        imgList = (ArrayList<ImageBean>) getIntent().getSerializableExtra("imagelist");

        // The last entry is dropped before display, so a list of 4 entries shows 3 pages.
        imgList.remove(imgList.size() - 1);

        // In view-only mode delete and set-cover are hidden and the title has no right item, so
        // cropping cannot start.
        if (displayModel != null && !displayModel.equals("")) {
            initTitle(titleView, "", "    ");
            deleteImg.setVisibility(View.GONE);
            setCover.setVisibility(View.GONE);
        } else {
            initTitle(titleView, "", "    ", "编辑");
        }
        titleView.setOnTitleItemClickListener(this);
        viewList = new ArrayList<>();
        simpleDraweeViews = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            View view = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) getLayoutInflater().inflate(R.layout.item_gallery_item, null));
            SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.show_image);
            Log.e("filePath=", "file://" + imgList.get(i).path);
            if (imgList.get(i).path.startsWith("http:"))
                img.setImageURI(Uri.parse(imgList.get(i).path));
            else
                img.setImageURI(Uri.parse("file://" + imgList.get(i).path));
            simpleDraweeViews.add(img);
            viewList.add(view);
        }
        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(currentPosition);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTitlePosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The page listener is added after setCurrentItem, so the first title is set directly
        // here.
        setTitlePosition(currentPosition);
    }

    /**
     * Stores the position and shows it 1-based over the page count; position 2 of 5 pages shows
     * "3/5".
     */
    private void setTitlePosition(int position) {
        currentPosition = position;
        int tempPosition = position + 1;
        titleView.setTitle(tempPosition + "/" + viewPagerAdapter.getCount());
    }

    @OnClick({R.id.delete_img, R.id.set_cover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_img:
                // The last remaining page can never be deleted.
                if (viewPagerAdapter.getCount() == 1) {
                    showToast("至少保留一张封面");
                    return;
                }
                // The cover cannot be deleted; another image must be made cover first.
                if (imgList.get(currentPosition).isCover) {
                    showToast("您不能删除封面");
                    return;
                }

                AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要删除这张图片吗？");
                dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The same index is removed from all three lists to keep them aligned. If
                        // the last page was removed, the position steps back one: deleting index 4
                        // of 5 leaves 4 pages and position 3.
                        imgList.remove(currentPosition);
                        simpleDraweeViews.remove(currentPosition);
                        viewPagerAdapter.removeItem(currentPosition);
                        if (currentPosition >= viewPagerAdapter.getCount())
                            currentPosition = currentPosition - 1;
                        setTitlePosition(currentPosition);
                        isChanged = true;
                    }
                });
                dialog.show();
                break;
            case R.id.set_cover:
                setImageCover();
                break;
        }
    }

    private void setImageCover() {
        // If the current image is already the cover, only a toast is shown.
        if (!imgList.get(currentPosition).isCover) {

            AlertDialog.Builder dialog = V7Dialog.DialogFactory(activity, "温馨提示", "您确定要设置此张图片为封面吗?");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Every flag is cleared first, so after this exactly one image is the cover.
                    for (int i = 0; i < imgList.size(); i++) {
                        imgList.get(i).isCover = false;
                    }

                    imgList.get(currentPosition).isCover = true;
                    isChanged = true;
                    showToast("封面设置成功");
                }
            });

            dialog.show();

        } else
            showToast("此张是封面");
    }

    @Override
    public void onLeftItemClicked() {

        // The list goes back with result code 200 only after a change; otherwise the screen closes
        // with the default result.
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("ImageBeanList", imgList);
            setResult(200, intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (isChanged) {
            Intent intent = new Intent();
            intent.putExtra("ImageBeanList", imgList);
            setResult(200, intent);
        }
        finish();
        // Returning true consumes Back, so only this code closes the screen.
        return true;
    }

    /**
     * tempFilePath is set by each getTempFile call and read in onActivityResult to find the
     * cropped file.
     */
    Uri imageUri;
    String tempFilePath;

    @Override
    public void onRightItemClicked(View view) {

        // Remote images cannot be cropped; only local files are sent to the crop action.
        if (imgList.get(currentPosition).path.startsWith("http:")) {
            showToast("您不能编辑已经上传的图片");
        } else {
            // Creates a file and sets tempFilePath; a null result means external storage is not
            // mounted.
            imageUri = getTempUri();
            if (imageUri == null) {
                showToast("文件创建失败");
                return;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(imgList.get(currentPosition).path)), "image/*");
            intent.putExtra("crop", "true");
            // The crop is fixed at a 2:1 aspect and scaled to a 690x304 PNG.
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG);
            intent.putExtra("outputX", 690);
            intent.putExtra("outputY", 304);
            intent.putExtra("scale", true);
            // Calling getTempUri again creates another file and moves tempFilePath to it, so the
            // crop writes to this second file and onActivityResult reads it; imageUri only serves
            // the null check above.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
            intent.putExtra("return-data", false);
            intent.putExtra("noFaceDetection", true);

            // The page index is the request code, so the result is applied to the page that was
            // open when cropping started.
            startActivityForResult(intent, currentPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", requestCode + "  ^   " + resultCode);
        // The path is replaced only when the output file exists.
        if (resultCode == RESULT_OK && data != null) {
            isChanged = true;
            File file = new File(tempFilePath);
            if (file.exists()) {
                // Cropping page 2 sets imgList entry 2 to the new file path and reloads
                // simpleDraweeViews entry 2; isChanged was already set above even if the file is
                // missing.
                imgList.get(requestCode).path = tempFilePath;
                simpleDraweeViews.get(requestCode).setImageURI(Uri.parse("file://" + imgList.get(requestCode).path));
            }
        }
    }

    private Uri getTempUri() {
        File file = getTempFile();
        // Returns null when storage is not mounted, which the crop path reports as a failed file
        // creation.
        return file == null ? null : Uri.fromFile(file);
    }


    private File getTempFile() {
        File file = null;
        if (isSDCARDMounted()) {
            // Each name is the current time in milliseconds plus ".png" under
            // BaseApplication.picPath, so every call makes a new file.
            tempFilePath = BaseApplication.picPath + "/" + System.currentTimeMillis() + ".png";
            file = new File(tempFilePath);
            try {
                // If creation throws, a toast is shown but the File is still returned, so the
                // caller gets a non-null Uri.
                file.createNewFile();
            } catch (IOException e) {
                Toast.makeText(this, "文件创建失败", Toast.LENGTH_LONG)
                        .show();
            }
        }
        return file;
    }

    private boolean isSDCARDMounted() {
        // Only the MEDIA_MOUNTED state counts; any other external storage state gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
