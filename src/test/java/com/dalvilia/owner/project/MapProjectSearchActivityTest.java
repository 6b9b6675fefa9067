/*
 * Exercises the map search screen end to end against the test backend. The first test reaches it
 * from the main screen's sites tab, searches by community, opens that community's site list and
 * then one site's detail. The second test starts the search directly with city and province extras
 * and searches by site. Each next screen is built from the Intent the previous click started, so
 * every click must come before getNextStartedActivity is read. The backend keeps each request's
 * parameters, and the assertions read them back with lastCall.
 */
package com.dalvilia.owner.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Search from the sites tab by community, then the community's sites, then a site. */
public class MapProjectSearchActivityTest extends AppTestBase {

    @Test
    public void aCommunitySearchListsItsSites() {
        MainActivity main = startSignedIn();
        ((RadioButton) main.findViewById(R.id.mainProjectBtn)).performClick();
        // Lets the delayed work queued by the tab switch run before the search button is clicked.
        passTime(500);
        main.findViewById(R.id.fhpSearchMap).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MapProjectSearchActivity search = Robolectric.buildActivity(MapProjectSearchActivity.class, intent).setup().get();

        ((Spinner) search.findViewById(R.id.mapSearchSpinner)).setSelection(1);
        ((EditText) search.findViewById(R.id.mapSearchInput)).setText("龙湖");
        // Spinner position 1 is expected to go out as type "2" in
        // searchMerchantOrCommunityOrProject, as asserted below. Clicking mapSearchCancel is what
        // submits the keyword.
        search.findViewById(R.id.mapSearchCancel).performClick();
        waitFor(() -> shown(search).contains("龙湖花园"));
        assertEquals("2", backend.lastCall("searchMerchantOrCommunityOrProject").getString("type"));
        assertTrue(shown(search).contains("共有2个工地"));
        // The result holds only matching communities, so a community without the keyword must be
        // absent.
        assertFalse(shown(search).contains("金科世界城"));

        RecyclerView list = search.findViewById(R.id.mapSearchList);
        // Row 0 is the matching community. Its id, 31, must reach the site-list request checked
        // below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        MapProjectSearchListActivity sites = Robolectric.buildActivity(MapProjectSearchListActivity.class, next).setup().get();
        waitFor(() -> shown(sites).contains("龙湖花园 3-2-801") && shown(sites).contains("龙湖花园 7-1-1203"));
        // The site list asks for the sites of the tapped community by its id, not by the keyword.
        assertEquals("31", backend.lastCall("getProjectByMerchantIDOrCommunityID").getString("id"));

        RecyclerView siteList = sites.findViewById(R.id.mpsList);
        siteList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(sites).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("ProjectID"));

        // A tap on a row still shown while a pull-to-refresh reloads opens nothing.
        View row = siteList.findViewHolderForAdapterPosition(0).itemView;
        while (shadowOf(sites).getNextStartedActivity() != null) ;
        // The refresh listener is called through reflection because no drag gesture is simulated.
        // The row was captured before the refresh, and the empty while loop above cleared every
        // queued Intent, so the assertNull below sees only what this stale row's click starts.
        RefreshLayout refresh = sites.findViewById(R.id.refreshLayout);
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mRefreshListener"), "onRefresh",
                ClassParameter.from(RefreshLayout.class, refresh));
        row.performClick();
        assertNull(shadowOf(sites).getNextStartedActivity());
        // Waits for the reload to finish, so the test does not end with a request still in flight.
        waitFor(() -> shown(sites).contains("龙湖花园 3-2-801"));
    }

    @Test
    public void aSiteSearchOpensTheSite() {
        startSignedIn();
        // Supplies city and province directly, as the sites tab would when it starts this screen.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MapProjectSearchActivity.class)
                .putExtra("CITY", "重庆").putExtra("PROVINCE", "重庆");
        MapProjectSearchActivity search = Robolectric.buildActivity(MapProjectSearchActivity.class, intent).setup().get();
        ((Spinner) search.findViewById(R.id.mapSearchSpinner)).setSelection(2);
        ((EditText) search.findViewById(R.id.mapSearchInput)).setText("江北");
        search.findViewById(R.id.mapSearchCancel).performClick();
        waitFor(() -> shown(search).contains("江北嘴壹号 2-3101"));
        ((RecyclerView) search.findViewById(R.id.mapSearchList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // With spinner position 2 a result row is a site, so tapping it opens the detail with that
        // site's ProjectID and no intermediate list.
        assertEquals("204", shadowOf(search).getNextStartedActivity().getStringExtra("ProjectID"));
    }
}
