/*
 * Opens AddInvoiceActivity for project 12 once its surplus list has loaded, then walks through an
 * order as a user would. The test ticks a material, moves to the order step, edits the quantity
 * and arrival date, and confirms with a remark. MaterialTestBase's find and child locate rows by
 * shown name and by group and child position. Checks cover the order request, the surplus left,
 * the invoice list that follows, and the messages for an empty selection, a missing date and an
 * excess quantity.
 */
package com.dalvilia.owner.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.material.MaterialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "材料列表" (new delivery order): pick surplus materials, set quantities and the arrival date, submit. */
public class AddInvoiceActivityTest extends MaterialTestBase {

    private AddInvoiceActivity open() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInvoiceActivity.class).putExtra("projectID", "12");
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, intent).setup().get();
        // The surplus list loads asynchronously; it is ready once it has at least one group.
        waitFor(() -> list(a).getExpandableListAdapter().getGroupCount() > 0);
        return a;
    }

    private static ExpandableListView list(AddInvoiceActivity a) {
        return a.findViewById(R.id.ai_exList);
    }

    /** Picks the tile row and goes to the next step, where quantity and date are set. */
    private static void pickTiles(AddInvoiceActivity a) {
        int[] tile = find(list(a), "防滑地砖", R.id.itemC_ai_name);
        // Ticking the row raises the selected count to 1, and ai_commit then moves to the step
        // that lists only the selected materials.
        child(list(a), tile[0], tile[1]).findViewById(R.id.itemC_ai_left).performClick();
        assertEquals("1", ((TextView) a.findViewById(R.id.ai_count)).getText().toString());
        a.findViewById(R.id.ai_commit).performClick();
    }

    private static void quantity(AddInvoiceActivity a, String n) {
        ((EditText) child(list(a), 0, 0).findViewById(R.id.numberPickerNumber)).setText(n);
    }

    private static void arrival(AddInvoiceActivity a) {
        a.findViewById(R.id.ai_setAllTime).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 11 shows as month 12 in the row.
        d.updateDate(2026, 11, 20);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work from the date picker update the rows before the test reads them.
        passTime(10);
    }

    private static void submit(String remark) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first edit box in the confirmation dialog holds the remark sent with the order.
        edit(d.getWindow().getDecorView()).setText(remark);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = edit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void ordersFromTheSurplusAndShowsTheNewOrder() {
        AddInvoiceActivity a = open();
        assertEquals("12", backend.lastCall("getSurplusMaterialList").getString("projectID"));
        pickTiles(a);
        assertEquals(1, list(a).getExpandableListAdapter().getGroupCount());
        quantity(a, "90");
        // Only the last quantity counts: 25 is sent, and the surplus then reads 55.
        quantity(a, "25");
        arrival(a);
        assertEquals("2026-12-20", ((TextView) child(list(a), 0, 0).findViewById(R.id.itemC_ai_Time)).getText().toString());
        a.findViewById(R.id.ai_commitInvoice).performClick();
        submit("下午送");
        waitFor(() -> "发货单提交成功".equals(message()));
        assertEquals("发货单提交成功", message());

        // materialStr carries the ordered materials as a JSON array; the first entry is the tiles.
        JSONObject sent = JSONArray.parseArray(backend.lastCall("addProjectMaterialOrder").getString("materialStr")).getJSONObject(0);
        assertEquals(701, sent.getIntValue("ListID"));
        assertEquals(25f, sent.getFloatValue("Num"), 0);
        assertEquals(55f, backend.find("projectMaterials", "ListID", 701).getFloatValue("SurplusNum"), 0);

        dismissMessage();
        // Once the success message is dismissed, the screen starts InvoiceListActivity and
        // finishes itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        InvoiceListActivity l = Robolectric.buildActivity(InvoiceListActivity.class, next).setup().get();
        // The new order is listed first of three, with its remark and total.
        waitFor(() -> InvoiceListActivityTest.list(l).getAdapter().getCount() == 3);
        View newest = InvoiceListActivityTest.list(l).getAdapter().getView(0, null, InvoiceListActivityTest.list(l));
        assertEquals("下午送", InvoiceListActivityTest.text(newest, R.id.item_inv_mark));
        assertEquals("2125", InvoiceListActivityTest.text(newest, R.id.item_inv_zj));
    }

    @Test
    public void checksTheSelectionAndTheArrivalDate() {
        AddInvoiceActivity a = open();
        a.findViewById(R.id.ai_commit).performClick();
        // Continuing with nothing ticked is refused with a message before any request is sent.
        assertEquals("还没有选择任何材料", message());
        dismissMessage();
        pickTiles(a);
        a.findViewById(R.id.ai_commitInvoice).performClick();
        // The missing-date message names the material with its group, and no order is sent.
        assertEquals("地面材料 中 防滑地砖\n\n送达时间没有设置.", message());
        assertEquals(null, backend.lastCall("addProjectMaterialOrder"));
    }

    @Test
    public void aMaterialTakenOffTheOrderLeavesTheCount() {
        AddInvoiceActivity a = open();
        pickTiles(a);
        child(list(a), 0, 0).findViewById(R.id.itemC_ai_edit__delete).performClick();
        assertEquals("0", ((TextView) a.findViewById(R.id.ai_count)).getText().toString());
    }

    @Test
    public void anOrderBeyondWhatRemainsIsRefused() {
        AddInvoiceActivity a = open();
        pickTiles(a);
        arrival(a);
        // Lowering the stored surplus after the order step makes the server refuse. Its message
        // gives the limit as 50.0, and the surplus is left unchanged.
        backend.find("projectMaterials", "ListID", 701).put("SurplusNum", 50);
        a.findViewById(R.id.ai_commitInvoice).performClick();
        submit("");
        waitFor(() -> "防滑地砖 的数量须在 1 到剩余的 50.0 之间".equals(message()));
        assertEquals("防滑地砖 的数量须在 1 到剩余的 50.0 之间", message());
        assertEquals(50f, backend.find("projectMaterials", "ListID", 701).getFloatValue("SurplusNum"), 0);
    }
}
