/*
 * Covers the catalogue list opened by brand and category IDs. Each step records how many requests
 * the backend has received, acts, then waits until a newer request exists and the adapter holds
 * the expected count. This keeps the results of an older request from passing for the new ones.
 * The tests run a keyword search, sort by price twice, open a material by row, and narrow the list
 * through the filter drawer's category and child category.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvilia.owner.R;
import com.dalvilia.owner.material.Bean.MaterialListApiBean;
import com.dalvilia.owner.material.MaterialDetails.MaterialDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The catalogue's material list: keyword, sort, the filter drawer, and a material's page. */
public class MaterialListNewActivityTest extends MaterialTestBase {

    private MaterialListNewActivity open(int brandId, int categoryId) {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialListNewActivity.class)
                .putExtra("brandId", brandId).putExtra("CategoryId", categoryId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MaterialListNewActivity a = Robolectric.buildActivity(MaterialListNewActivity.class, intent).setup().get();
        // Both the adapter and the filter data must exist, because the filter test uses the drawer
        // right after opening.
        waitFor(() -> list(a).getAdapter() != null && a.getFilterApiBean() != null);
        return a;
    }

    private static RecyclerView list(MaterialListNewActivity a) {
        return a.findViewById(R.id.list);
    }

    private static List<String> names(MaterialListNewActivity a) {
        List<String> out = new ArrayList<>();
        BaseQuickAdapter ad = (BaseQuickAdapter) list(a).getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            out.add(((MaterialListApiBean.ResultsBean) ad.getItem(i)).getMaterialName());
        }
        return out;
    }

    /**
     * calls is the request count taken before the action; needing more than that proves a new
     * request was answered, not only that the count already matched.
     */
    private void waitForList(MaterialListNewActivity a, int calls, int count) {
        waitFor(() -> backend.received.size() > calls && list(a).getAdapter().getItemCount() == count);
    }

    @Test
    public void searchesSortsAndOpensAMaterial() {
        MaterialListNewActivity a = open(0, 0);
        assertEquals(4, list(a).getAdapter().getItemCount());

        ((EditText) a.findViewById(R.id.titleSearch)).setText("马桶");
        int calls = backend.received.size();
        a.findViewById(R.id.title_right_text).performClick();
        waitForList(a, calls, 2);
        assertEquals("[箭牌 节水马桶, 九牧 智能马桶]", names(a).toString());

        calls = backend.received.size();
        // The first price tap orders the two results one way, and the second tap, after another
        // wait, reverses them.
        a.findViewById(R.id.priceLayout).performClick();
        waitForList(a, calls, 2);
        assertEquals("箭牌 节水马桶", names(a).get(0));
        calls = backend.received.size();
        a.findViewById(R.id.priceLayout).performClick();
        waitForList(a, calls, 2);
        assertEquals("九牧 智能马桶", names(a).get(0));

        // After the second sort, row 0 is material 1004, whose ID goes to the details page as an
        // int extra.
        tapRow(list(a), 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(MaterialDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1004, details.getIntExtra("materialID", 0));
    }

    @Test
    public void theFilterDrawerNarrowsTheList() {
        MaterialListNewActivity a = open(0, 1);
        assertEquals("[恒久 仿古地砖 600x600, 恒久 亮光墙砖 300x600]", names(a).toString());
        a.findViewById(R.id.filter).performClick();
        // Advances the scheduler by one second so the drawer's opening runs before its category
        // list is tapped.
        passTime(1000);
        RecyclerView categories = a.findViewById(R.id.categoryRecycler);
        tapRow(categories, 0);
        // Tapping a category fetches its filter data, so the test waits for that request and for
        // the child category layout to show.
        waitFor(() -> backend.lastCall("GET /api/MaterialFilter/{id}") != null
                && a.findViewById(R.id.childCategoryLayout).getVisibility() == View.VISIBLE);
        RecyclerView children = a.findViewById(R.id.childCategoryRecycler);
        assertEquals(2, children.getAdapter().getItemCount());
        // Picks the second of the two child categories; confirming then reloads the list, which
        // keeps a single material.
        tapRow(children, 1);
        int calls = backend.received.size();
        a.findViewById(R.id.confirmBtn).performClick();
        waitForList(a, calls, 1);
        assertEquals("[恒久 亮光墙砖 300x600]", names(a).toString());
    }
}
