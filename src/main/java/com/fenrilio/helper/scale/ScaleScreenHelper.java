/*
 * Resizes views and their text from a design width to the device width, driven by each view's tag.
 * loadView(ViewGroup) walks the tree depth first and hands each view's tag to one shared ScaleBox,
 * which calls back into the sizing overloads here. When rebound is on, every spring collects in
 * one ReboundList that is played only after the whole tree is sized. SCREEN_WIDTH is inherited
 * from ScaleScreen.
 */
package com.fenrilio.helper.scale;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenrilio.helper.rebound.ReboundList;
import com.fenrilio.helper.sign.Sign;
import com.fenrilio.helper.sign.SignValue;

@Sign(SignValue.value)
public class ScaleScreenHelper extends ScaleScreen {
	private Context context;
	/**
	 * Design width that tag sizes are measured against; a size equal to it maps to the full screen
	 * width.
	 */
	private int scaleWidth;
	private float scaleWidthHeight;
	private float scaleSize;
	private boolean isRebound = false;

	public ScaleScreenHelper(Context context, int scaleWidth) {
		this(context, scaleWidth, 1.0f, 1.0f, false);
	}

	public ScaleScreenHelper(Context context, int scaleWidth,
			boolean isRebound) {
		this(context, scaleWidth, 1.0f, 1.0f, isRebound);
	}

	public ScaleScreenHelper(Context context, int scaleWidth,
			float scaleWidthHeight, float scaleSize) {
		this(context, scaleWidth, scaleWidthHeight, scaleSize, false);
	}

	public ScaleScreenHelper(Context context, int scaleWidth,
			float scaleWidthHeight, float scaleSize, boolean isRebound) {
		super(context);
		this.context = context;
		this.scaleWidth = scaleWidth;
		this.scaleWidthHeight = scaleWidthHeight;
		this.scaleSize = scaleSize;
		this.isRebound = isRebound;
	}

	/**
	 * A zero result leaves that dimension of existing layout params as it was, but a view without
	 * params gets new params even with zeros.
	 */
	public View loadView(int width, int hight, View v) {
		int w = getWidth(width);
		int h = getHeight(hight);
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		if (layoutParams == null) {
			v.setLayoutParams(new ViewGroup.LayoutParams(w, h));
		} else {
			if (w != 0) {
				layoutParams.width = w;
			}
			if (h != 0) {
				layoutParams.height = h;
			}
		}
		return v;
	}

	public View loadView(int size, View v) {
		float textSize = getTextSize(size);
		// Sizes are applied in raw pixels so the already scaled value is not scaled again by
		// density.
		if (v instanceof TextView) {
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (v instanceof EditText) {
			((EditText) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (v instanceof Button) {
			((Button) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (v instanceof CheckBox) {
			((CheckBox) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else if (v instanceof RadioButton) {
			((RadioButton) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		return v;
	}

	public View loadView(int width, int hight, int size, View v) {
		return loadView(size, loadView(width, hight, v));
	}

	public ViewGroup loadView(ViewGroup viewGroup) {
		ReboundList rebound = null;
		if (isRebound) {
			rebound = new ReboundList(context);
		}
		viewGroup = (ViewGroup) loadView(viewGroup, new ScaleBox(), rebound);
		if (rebound != null) {
			rebound.play();
		}
		return viewGroup;
	}

	public View loadView(ViewGroup viewGroup, ScaleBox scaleBox,
			ReboundList rebound) {
		// The group itself is sized before its children, and nested groups recurse with the same
		// ScaleBox and list.
		scaleBox.onScale(tagEmpty(viewGroup.getTag()), viewGroup, this, rebound);
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			if (child instanceof ViewGroup) {
				loadView((ViewGroup) child, scaleBox, rebound);
			} else {
				scaleBox.onScale(tagEmpty(child.getTag()), child, this, rebound);
			}
		}
		return viewGroup;
	}

	public int getWidth(int width) {
		return (int) (scaleValue(SCREEN_WIDTH, scaleWidth, width) * scaleWidthHeight);
	}

	public int getHeight(int height) {
		return (int) (scaleValue(SCREEN_WIDTH, scaleWidth, height) * scaleWidthHeight);
	}

	public float getTextSize(int textSize) {
		return scaleValue(SCREEN_WIDTH, scaleWidth, textSize) * scaleSize;
	}

	public float getSize(int size) {
		return getTextSize(size);
	}

	/**
	 * Both branches equal value * big / small; e.g. screen 1080, design 720, size 360 takes the
	 * first branch, giving 1080 / 2 = 540.
	 */
	private float scaleValue(float value, float small, float big) {
		return small > big ? value / (small / big) : big / small * value;
	}

	/**
	 * A null tag makes toString throw, so the empty string is returned and ScaleBox leaves the
	 * view unchanged.
	 */
	private String tagEmpty(Object tag) {
		String t = "";
		try {
			t = tag.toString();
		} catch (Exception e) {
		}
		return t;
	}
}
