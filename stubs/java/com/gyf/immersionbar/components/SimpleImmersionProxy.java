// Replacement for ImmersionBar 3.0 (com.gyf.immersionbar), whose support-library build no registry
// serves: calls the owner fragment's initImmersionBar whenever it becomes the visible fragment.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean created;

    public SimpleImmersionProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        created = true;
        apply();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) apply();
    }

    public void onHiddenChanged(boolean hidden) {
        if (!hidden) apply();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    private void apply() {
        if (fragment == null || !created || fragment.getActivity() == null) return;
        if (fragment.getUserVisibleHint() && !fragment.isHidden() && owner.immersionBarEnabled()) owner.initImmersionBar();
    }
}
