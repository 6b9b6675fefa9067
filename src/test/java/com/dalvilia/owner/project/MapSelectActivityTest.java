/*
 * Tests MapSelectActivity, built directly from intents. In show-only mode the test passes a title
 * and coordinates, then checks that the title is shown and that the map camera centres on the
 * point within 0.001 degrees. In select mode the test calls the click and reverse-geocode
 * callbacks by hand and checks that confirming returns the tapped point with RESULT_OK.
 */
package com.dalvilia.owner.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.gdmap.R;
import com.dalvilia.owner.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The location screen: shows a site's place; in select mode returns the tapped point. */
public class MapSelectActivityTest extends AppTestBase {

    @Test
    public void showOnlyMarksTheGivenPlace() {
        // The extra keys must match the ones the activity reads, including the mixed case of
        // "SHOW_Title".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class)
                .putExtra("SHOW_ONLY", true).putExtra("SHOW_Title", "工地位置")
                .putExtra("latitude", 29.592).putExtra("longitude", 106.531);
        MapSelectActivity screen = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        AMap map = ((MapView) screen.findViewById(R.id.map)).getMap();
        // Camera moves may not be applied at once, so time is passed before the camera position is
        // read.
        passTime(500);
        assertTrue(shown(screen).contains("工地位置"));
        assertEquals(29.592, map.getCameraPosition().target.latitude, 0.001);
        assertEquals(106.531, map.getCameraPosition().target.longitude, 0.001);
    }

    @Test
    public void selectModeReturnsTheTappedPointThoughNoAddressComes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapSelectActivity.class).putExtra("KEY_SELECT", true);
        MapSelectActivity screen = Robolectric.buildActivity(MapSelectActivity.class, intent).setup().get();
        screen.onMapClick(new LatLng(29.6, 106.5));
        // Calling the callbacks by hand keeps the test off the network; the tapped point must
        // survive a null address result.
        screen.onRegeocodeSearched(null, 1802); // what the search answers without AMap's servers
        // The title's right text is the confirm action; the result intent carries latitude and
        // longitude as doubles.
        screen.findViewById(R.id.title_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(29.6, shadowOf(screen).getResultIntent().getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(106.5, shadowOf(screen).getResultIntent().getDoubleExtra("longitude", 0), 0.0001);
    }
}
