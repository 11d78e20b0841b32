/*
 * Defers a fragment's data load until it is both started and marked visible to the user, then
 * loads only once. onStart and setUserVisibleHint each record their half of the condition and call
 * loadIfReady, so whichever comes last triggers loadData. For example, a hint of true before
 * onStart returns false, and onStart then loads. tryLoad(true) reloads on every call while both
 * flags are set.
 */
package com.obvonex.as.core;

import android.os.Bundle;

/**
 * 这个基类是为了懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    // 标记是否已经加载过数据
    protected boolean loaded;
    // 标记用户界面是否可见
    protected boolean userVisible;
    // 标记View是否已经完成了创建
    protected boolean viewReady;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        viewReady = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    /**
     * 当条件满足，也就是当UI已经完成创建、并且界面的状态用户可见时，加载数据。
     * @return 是否加载数据？
     */
    public boolean loadIfReady() {
        return tryLoad(false);
    }

    /**
     * 尝试加载数据
     * @param reload 如果已经加载过，要重新加载吗？
     * @return 是否重新加载了？
     */
    public boolean tryLoad(boolean reload) {
        if (userVisible && viewReady) {
            if (!loaded || reload) {
                loadData();
                // loaded is set only after loadData returns, so an exception from it leaves the
                // fragment free to load again.
                loaded = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 加载数据
     */
    public abstract void loadData();
}
