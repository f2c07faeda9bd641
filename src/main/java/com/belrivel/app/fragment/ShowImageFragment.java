/*
 * Shows a list of image URLs as a full-screen, swipeable dialog with a page counter and a
 * save-to-device action. The image list and start index come from the fragment arguments and are
 * read in onCreate, which builds one zoomable page view per image before any dialog view exists.
 * onCreateDialog then inflates the layout, hands those prebuilt pages to the pager adapter and
 * jumps to the start page. picIndex is the shared state: page changes update it and the counter,
 * and the download confirmation reads it to choose which URL to save.
 */
package com.belrivel.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.jpeng.progress.CircleProgress;
import com.belrivel.app.R;
import com.belrivel.app.service.DownLoadService;
import com.belrivel.app.utils.V7Dialog;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilClear;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zoomable.DoubleTapGestureListener;
import zoomable.ZoomableDraweeView;

/**
 * 图片放大
 */
public class ShowImageFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Bundle key under which newInstance stores the ShowImageData; onCreate reads it only when no
     * "piclist" argument is present.
     */
    private static final String SHOW_IMG_DATA_KEY = "SHOW_IMG_DATA_KEY";
    private boolean isHeadShow = true;
    private View head;
    private ViewPager viewPager;
    private TextView textView;
    private TextView save_photo;
    /**
     * One prebuilt page per entry of piclist, in the same order, so pager positions index both
     * lists alike.
     */
    private List<View> images;
    /**
     * Raw list because it may be filled from an untyped ArrayList argument; initImage only loads
     * entries that are Strings.
     */
    private ArrayList piclist = new ArrayList();//大图地址
    /**
     * Thumbnail URLs parallel to piclist; used only when its size equals piclist's.
     */
    private ArrayList<String> picTrumbList = new ArrayList<>();
    /**
     * Zero-based page currently shown; set from the arguments, then kept current by
     * onPageSelected.
     */
    private int picIndex = 0;


    /**
     * Asks for confirmation first; the service is started only when the confirm button is pressed.
     */
    View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("picIndex", "picIndex=" + picIndex);

            AlertDialog.Builder dialog = V7Dialog.DialogFactory(getActivity(), "温馨提示", "您要下载此张照片吗?");
            dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The callback reads picIndex when it runs, so it saves whichever page is
                    // current at that moment, not the one current when the dialog opened.
                    DownLoadService.Start(getActivity(), new DownLoadService.CallBack() {
                        @Override
                        public void onCallBack(final DownLoadService service) {
                            Log.e("DownLoadService", "picIndex=" + picIndex);
                            String path = (String) piclist.get(picIndex);
                            // The current time in milliseconds makes the name differ between
                            // saves; the extension is passed separately to the service.
                            String name = "业务圈_" + System.currentTimeMillis();
                            service.updata(path, name, ".jpg");
                            // The toast builds its path from the same name passed to the service,
                            // e.g. DCIM/<prefix>_1700000000000.jpg.
                            Toast.makeText(service, "已保存到/" + Environment.DIRECTORY_DCIM + "/" + name + ".jpg", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            dialog.show();
        }
    };

    /**
     * Packs the data as one Serializable so the fragment can be rebuilt from its arguments.
     */
    public static ShowImageFragment newInstance(ShowImageData showImageData) {
        Bundle b = new Bundle();
        b.putSerializable(SHOW_IMG_DATA_KEY, showImageData);
        ShowImageFragment showImageFragment = new ShowImageFragment();
        showImageFragment.setArguments(b);
        return showImageFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Two argument formats are accepted: a raw "piclist" list with an int "picIndex", or a
        // ShowImageData under SHOW_IMG_DATA_KEY; without arguments the lists stay empty.
        if (bundle != null) {
            Serializable stringArrayList = bundle.getSerializable("piclist");
            if (stringArrayList != null) {
                picIndex = bundle.getInt("picIndex");
                if (stringArrayList instanceof ArrayList) {
                    piclist.addAll((ArrayList) stringArrayList);
                }
            } else {
                // In this branch the ShowImageData and both of its lists must be present, since
                // they are dereferenced without checks.
                ShowImageData showImageData = (ShowImageData) bundle.getSerializable(SHOW_IMG_DATA_KEY);
                picIndex = showImageData.getPosition();
                piclist.addAll(showImageData.getPicList());
                picTrumbList.addAll(showImageData.getPicTrumbList());
            }
        }
        initImage();
    }

    /**
     * Builds every page up front from piclist, so the pager later only attaches and detaches these
     * views; with an empty list images stays null and the adapter reports zero pages.
     */
    private void initImage() {
        int picSum = piclist.size();
        if (picSum > 0) {
            images = new ArrayList<>();
            for (int position = 0; position < picSum; position++) {
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_show_image, null);
                ZoomableDraweeView loadImage = (ZoomableDraweeView) v.findViewById(R.id.sdv_show_image);
                // Single taps close the viewer while the listener's base class keeps handling
                // double taps.
                loadImage.setTapListener(new MySingleTouch(loadImage));
                loadImage.setAllowTouchInterceptionWhileZoomed(true);
                loadImage.setOnClickListener(this);

                CircleProgress progress = new CircleProgress.Builder()
                        .setProgressColor(Color.parseColor("#38adff"))
                        .setCircleRadius(100)
                        .setTextSize(40)
                        .setTextColor(Color.parseColor("#ffffff"))
                        .build();

                Object picPath = piclist.get(position);
                // Entries that are not Strings get a page with no image controller, so positions
                // still match piclist.
                if (picPath instanceof String) {
                    PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

                    // With a matching, non-null thumbnail, Fresco shows the low-res image first
                    // and swaps in the full one; otherwise the full URL is loaded alone.
                    if (picTrumbList.size() == picSum && picTrumbList.get(position) != null) {
                        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(picTrumbList.get(position)));
                        controllerBuilder.setImageRequest(ImageRequest.fromUri((String) picPath));
                    } else {
                        controllerBuilder.setUri((String) picPath);
                    }
                    DraweeController build = controllerBuilder.build();
                    loadImage.setController(build);

                    GenericDraweeHierarchy hierarchy = loadImage.getHierarchy();
                    hierarchy.setFailureImage(R.mipmap.load_failed, ScalingUtils.ScaleType.CENTER_INSIDE);
                    hierarchy.setProgressBarImage(progress, ScalingUtils.ScaleType.CENTER_INSIDE);
                    loadImage.setHierarchy(hierarchy);
                }
                // Added even when no image was set, keeping images.size() equal to piclist.size().
                images.add(v);
            }
        }
    }

    /**
     * Must run after initImage, since the adapter reads the prebuilt images list.
     */
    private View initView() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_showimage, null);
        ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) BoundViewHelper.boundView(this, v));
        head = v.findViewById(R.id.rl_show_image_head);
        v.findViewById(R.id.rl_show_image_head).setOnClickListener(this);
        save_photo = (TextView) v.findViewById(R.id.save_photo);
        save_photo.setOnClickListener(downloadClickListener);

        textView = (TextView) v.findViewById(R.id.tv_show_image_head);
        viewPager = (ViewPager) v.findViewById(R.id.vp_show_image);

        ShowPagerAdapter showPagerAdapter = new ShowPagerAdapter();
        viewPager.setAdapter(showPagerAdapter);

        viewPager.setOnPageChangeListener(this);
        // The pager starts at page 0, so a jump is needed only for a nonzero start index.
        if (picIndex != 0) {
            viewPager.setCurrentItem(picIndex);
        }
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int picSum = piclist.size();
        View view = initView();
        // Both branches give the same text; for example picIndex 2 with 5 pictures shows "3/5张",
        // and picIndex 0 shows "1/5张".
        if (picIndex == 0) {
            textView.setText("1/" + picSum + "张");
        } else {
            textView.setText((picIndex + 1) + "/" + picSum + "张");
        }
        // A device-default full-screen theme without an action bar lets the pager fill the screen.
        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen).setView(view).create();
        alertDialog.getWindow().setWindowAnimations(R.style.dialog_style);
        return alertDialog;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        piclist.clear();
        System.gc();
        UtilClear.clear(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // The header bar and each image both close the dialog.
        switch (v.getId()) {
            case R.id.rl_show_image_head:
            case R.id.sdv_show_image:
                dismiss();
        }
    }

    /**
     * The scale keeps width at 1 and grows height from 10% to full over 500 ms while fading in,
     * pivoting at the view's top edge.
     */
    private void showHead() {
        head.setVisibility(View.VISIBLE);
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 0.1f, 1);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        head.startAnimation(animationSet);
    }

    /**
     * The reverse of showHead: height shrinks to 10% and the view fades out over 500 ms.
     */
    private void dismissHead() {
        head.setVisibility(View.INVISIBLE);
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1, 1, 0.1f);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        head.startAnimation(animationSet);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps picIndex in step with the pager so the counter and the download use the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        picIndex = position;
        textView.setText((position + 1) + "/" + piclist.size() + "张");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Draws load progress as a ring arc instead of a bar, using the Drawable level range 0 to
     * 10000.
     */
    public class ImageLoadProgressBar extends ProgressBarDrawable {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mLevel = 0;
        private int maxLevel = 10000;

        @Override
        protected boolean onLevelChange(int level) {
            mLevel = level;
            invalidateSelf();
            return true;
        }

        @Override
        public void draw(Canvas canvas) {
            // With hide-when-zero set, nothing is drawn until loading reports progress.
            if (getHideWhenZero() && mLevel == 0) {
                return;
            }
            drawBar(canvas, maxLevel, getBackgroundColor());
            drawBar(canvas, mLevel, getColor());
        }

        private void drawBar(Canvas canvas, int level, int color) {
            Rect bounds = getBounds();
            // The arc box spans the middle fifth of the bounds on each axis; for bounds 1000 by
            // 1000 it is 400 to 600.
            RectF arcRectF = new RectF((float) (bounds.right * 0.4), (float) (bounds.bottom * 0.4), (float) (bounds.right * 0.6), (float) (bounds.bottom * 0.6));
            mPaint.setColor(color);

            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(20);
            if (level != 0) {
                // Sweep in degrees from the level; for example level 5000 gives 5000 * 360 / 10000
                // = 180, a half ring.
                canvas.drawArc(arcRectF, 0, (level * 360 / maxLevel), false, mPaint);
            }
        }

    }

    /**
     * Bound to one ZoomableDraweeView so the inherited double-tap zoom acts on that page.
     */
    private class MySingleTouch extends DoubleTapGestureListener {
        public MySingleTouch(ZoomableDraweeView zoomableDraweeView) {
            super(zoomableDraweeView);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Closes the viewer, then still lets the base listener process the tap.
            dismiss();
            return super.onSingleTapUp(e);
        }
    }

    /**
     * Serves the prebuilt pages from images instead of inflating new ones.
     */
    class ShowPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view that still has a parent is not added again, since adding a child that already
            // has a parent throws.
            if (images.get(position).getParent() == null) {
                container.addView(images.get(position));
            }
            return images.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in images and is reattached when the page returns.
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Holds the given lists directly, without copying, so later changes to them before the
     * fragment reads its arguments are visible.
     */
    public static class ShowImageData implements Serializable {
        private int position;
        private List<String> picList;
        private List<String> picTrumbList;

        public ShowImageData(int position, List<String> picList, List<String> picTrumbList) {
            this.position = position;
            this.picList = picList;
            this.picTrumbList = picTrumbList;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public List<String> getPicTrumbList() {
            return picTrumbList;
        }

        public void setPicTrumbList(List<String> picTrumbList) {
            this.picTrumbList = picTrumbList;
        }

        @Override
        public String toString() {
            return "ShowImageData{" +
                    "position=" + position +
                    ", picList=" + picList +
                    ", picTrumbList=" + picTrumbList +
                    '}';
        }
    }
}
