package com.prirorio.mnm_android_commons;

import android.view.View;

public final class ViewManager {

    private ViewManager() {
    }

    /**
     * Purpose: Hides the view, and it takes no room in its layout
     */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }
}
