/*
 * Turns a view's tag string into sizes and an optional spring animation. The first letter the tag
 * contains, checked in the order s, t, r, l, b, picks one animation for the shared ReboundList.
 * All those letters are then stripped, and the remaining numbers go to one of ScaleScreenHelper's
 * loadView overloads.
 */
package com.fenrilio.helper.scale;

import android.view.View;

import com.facebook.rebound.SpringSystem;
import com.fenrilio.helper.rebound.ReboundList;
import com.fenrilio.helper.rebound.simple.ReboundScaleBottom;
import com.fenrilio.helper.rebound.simple.ReboundScaleLeft;
import com.fenrilio.helper.rebound.simple.ReboundScaleRight;
import com.fenrilio.helper.rebound.simple.ReboundScaleShrink;
import com.fenrilio.helper.rebound.simple.ReboundScaleThin;
import com.fenrilio.helper.rebound.simple.ReboundScaleTop;

public class ScaleBox {
	private SpringSystem springSystem = SpringSystem.create();
	/**
	 * Separator between numbers in a tag; contains treats it literally, but split treats it as a
	 * regular expression.
	 */
	private String regular;

	public ScaleBox(String regular) {
		this.regular = regular;
	}

	public ScaleBox() {
		this("_");
	}

	public void onScale(String tag, View view, ScaleScreenHelper screenUtil,
			ReboundList rebound) {
		try {
			if (rebound != null) {
				if (tag.contains("s")) {
					rebound.addRebound(new ReboundScaleShrink(view, springSystem
							.createSpring()));
				} else if (tag.contains("t")) {
					rebound.addRebound(new ReboundScaleThin(view, springSystem
							.createSpring()));
				} else if (tag.contains("r")) {
					rebound.addRebound(new ReboundScaleRight(view,
							springSystem.createSpring(), screenUtil.SCREEN_WIDTH));
				} else if (tag.contains("l")) {
					rebound.addRebound(new ReboundScaleLeft(view, springSystem
							.createSpring()));
				} else if (tag.contains("t")) {
					rebound.addRebound(new ReboundScaleTop(view, springSystem
							.createSpring()));
				} else if (tag.contains("b")) {
					rebound.addRebound(new ReboundScaleBottom(view,
							springSystem.createSpring(), screenUtil.SCREEN_HIGHT));
				}
			}
			tag = tag.replace("s", "");
			tag = tag.replace("t", "");
			tag = tag.replace("r", "");
			tag = tag.replace("l", "");
			tag = tag.replace("t", "");
			tag = tag.replace("b", "");
			// With "_", tag "s360_200_28" adds a shrink spring and becomes width 360, height 200
			// and text size 28; two parts set only width and height, and a bare "28" sets only
			// text size.
			if (tag.contains(regular)) {
				String []tags = tag.split(regular);
				if(tags.length == 2){
					screenUtil.loadView(Integer
							.parseInt(tags[0]),
							Integer.parseInt(tags[1]), view);
				}else {
					screenUtil.loadView(Integer
							.parseInt(tags[0]),
							Integer.parseInt(tags[1]),
							Integer.parseInt(tags[2]), view);
				}
			} else if (!tag.equals("")) {
				screenUtil.loadView(Integer
						.parseInt(tag), view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
