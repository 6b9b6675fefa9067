/*
 * Tests the project contact list for project "12". The test waits for members to load from the
 * backend, checks that names with a mobile appear and one without is left out, then taps rows.
 * With no dialer a tap copies the number and shows a toast; once a dialer resolves, a tap starts
 * ACTION_DIAL with a tel: Uri. A second test replaces the session token so the load is rejected,
 * and expects the retry toast.
 */
package com.dalvilia.owner.projectEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** "通讯录" (ProjectEntityCallActivity / FM_Project_call), opened from the project home's grid. */
public class ProjectCallTest extends AppTestBase {

    @Test
    public void listsTheMembersWithAMobileAndDialsOrCopiesOne() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectEntityCallActivity.class).putExtra("ProjectID", "12");
        ProjectEntityCallActivity call = Robolectric.buildActivity(ProjectEntityCallActivity.class, intent).setup().get();
        ListView list = call.findViewById(R.id.fm_callList);
        // Rows come after an asynchronous load, so the test waits until at least one child exists
        // before reading texts or clicking.
        waitFor(() -> list.getChildCount() > 0);
        List<String> texts = shown(call);
        // Prints the loaded names so a failing assert can be read against what actually showed.
        System.out.println("Contacts: " + texts);
        assertTrue(texts.contains("王设计") && texts.contains("李经理") && texts.contains("张业主"));
        assertFalse(texts.contains("赵监理"));

        // Row 0 is expected to hold the number ending in 31; with no dialer resolvable, it is
        // copied and a toast is shown.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ClipboardManager clip = (ClipboardManager) call.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000031", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("没有拨号软件,已经将号码复制到剪贴板了!", lastToast());

        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dial";
        // After this registration ACTION_DIAL resolves, so tapping row 1 starts a dial intent
        // instead of copying.
        shadowOf(call.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13900000032"), dial.getData());
    }

    @Test
    public void aLapsedSessionAsksToTryAgain() {
        startSignedIn();
        // The token is overwritten after sign-in, so the request is sent with a token the backend
        // does not know.
        com.dalvilia.owner.config.AppDataConfig.TOKEN = "lapsed";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectEntityCallActivity.class).putExtra("ProjectID", "12");
        Robolectric.buildActivity(ProjectEntityCallActivity.class, intent).setup();
        waitFor(() -> lastToast().equals("长时间没操作,请稍后重试"));
    }
}
