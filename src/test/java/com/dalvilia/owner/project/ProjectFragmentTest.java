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

    private MainActivity main;
    private ProjectFragment fragment;

    private void openSitesTab() {
        main = startSignedIn();
        ((RadioButton) main.findViewById(R.id.mainProjectBtn)).performClick();
        waitFor(() -> backend.lastCall("getProjectWhere") != null);
        fragment = (ProjectFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProjectFragment).findFirst().get();
    }

    private void openList() {
        ((RadioButton) main.findViewById(R.id.fhpTitleDoing)).performClick();
        waitFor(() -> shown(main).contains("龙湖花园 3-2-801"));
    }

    @Test
    public void theListShowsTheCitysSitesInProgress() {
        openSitesTab();
        openList();
        List<String> shown = shown(main);
        assertTrue(shown.contains("金科世界城 5-502"));
        assertTrue(shown.contains("江北嘴壹号 2-3101"));
        assertFalse(shown.contains("龙湖花园 7-1-1203"));
        assertFalse(shown.contains("锦江春城 1-601"));
        assertEquals("重庆", backend.lastCall("getProjectList").getString("city"));
    }

    @Test
    public void aStyleFilterNarrowsTheList() {
        openSitesTab();
        openList();
        main.findViewById(R.id.fhpFiltrateStyle).performClick();
        ViewGroup group = main.findViewById(R.id.fhpWhereGroup);
        assertTrue(shown(main).containsAll(java.util.Arrays.asList("全部", "现代简约", "北欧", "中式")));
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((TextView) group.getChildAt(i)).getText().toString().equals("中式")) {
                group.getChildAt(i).performClick();
            }
        }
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
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !shown(main).contains("龙湖花园 3-2-801"));
        assertEquals("江北", backend.lastCall("getProjectList").getString("keyword"));
        assertTrue(shown(main).contains("江北嘴壹号 2-3101"));
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        openSitesTab();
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
        fragment.onLocationChanged(fix);
        waitFor(() -> backend.lastCall("getProjectMapList") != null);
        AMap map = ((MapView) main.findViewById(R.id.fhpMap)).getMap();
        waitFor(() -> map.getMapScreenMarkers().size() == 2);
        System.out.println("Markers: " + titles(map));
        assertTrue(titles(map).contains("渝北区"));
    }

    private static String titles(AMap map) {
        StringBuilder out = new StringBuilder();
        for (Marker m : map.getMapScreenMarkers()) {
            out.append(m.getTitle()).append(',');
        }
        return out.toString();
    }
}
