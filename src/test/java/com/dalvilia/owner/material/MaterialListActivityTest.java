/*
 * Tests the project material screen for project 12 against the shared test backend: the expandable
 * list grouped by category, the change mode reached from the menu, and the menu's other screens.
 * open() signs in, builds the screen from materialIntent and waits until the first groups arrive.
 * In change mode the commit button works in two presses: the first narrows the list to the changed
 * items for review, and the second sends them as addChangeItem. The last test clears the backend's
 * sessions to check that the screen signs in again on its own.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.invoice.AddInvoiceActivity;
import com.dalvilia.owner.returnReplenishment.ReturnReplenishmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "材料清单": the project's materials by category, their change (add / reduce) and the menu's screens. */
public class MaterialListActivityTest extends MaterialTestBase {

    private MaterialListActivity open() {
        startSignedIn();
        MaterialListActivity a = Robolectric.buildActivity(MaterialListActivity.class, materialIntent("12")).setup().get();
        waitFor(() -> list(a).getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    private static ExpandableListView list(MaterialListActivity a) {
        return a.findViewById(R.id.materialExList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMaterialsByCategoryAndOpensOne() {
        MaterialListActivity a = open();
        assertEquals("12", backend.lastCall("getListPageList").getString("projectID"));
        ExpandableListView list = list(a);
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // find gives back two indexes for the row whose name view holds the text, used here as the
        // group position and the child position.
        int[] tile = find(list, "防滑地砖", R.id.MCExList_name);
        View row = child(list, tile[0], tile[1]);
        assertEquals("[主材] 防滑地砖", text(row, R.id.MCExList_name));
        // Quantities are split over two views: what is left, 80.0, and then "/" with the total and
        // its unit, 120.0片.
        assertEquals("80.0", text(row, R.id.MCExList_Num_left));
        assertEquals("/120.0片", text(row, R.id.MCExList_Num));
        TextView group = list.getExpandableListAdapter().getGroupView(tile[0], true, null, list).findViewById(R.id.MGExList_name);
        // The group header shows the category name, two spaces and its row count in brackets: two
        // items, so "(2)".
        assertEquals("地面材料  (2)", group.getText().toString());

        // Tapping the left part of a row opens the material's detail, passing the row's listID and
        // the projectID.
        row.findViewById(R.id.MCExList_left).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MaterialXQActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("listID"));
        assertEquals("12", next.getStringExtra("projectID"));
    }

    @Test
    public void addsAndReducesItemsForReview() {
        MaterialListActivity a = open();
        // The menu entry id_Material puts the list into change mode, where each row shows plus and
        // minus pickers.
        menu(a, R.id.id_Material);
        int[] glue = find(list(a), "瓷砖胶", R.id.MCExList_name);
        View row = child(list(a), glue[0], glue[1]);
        row.findViewById(R.id.numberPickerAdd).performClick();
        row.findViewById(R.id.numberPickerAdd).performClick();
        // Each add press raises the change by 1, so two presses show +2.0 with the unit 袋.
        assertEquals("+2.0袋", text(row, R.id.MCExList_NumAddSub));
        int[] pipe = find(list(a), "PPR水管", R.id.MCExList_name);
        child(list(a), pipe[0], pipe[1]).findViewById(R.id.numberPickerSub).performClick();

        // The first press narrows the list to the changed items only: groups drop from 3 to 2. The
        // second press sends them.
        a.findViewById(R.id.materialCommit).performClick();
        assertEquals(2, list(a).getExpandableListAdapter().getGroupCount());
        a.findViewById(R.id.materialCommit).performClick();
        waitFor(() -> "增减项已提交,等待审核".equals(message()));
        assertEquals("增减项已提交,等待审核", message());

        // changeItem is sent as a JSON array string; it holds the two changed materials.
        JSONArray sent = JSON.parseArray(backend.lastCall("addChangeItem").getString("changeItem"));
        assertEquals(2, sent.size());
        JSONObject change = backend.table("materialChanges").getJSONObject(backend.table("materialChanges").size() - 1);
        assertEquals("张业主", change.getString("RemarkName"));
        assertEquals("李经理", change.getJSONArray("ChangeReview").getJSONObject(0).getString("RemarkName"));
        JSONArray items = change.getJSONArray("ChangeItem");
        // The quantity may be written as 2.0 or as 2, so either form is accepted.
        assertTrue(items.toJSONString(), items.toJSONString().contains("\"Num\":2.0") || items.toJSONString().contains("\"Num\":2"));
        for (Object o : items) {
            JSONObject i = (JSONObject) o;
            // The stored Type tells an increase, 3 for the glue, from a decrease, 2 for the pipe.
            assertEquals(i.getString("MaterialName").equals("瓷砖胶") ? 3 : 2, i.getIntValue("Type"));
        }
        // After a send, the commit button is hidden and the title's right button comes back.
        assertEquals(View.GONE, a.findViewById(R.id.materialCommit).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_right).getVisibility());
        // Submitting only records the change for review, so material 702 still has Num 10.
        assertEquals(10f, backend.find("projectMaterials", "ListID", 702).getFloatValue("Num"), 0);
    }

    @Test
    public void warnsWhenNothingChanged() {
        MaterialListActivity a = open();
        menu(a, R.id.id_Material);
        a.findViewById(R.id.materialCommit).performClick();
        // The first press enters review, and the second finds nothing changed, so only the warning
        // appears and no request is made.
        a.findViewById(R.id.materialCommit).performClick();
        assertEquals("材料没做任何变动", message());
        assertEquals(null, backend.lastCall("addChangeItem"));
    }

    @Test
    public void menuOpensDeliveryOrderAndChangeScreens() {
        MaterialListActivity a = open();
        menu(a, R.id.id_Invoice);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddInvoiceActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("12", add.getStringExtra("projectID"));
        menu(a, R.id.id_addSub);
        Intent rr = shadowOf(a).getNextStartedActivity();
        assertEquals(ReturnReplenishmentActivity.class.getName(), rr.getComponent().getClassName());
        assertEquals("12", rr.getStringExtra("projectID"));
    }

    @Test
    public void aLapsedSessionSignsInAgain() {
        startSignedIn();
        // Clearing the sessions makes the stored token unknown to the backend; the wait needs both
        // the list request and a fresh session.
        backend.sessions.clear();
        Robolectric.buildActivity(MaterialListActivity.class, materialIntent("12")).setup();
        waitFor(() -> backend.lastCall("getListPageList") != null && !backend.sessions.isEmpty());
    }
}
