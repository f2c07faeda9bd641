/*
 * Lets a view supply its layout resource ID and set itself up.
 */
package com.fenrilio.helper.mvp;

import android.os.Bundle;

/**
 * 扩展接口，用于操作view
 */
public interface AppMVPExtend {

    int layoutResID();

    void initView(Bundle savedInstanceState);
}
