/*
 * Opens material pages by ID in a signed-in session and waits until the title text is filled. The
 * first test registers a dial target, then checks the formatted fields, the HTML given to the
 * WebView and the dial intent. The second test uses a material that has no phone number.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.material.MaterialDetails.MaterialDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A catalogue material's page: price, sales, pictures, its HTML description and the supplier's phone. */
public class MaterialDetailsActivityTest extends MaterialTestBase {

    private MaterialDetailsActivity open(int id) {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialDetailsActivity.class).putExtra("materialID", id);
        MaterialDetailsActivity a = Robolectric.buildActivity(MaterialDetailsActivity.class, intent).setup().get();
        // The content view starts empty, so non-empty text marks that the material has loaded.
        waitFor(() -> text(a, R.id.content).length() > 0);
        return a;
    }

    private static String text(MaterialDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMaterialAndCallsTheSupplier() {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        // Registers an activity for ACTION_DIAL so that a lookup for a dialer succeeds under
        // Robolectric's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        MaterialDetailsActivity a = open(1001);
        assertEquals("恒久 仿古地砖 600x600", text(a, R.id.content));
        assertEquals("¥85.00", text(a, R.id.price));
        assertEquals("月销32笔", text(a, R.id.salesVolume));
        assertEquals("浏览数411次", text(a, R.id.browse));
        assertEquals("2", text(a, R.id.picSize));
        assertEquals("恒久瓷砖店", text(a, R.id.supplierName));
        String html = shadowOf((WebView) a.findViewById(R.id.materialDetailsWeb)).getLastLoadDataWithBaseURL().data;
        // The HTML handed to loadDataWithBaseURL holds a max-width:100% style beside the
        // description text. The HTML itself is passed as the assertion message, so a failure
        // prints it.
        assertTrue(html, html.contains("max-width:100%") && html.contains("哑光防滑"));

        a.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000061", dial.getDataString());
    }

    @Test
    public void withoutAPhoneNumberItSaysSo() {
        MaterialDetailsActivity a = open(1003);
        // For material 1003 the web title layout is hidden, and the call tap shows a message
        // instead of starting a dialer.
        assertEquals(View.GONE, a.findViewById(R.id.webTitleLayout).getVisibility());
        a.findViewById(R.id.call).performClick();
        assertEquals("没有有效的电话号码", message());
    }
}
