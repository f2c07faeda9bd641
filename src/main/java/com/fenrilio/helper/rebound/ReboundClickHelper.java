/*
 * Static helpers that attach a press animation and a click callback to a view. Each call creates a
 * new spring from one shared SpringSystem.
 */
package com.fenrilio.helper.rebound;

import android.view.View;

import com.facebook.rebound.SpringSystem;
import com.fenrilio.helper.rebound.simple.Rebound;
import com.fenrilio.helper.rebound.simple.ReboundShrink;
import com.fenrilio.helper.rebound.simple.ReboundThin;

public class ReboundClickHelper {
	
    /**
     * Shared by every spring these helpers create, so all of them are advanced by the same system.
     */
    private static final SpringSystem springSystem = SpringSystem.create();
    
    public static void reboundShrink(View view,Rebound.OnClickListener onClickListener) {
        // The object is not kept here; it stays reachable through the touch and spring listeners
        // it registers.
        new ReboundShrink(view,springSystem.createSpring(), onClickListener);
    }
    
    public static void reboundThin(View view,Rebound.OnClickListener onClickListener) {
        new ReboundThin(view,springSystem.createSpring(), onClickListener);
    }
}
