// Replacement for ImmersionBar 3.0 (com.gyf.immersionbar), whose support-library build no registry
// serves: a fragment that sets up the bars itself when it becomes visible.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {
    void initImmersionBar();

    boolean immersionBarEnabled();
}
