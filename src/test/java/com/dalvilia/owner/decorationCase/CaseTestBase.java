package com.dalvilia.owner.decorationCase;

import com.dalvilia.owner.AppTestBase;

import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * FM_Case embeds its pages through LocalActivityManager. On SDK 35 that launch asks the package
 * manager for the SDK sandbox's package (flag sandboxActivitySdkBasedContext), a call Robolectric
 * does not serve; with the flag off the launch goes as on a phone without the sandbox.
 */
public abstract class CaseTestBase extends AppTestBase {

    @Before
    public void sandboxFlagOff() throws Exception {
        Class<?> flags = Class.forName("com.android.sdksandbox.flags.Flags");
        Class<?> iface = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Object fake = Class.forName("com.android.sdksandbox.flags.FakeFeatureFlagsImpl").getConstructor(iface)
                .newInstance((Object) ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS"));
        fake.getClass().getMethod("setFlag", String.class, boolean.class)
                .invoke(fake, "com.android.sdksandbox.flags.sandbox_activity_sdk_based_context", false);
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fake);
    }
}
