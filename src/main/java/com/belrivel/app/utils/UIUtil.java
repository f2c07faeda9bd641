package com.belrivel.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

/**
 * 界面小工具: 收起键盘, 创建弹出窗
 */
public class UIUtil {

    /**
     * 收起软键盘. With an Activity the keyboard of its focused view is hidden; any other context
     * can only ask the input method to hide a keyboard it showed on its own.
     */
    public static void closeBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        } else if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * 全屏弹出窗 (用 showAsDropDown 显示在锚点下方), 点外部或返回键关闭
     */
    public static PopupWindow initPopWindow(View contentView) {
        return popupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 包裹内容大小的弹出窗, 用于小菜单, 点外部或返回键关闭
     */
    public static PopupWindow popupWindowFactory(View contentView) {
        return popupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static PopupWindow popupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        // A background is what lets an outside touch dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
