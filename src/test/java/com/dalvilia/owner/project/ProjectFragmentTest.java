/*
 * Tests the sites tab of the main screen, both as a filtered list and as a map. openSitesTab signs
 * in, switches to the tab and waits for its filter request, and it must run before openList, which
 * switches to the in-progress list. The map tests feed a location fix straight to the fragment.
 * They reach the marker listener by walking AMap's internals, because no tap gesture is delivered.
 * They then advance the clock while polling, since the map places its markers on a later turn.
 */
package com.dalvilia.owner.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.project.fragment.ProjectFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The sites tab: the city's sites as a list with filters and keyword, and as markers on the map. */
public class ProjectFragmentTest extends AppTestBase {

    /**
     * Set by openSitesTab and shared by the helpers and the test that called it.
     */
    private MainActivity main;
    /**
     * Found by type among the main screen's fragments, so the test can call its location and
     * camera callbacks directly.
     */
    private ProjectFragment fragment;

    private void openSitesTab() {
        main = startSignedIn();
        ((RadioButton) main.findViewById(R.id.mainProjectBtn)).performClick();
        // The getProjectWhere request shows the tab has loaded its filters, so the fragment is
        // attached by the time it is searched for.
        waitFor(() -> backend.lastCall("getProjectWhere") != null);
        fragment = (ProjectFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProjectFragment).findFirst().get();
    }

    private void openList() {
        ((RadioButton) main.findViewById(R.id.fhpTitleDoing)).performClick();
        // The list is ready once the first expected site name is shown.
        waitFor(() -> shown(main).contains("龙湖花园 3-2-801"));
    }

    @Test
    public void theListShowsTheCitysSitesInProgress() {
        openSitesTab();
        openList();
        List<String> shown = shown(main);
        assertTrue(shown.contains("金科世界城 5-502"));
        assertTrue(shown.contains("江北嘴壹号 2-3101"));
        // Sites outside the expected set must not appear, which shows the list is limited by the
        // request's filters.
        assertFalse(shown.contains("龙湖花园 7-1-1203"));
        assertFalse(shown.contains("锦江春城 1-601"));
        // The list request carries the city of the signed-in session.
        assertEquals("重庆", backend.lastCall("getProjectList").getString("city"));
    }

    @Test
    public void aStyleFilterNarrowsTheList() {
        openSitesTab();
        openList();
        main.findViewById(R.id.fhpFiltrateStyle).performClick();
        ViewGroup group = main.findViewById(R.id.fhpWhereGroup);
        assertTrue(shown(main).containsAll(java.util.Arrays.asList("全部", "现代简约", "北欧", "中式")));
        // Clicks every option whose text equals the label, so a duplicated label would be clicked
        // twice.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals("中式")) {
                group.getChildAt(i).performClick();
            }
        }
        // The first site disappearing shows the filtered reload has replaced the old rows.
        waitFor(() -> !shown(main).contains("龙湖花园 3-2-801"));
        assertEquals("中式", backend.lastCall("getProjectList").getString("style"));
        assertTrue(shown(main).contains("金科世界城 5-502"));
    }

    @Test
    public void aKeywordSearchesTheList() {
        openSitesTab();
        openList();
        EditText input = main.findViewById(R.id.fhpSearchInput);
        input.setText("江北");
        // Only the ENTER key-down is dispatched, and that alone submits the keyword.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !shown(main).contains("龙湖花园 3-2-801"));
        assertEquals("江北", backend.lastCall("getProjectList").getString("keyword"));
        assertTrue(shown(main).contains("江北嘴壹号 2-3101"));
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        openSitesTab();
        // Clearing the backend's sessions makes the current token unknown, so the next list
        // request is rejected and the screen shows its sign-in toast.
        backend.sessions.clear();
        ((RadioButton) main.findViewById(R.id.fhpTitleDoing)).performClick();
        waitFor(() -> lastToast().equals("长时间没操作,请稍后重试"));
    }

    @Test
    public void theMapPlacesDistrictsThenCommunitiesAndListsACommunitysSites() throws Exception {
        openSitesTab();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(29.59);
        fix.setLongitude(106.53);
        fix.setProvince("重庆市");
        fix.setCity("重庆");
        fix.setAddress("渝北区龙湖路");
        // Delivers the fix directly, as the location client would, which starts the map request
        // for that place.
        fragment.onLocationChanged(fix);
        waitFor(() -> backend.lastCall("getProjectMapList") != null);
        AMap map = ((MapView) main.findViewById(R.id.fhpMap)).getMap();
        // At zoom level 1 the map shows one marker per district, so two are expected.
        onMap(() -> map.getMapScreenMarkers().size() == 2);
        // Titles are joined with a trailing comma in the map's marker order, so two markers give
        // "a,b,".
        assertEquals("渝北区,江北区,", titles(map));
        assertEquals("1", backend.lastCall("getProjectMapList").getString("zoomLevel"));

        AMap.OnMarkerClickListener click = markerClick(map);
        // Marker 0 is a district. Clicking it moves the camera in to the next zoom level.
        click.onMarkerClick(map.getMapScreenMarkers().get(0));
        fragment.onCameraChange(map.getCameraPosition()); // the map calls it once it has drawn the move
        // The camera change makes the fragment ask again at zoomLevel "2", which returns community
        // markers.
        waitFor(() -> "2".equals(backend.lastCall("getProjectMapList").getString("zoomLevel")));
        onMap(() -> titles(map).equals("龙湖花园,金科世界城,"));
        Marker longhu = map.getMapScreenMarkers().stream().filter(m -> m.getTitle().equals("龙湖花园")).findFirst().get();
        // A community marker opens a sheet listing only that community's sites.
        click.onMarkerClick(longhu);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && shown(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("龙湖花园 3-2-801"));
        List<String> sheet = shown(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(sheet.contains("龙湖花园 7-1-1203") && !sheet.contains("金科世界城 5-502"));
        // Scans every request the backend received for the one that carried state 3 and community
        // 31.
        assertTrue(backend.received.stream().anyMatch(c -> "3".equals(((com.alibaba.fastjson.JSONObject) c).getString("state"))
                && "31".equals(((com.alibaba.fastjson.JSONObject) c).getString("communityID"))));
    }

    @Test
    public void withoutAFixTheMapAsksForTheSavedCitysSites() {
        openSitesTab(); // the location stand-in answers every start with "no fix"
        waitFor(() -> backend.lastCall("getProjectMapList") != null);
        // Without a fix, the map request falls back to the saved province.
        assertEquals("重庆", backend.lastCall("getProjectMapList").getString("province"));
    }

    /** Waits letting the map's own delays pass too (it places markers on a later turn). */
    private static void onMap(java.util.function.BooleanSupplier condition) {
        // Each poll advances the clock by 50 ms first, so work the map posted for later runs
        // between checks.
        waitFor(() -> {
            passTime(50);
            return condition.getAsBoolean();
        });
    }

    /**
     * Collects every TextView's text in the dialog's window, in depth-first order.
     */
    private static List<String> shown(android.app.Dialog d) {
        List<String> out = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A TextView is recorded before any children are visited. Only ViewGroups are descended into.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The marker listener that the screen gave the map (AMap keeps it inside; no tap reaches it here). */
    private static AMap.OnMarkerClickListener markerClick(Object o) throws Exception {
        // Breadth-first walk over the object graph, starting from the map and ending at the first
        // OnMarkerClickListener met. Every non-null reference field is queued, but only objects
        // whose class is in com.amap are opened further.
        java.util.ArrayDeque<Object> todo = new java.util.ArrayDeque<>(java.util.Collections.singleton(o));
        // An identity set stops reference cycles and repeat visits, even for objects that override
        // equals.
        java.util.Set<Object> seen = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        while (!todo.isEmpty()) {
            Object v = todo.poll();
            if (v instanceof AMap.OnMarkerClickListener) {
                return (AMap.OnMarkerClickListener) v;
            }
            // seen.add returns false for an object already opened, so it is skipped.
            if (!seen.add(v) || !v.getClass().getName().startsWith("com.amap")) {
                continue;
            }
            // Walks up the class hierarchy while classes stay in com.amap, because fields declared
            // in parent classes are not returned by getDeclaredFields on the subclass.
            for (Class<?> c = v.getClass(); c != null && c.getName().startsWith("com.amap"); c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    f.setAccessible(true);
                    if (!f.getType().isPrimitive() && f.get(v) != null) {
                        todo.add(f.get(v));
                    }
                }
            }
        }
        // Reached only when the whole graph was walked without finding a listener.
        throw new AssertionError("no marker listener");
    }

    /**
     * Joins titles with a trailing comma in the order getMapScreenMarkers returns them.
     */
    private static String titles(AMap map) {
        StringBuilder out = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers()) {
            out.append(m.getTitle()).append(',');
        }
        return out.toString();
    }
}
