/*
 * Drives project binding from the personal tab: the bind screen opens the scanner for a result,
 * the test feeds a scanned text back, and the bind screen hands that text on to ZBarQRScanActivity
 * and finishes itself. The helper returns that last screen built from the intent, and each test
 * checks what it shows and what the backend stored for a good code, a code that is not the app's
 * own, and a code the server refuses.
 */
package com.dalvilia.owner.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.ZBarQRScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.zero.zxing.zxing.DecodeActivity;

/** Binding a project: "绑定项目" on the personal tab, the scanner, then ZBarQRScanActivity. */
public class BindProjectTest extends AppTestBase {

    /** Scans the text with the bind screen's scanner and opens the screen it hands the text to. */
    private ZBarQRScanActivity scan(String qr) {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.mainMineBtn).performClick();
        passTime(100);
        // The bind entry sits on the personal tab, which the preceding click and 100 ms open.
        main.findViewById(R.id.personal_bindProject).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PersonalBindProjectActivity bind = Robolectric.buildActivity(PersonalBindProjectActivity.class, intent).setup().get();
        bind.findViewById(R.id.personalBindProject_Btn).performClick();
        // The scanner is started for a result; the recorded start and its intent stand for the
        // scanner here.
        ShadowActivity.IntentForResult scanner = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals(DecodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // Feeds back the result the scanner would return, with the scanned text under "QR_STRING".
        shadowOf(bind).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("QR_STRING", qr));
        Intent next = shadowOf(bind).getNextStartedActivity();
        // The scanned text is passed on unchanged as the bind extra, and the bind screen closes.
        assertEquals(qr, next.getStringExtra(ZBarQRScanActivity.KEY_BIND));
        assertTrue(bind.isFinishing());
        return Robolectric.buildActivity(ZBarQRScanActivity.class, next).setup().get();
    }

    @Test
    public void theCompanysQrBindsTheProjectAndOpensTheList() {
        // A code is JSON text with the project ID and merchant ID as strings.
        ZBarQRScanActivity qr = scan("{\"projectID\":\"14\",\"merchantID\":\"4\"}");
        waitFor(() -> qr.findViewById(R.id.qr_success_llt).getVisibility() == View.VISIBLE);

        // The merchant ID reaches the backend under "MerchantID".
        assertEquals("4", backend.lastCall("bindproject").getString("MerchantID"));
        // Project 14 is added to owner 501's project list, which the backend holds as numbers.
        assertTrue(backend.find("owners", "UserID", 501).getJSONArray("Projects").contains(14));
        assertTrue(shown(qr).contains("恭喜您绑定工地成功!"));
        // After 5000 ms of simulated time the success screen moves on to the project list.
        passTime(5000);
        assertEquals(ProjectListActivity.class.getName(), shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQrThatIsNotTheAppsShowsTheCode() {
        // Text that is not the app's JSON fails at once: the error is visible without waiting, and
        // the text is shown after a fixed prefix.
        ZBarQRScanActivity qr = scan("https://example.org/x");
        assertEquals(View.VISIBLE, qr.findViewById(R.id.qr_error_llt).getVisibility());
        assertEquals("二维码数据有误,请核对绑定工地二维码: \nhttps://example.org/x",
                ((TextView) qr.findViewById(R.id.qr_errorText)).getText().toString());
        // A code like this never reaches the backend.
        assertNull(backend.lastCall("bindproject"));
    }

    @Test
    public void theServersRefusalIsShown() {
        // Project 12 is one this owner already has, so the server refuses it.
        ZBarQRScanActivity qr = scan("{\"projectID\":\"12\",\"merchantID\":\"3\"}");
        waitFor(() -> qr.findViewById(R.id.qr_error_llt).getVisibility() == View.VISIBLE);
        assertEquals("您已绑定该工地", ((TextView) qr.findViewById(R.id.qr_errorText)).getText().toString());
        // The refusal appears twice: in the error text and as a toast.
        assertEquals("您已绑定该工地", lastToast());
    }
}
