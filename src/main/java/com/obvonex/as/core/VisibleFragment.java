/*
 * Adds abstract show and hide hooks to the lazy-loading fragment base.
 */
package com.obvonex.as.core;

public abstract class VisibleFragment extends LazyFragment {

    /**
     * 当界面显示时被调用
     */
    public abstract void onShow();

    /**
     * 当界面隐藏时被调用
     */
    public abstract void onHide();

}
