/*
 * Tinker entry Application: loads CrashApplication through TinkerLoader with flag 7 and load
 * verification off.
 */
package com.dalvilia.owner.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        // 7: 开启全部补丁类型
        super(7, "com.dalvilia.owner.app.CrashApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
