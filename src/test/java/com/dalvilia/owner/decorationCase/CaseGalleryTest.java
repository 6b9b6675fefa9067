/*
 * Drives the cases tab of MainActivity, whose sets, single and 3D pages each sit in the view pager
 * with their own filter headers, option grid and RecyclerView. The helpers reach into the pager's
 * pages by id and count adapter items. They also take the application's started intents one at a
 * time, so tests discard earlier starts before checking the one a tap causes. Picking a filter
 * reloads its page asynchronously, so tests wait on row counts before they read the requests.
 */
package com.dalvilia.owner.decorationCase;

import com.dalvilia.owner.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The cases tab of the started app: its three pages, their filters, paging and empty state. */
public class CaseGalleryTest extends AppTestBase {

    private MainActivity openCasesTab() {
        MainActivity main = startSignedIn();
        ((RadioButton) main.findViewById(R.id.mainCase)).performClick();
        // Lets posted work run before polling until all three lists have rows.
        passTime(100);
        // The tab's location client answers that there is no fix; the tab then builds its pages.
        waitFor(() -> rows(main, R.id.fmCase_3D_List) > 0 && rows(main, R.id.fmCase_many_List) > 0
                && rows(main, R.id.fmCase_Single_List) > 0);
        return main;
    }

    /** A view of an embedded page: each page is its own window, which findViewById does not enter. */
    private static <T extends View> T view(Activity main, int id) {
        // Searches each page the pager holds and returns the first view with the id, or null. Ids
        // must differ across pages for this to find the right view.
        ViewGroup pager = main.findViewById(R.id.fmCase_viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            T v = pager.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static int rows(Activity main, int list) {
        RecyclerView v = view(main, list);
        // Returns zero until the page and its adapter exist, so waitFor can poll it safely.
        return v == null || v.getAdapter() == null ? 0 : v.getAdapter().getItemCount();
    }

    private static Intent nextStarted() {
        // Each call consumes one recorded start and returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens a filter header of a page and taps the option with that text. */
    private static void pick(Activity main, int header, int grid, String option) {
        // The header click opens the page's option grid. Options are matched by the text of
        // item_group_text in a freshly built cell, and an unknown option fails the test.
        view(main, header).performClick();
        GridView g = view(main, grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (option.equals(((TextView) g.getAdapter().getView(i, null, g).findViewById(R.id.item_group_text)).getText().toString())) {
                g.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    @Test
    public void theTabListsSetsPhotosAnd3dAndPagesSetsByPullUp() {
        MainActivity main = openCasesTab();
        // The first pages hold 4 sets, 2 single cases and 3 3D cases. Loading more asks for page
        // 2, which adds one set, giving 5.
        assertEquals(4, rows(main, R.id.fmCase_many_List));
        assertEquals(2, rows(main, R.id.fmCase_Single_List));
        assertEquals(3, rows(main, R.id.fmCase_3D_List));
        assertEquals("1", backend.lastCall("getCasePagesList").getString("CaseType"));
        // Prints what the tab shows to the test log; it asserts nothing.
        System.out.println("Cases tab: " + shown(main));

        ((SmartRefreshLayout) view(main, R.id.fmCase_many_refreshLayout)).autoLoadMore();
        waitFor(() -> rows(main, R.id.fmCase_many_List) == 5);
        assertEquals("2", backend.lastCall("getCasePagesList").getString("Pageindex"));
    }

    @Test
    public void pickedFiltersNarrowTheListAndNoMatchShowsTheEmptyState() {
        MainActivity main = openCasesTab();
        pick(main, R.id.fmCase_manyStyle, R.id.fmCase_many_SearchGrid, "北欧");
        // Filters on one page combine: the style narrows the sets from 4 to 2, the area then
        // narrows them from 2 to 1, and the area option is sent as the range 0-90.
        waitFor(() -> rows(main, R.id.fmCase_many_List) == 2);
        pick(main, R.id.fmCase_manyArea, R.id.fmCase_many_SearchGrid, "90㎡以下");
        waitFor(() -> rows(main, R.id.fmCase_many_List) == 1);
        assertEquals("0-90", backend.lastCall("getCasePagesList").getString("Area"));
        assertEquals("北欧", ((TextView) view(main, R.id.fmCase_manyStyleText)).getText().toString());
        assertTrue(shown(main).contains("南山小区 北欧两居"));

        pick(main, R.id.fmCase_SingleStyle, R.id.fmCase_Single_SearchGrid, "北欧");
        // The same style on the single page matches nothing, so that page shows its empty-state
        // text.
        waitFor(() -> shown(main).contains("暂无数据"));
        assertEquals("北欧", backend.lastCall("getCasePagesList").getString("Style"));

        pick(main, R.id.fmCase_3DHouseType, R.id.fmCase_3D_SearchGrid, "四室两厅");
        waitFor(() -> rows(main, R.id.fmCase_3D_List) == 1);
        assertEquals("四室两厅", backend.lastCall("getSanDPagesList").getString("Housetype"));
    }

    @Test
    public void rowsOpenTheirDetailsAndA3dCaseOpensItsPage() {
        MainActivity main = openCasesTab();
        // Drops whatever start the tab caused while opening, so the next read is the tap's.
        nextStarted();
        RecyclerView single = view(main, R.id.fmCase_Single_List);
        single.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextStarted();
        assertEquals(CaseSingleDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(311, details.getIntExtra("id", 0));

        RecyclerView sanD = view(main, R.id.fmCase_3D_List);
        View row = sanD.findViewHolderForAdapterPosition(0).itemView;
        // The play button in a 3D row opens WebInfoActivity with the case's page and title;
        // tapping the rest of that row opens the set details instead.
        row.findViewById(R.id.itemCase_play3D).performClick();
        Intent web = nextStarted();
        assertEquals(WebInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/3d/301", web.getStringExtra("webUrl"));
        assertEquals("翠湖苑 现代简约三居", web.getStringExtra("webTitle"));

        row.performClick();
        assertEquals(CaseManyDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aRowTappedWhileAFilterReloadsDoesNotCrash() {
        // Each row is tapped right after its page's filter is picked, while the reload is still
        // running. Only the first start is checked, and the filtered counts must still settle
        // afterwards.
        MainActivity main = openCasesTab();
        nextStarted();
        pick(main, R.id.fmCase_manyStyle, R.id.fmCase_many_SearchGrid, "北欧");
        ((RecyclerView) view(main, R.id.fmCase_many_List)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(main, R.id.fmCase_SingleStyle, R.id.fmCase_Single_SearchGrid, "北欧");
        ((RecyclerView) view(main, R.id.fmCase_Single_List)).findViewHolderForAdapterPosition(0).itemView.performClick();
        pick(main, R.id.fmCase_3DHouseType, R.id.fmCase_3D_SearchGrid, "四室两厅");
        ((RecyclerView) view(main, R.id.fmCase_3D_List)).findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent details = nextStarted();
        assertEquals(CaseManyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(301, details.getIntExtra("id", 0));
        waitFor(() -> rows(main, R.id.fmCase_many_List) == 2 && rows(main, R.id.fmCase_3D_List) == 1);
    }
}
