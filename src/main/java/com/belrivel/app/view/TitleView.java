/*
 * Title bar that inflates view_titlebar into itself, keeps its child views in fields and routes
 * their clicks to one listener. Clicks on the left text or left container go to onLeftItemClicked;
 * clicks on the right text or right image go to onRightItemClicked. The setters show or fill
 * individual children, and most of them ignore a null argument and leave the child as it was.
 * Every constructor calls initView, so the child fields are set before any setter runs.
 */
package com.belrivel.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrivel.app.R;

public class TitleView extends LinearLayout implements View.OnClickListener {
    RelativeLayout relativeLayout;
    ImageView commonLeftImage;
    RelativeLayout left_container;
    TextView commonLeftText;
    TextView commonTitle;
    TextView commonRightText;
    ImageView commonRightImage;

    private OnTitleItemClickListener onTitleItemClickListener;

    boolean leftIsVisible = true;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Hides only the right image; the right text keeps its visibility.
     */
    public void dissMissRightIcon() {
        if (commonRightImage != null)
            commonRightImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (onTitleItemClickListener != null) {
            // Only the four children registered in initView route here, and nothing is forwarded
            // when no listener is set.
            switch (v.getId()) {
                case R.id.common_left_text:
                case R.id.left_container:
                    onTitleItemClickListener.onLeftItemClicked();
                    break;
                case R.id.common_right_text:
                case R.id.common_right_image:
                    // The right image is passed even when the right text was the view clicked.
                    onTitleItemClickListener.onRightItemClicked(commonRightImage);

                    break;
            }
        }
    }


    public void initView(Context context) {
        // With this view as root the layout is attached as children and the root is returned, so
        // the lookups below search this view's own children.
        View v = LayoutInflater.from(context).inflate(
                R.layout.view_titlebar, this);

        relativeLayout = (RelativeLayout) v.findViewById(R.id.title_bgc);
        commonLeftImage = (ImageView) v.findViewById(R.id.common_left_image);
        left_container = (RelativeLayout) v.findViewById(R.id.left_container);
        // This view is registered as the click listener of four children, and onClick tells them
        // apart by id.
        left_container.setOnClickListener(this);
        commonLeftText = (TextView) v.findViewById(R.id.common_left_text);
        commonLeftText.setOnClickListener(this);
        commonTitle = (TextView) v.findViewById(R.id.common_title);
        commonRightText = (TextView) v.findViewById(R.id.common_right_text);
        commonRightText.setOnClickListener(this);
        commonRightImage = (ImageView) v.findViewById(R.id.common_right_image);
        commonRightImage.setOnClickListener(this);
    }

    public void setOnTitleItemClickListener(
            OnTitleItemClickListener onTitleItemClickListener) {
        this.onTitleItemClickListener = onTitleItemClickListener;
    }

    /**
     * A null title keeps the previous text and visibility; a non-null one also makes the title
     * visible.
     */
    public void setTitle(String titleNanme) {
        if (titleNanme != null) {
            commonTitle.setVisibility(VISIBLE);
            commonTitle.setText(titleNanme);
        }

    }

    /**
     * The drawable becomes the image's background, not its source; null hides the left image.
     */
    public void setLeftIcon(Drawable drawable) {
        if (drawable != null) {
            commonLeftImage.setVisibility(VISIBLE);
            commonLeftImage.setBackground(drawable);
        } else {
            commonLeftImage.setVisibility(GONE);
        }
    }

    /**
     * Sets the image source, so an icon given earlier through setLeftIcon(Drawable) stays
     * underneath as the background.
     */
    public void setLeftIcon(int id) {
        commonLeftImage.setVisibility(VISIBLE);
        commonLeftImage.setImageResource(id);
    }

    /**
     * Only hides the left image and text; passing true shows nothing again and does not update
     * leftIsVisible.
     */
    public void setLeftIsVisible(boolean leftIsVisible) {
        if (!leftIsVisible) {
            commonLeftImage.setVisibility(GONE);
            commonLeftText.setVisibility(GONE);
        }
    }

    public void setLeftText(String text) {
        if (text != null) {
            commonLeftText.setVisibility(VISIBLE);
            commonLeftText.setText(text);
        }
    }

    /**
     * Unlike setLeftIcon(Drawable), a null drawable leaves the right image unchanged rather than
     * hiding it.
     */
    public void setRightIcon(Drawable drawable) {
        if (drawable != null) {
            commonRightImage.setVisibility(VISIBLE);
            commonRightImage.setBackground(drawable);
        }
    }

    public void setRightIcon(int id) {
        commonRightImage.setVisibility(VISIBLE);
        commonRightImage.setImageResource(id);
    }

    public void setRightText(String text) {
        if (text != null) {
            commonRightText.setVisibility(VISIBLE);
            commonRightText.setText(text);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and applies it to the right image only.
     */
    public void setRightVisibility(int visibility) {
        commonRightImage.setVisibility(visibility);
    }

    /**
     * The argument goes through getDrawable, so it must be a resource id such as a colour
     * resource, not a packed ARGB colour value.
     */
    public void setBgColor(int color) {
        relativeLayout.setBackground(getResources().getDrawable(color));
    }

    public interface OnTitleItemClickListener {
        void onLeftItemClicked();

        void onRightItemClicked(View v);
    }
}
