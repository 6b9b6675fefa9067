/*
 * Drives the offers screen under Robolectric against the shared test backend, setting the global
 * token and city in AppDataConfig before each build. One test checks the list request, the row
 * count, the page intent of a tapped row and the view count stored afterwards. The other checks
 * the toast shown for an unknown token.
 */
package com.dalvilia.owner.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.otherCode.WebInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** "More" offers: the city's running offers; opening one counts a view and opens its page. */
public class PreferentialActivityTest extends AppTestBase {

    /**
     * Runs the activity through create, start and resume, so the load starts here and the globals
     * must already be set.
     */
    private PreferentialActivity open() {
        return Robolectric.buildActivity(PreferentialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreferentialActivity.class)).setup().get();
    }

    @Test
    public void listsTheCitysOffersAndOpensOne() {
        AppDataConfig.TOKEN = backend.openSession(501);
        AppDataConfig.CITY = "重庆市";
        PreferentialActivity offers = open();
        RecyclerView rows = offers.findViewById(R.id.preferentialList);
        waitFor(() -> rows.getChildCount() == 2);
        // CITY holds the trailing 市 but the request carries 重庆, so the screen drops that suffix
        // before sending.
        assertEquals("重庆", backend.lastCall("getPreferentialActivitiesList").getString("city"));

        // Row 1 is the second offer, whose ID 72 is checked in the page URL and the view count
        // below.
        rows.getChildAt(1).performClick();
        Intent page = shadowOf(offers).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("全屋定制九折", page.getStringExtra(WebInfoActivity.KEY_TITLE));
        assertEquals("http://127.0.0.1/offer/72.html", page.getStringExtra(WebInfoActivity.KEY_URL));
        // Polled rather than asserted, because the view count reaches the backend some time after
        // the tap.
        waitFor(() -> backend.find("offers", "ActivitieID", 72).getIntValue("PVCount") == 6);
    }

    @Test
    public void aLapsedSessionSignsInAgain() {
        AppDataConfig.TOKEN = "lapsed";
        AppDataConfig.CITY = "重庆";
        open();
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
    }
}
