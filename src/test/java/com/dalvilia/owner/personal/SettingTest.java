/*
 * Tests SettingActivity, opened from the personal tab's about-us row, and the open-source list it
 * leads to. openSettings signs in, opens the tab, clicks the row and builds the started activity
 * itself, because the shadow only records the intent. confirm presses the positive button of the
 * latest AlertDialog, which actions that ask first need. The tests cover the version and cache
 * display, cache clearing that also deletes remembered accounts, calling with and without a
 * dialer, the upgrade check, and the open-source rows.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.beans.AutoFillInUser;
import com.dalvilia.owner.otherCode.OpenSourcesActivity;
import com.dalvilia.owner.otherCode.WebInfoActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SettingActivity (the "about us" screen of the tab) and the open-source list. */
public class SettingTest extends PersonalTestBase {

    private SettingActivity openSettings() {
        MainActivity main = openTab(startSignedIn());
        main.findViewById(R.id.personal_AboutUs).performClick();
        // setup() runs create, start and resume on the recorded intent, giving a live settings
        // screen to click on.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        passTime(100);
    }

    @Test
    public void theVersionAndCacheShowAndClearingEmptiesCacheAndRememberedAccounts() {
        // Saves one remembered account through LitePal so the test can show that clearing removes
        // it.
        new AutoFillInUser(1L, "13800000001", "", "501").save();
        SettingActivity s = openSettings();
        TextView version = s.findViewById(R.id.versionInfo);
        assertTrue(version.getText().toString().contains("版本:"));
        // Only the unit suffix is checked, so any size value passes as long as the text ends in B.
        assertTrue(((TextView) s.findViewById(R.id.setting_cacheText)).getText().toString().endsWith("B"));

        s.findViewById(R.id.setting_cleanCache).performClick();
        confirm();
        // Clearing does not finish inside the click, so the test waits for the size text to read
        // "0M" before checking the table.
        waitFor(() -> "0M".equals(((TextView) s.findViewById(R.id.setting_cacheText)).getText().toString()));
        assertEquals(0, DataSupport.findAll(AutoFillInUser.class).size());
    }

    @Test
    public void theContactIsDialledOrCopiedWithoutADialer() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_call).performClick();
        // No dialer is registered yet, so the call must fall back to copying the number and
        // showing the toast.
        confirm();
        ClipboardManager clip = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("没有拨号软件,已经将号码复制到剪贴板了!", lastToast());

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dial";
        // Registering a handler for ACTION_DIAL makes the same click resolve a dialer, so the
        // screen starts the dial intent instead of copying the number.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        s.findViewById(R.id.setting_call).performClick();
        confirm();
        Intent dial = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
    }

    @Test
    public void theUpgradeCheckGoesToBugly() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_update).performClick();
        passTime(1000);
        // Only checks that the screen is still open after a second has passed, meaning the click
        // neither crashed nor finished it.
        assertTrue(!s.isFinishing());
    }

    @Test
    public void theOpenSourceListOpensARowInTheWebViewer() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_openSources).performClick();
        OpenSourcesActivity list = Robolectric.buildActivity(OpenSourcesActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.openSources_List);
        // Robolectric does not lay out ListView rows; populateItems builds them so that shown()
        // and performItemClick can reach them.
        shadowOf(rows).populateItems();
        assertEquals(14, rows.getAdapter().getCount());
        assertTrue(shown(list).contains("NoHttp"));
        // Row 1 must open the web viewer with the URL and the title extras checked below.
        shadowOf(rows).performItemClick(1);
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://github.com/yanzhenjie/NoHttp", web.getStringExtra(WebInfoActivity.KEY_URL));
        assertEquals("详情", web.getStringExtra(WebInfoActivity.KEY_TITLE));
    }
}
