/*
 * Exercises the delivery-order list of project 12 against the test backend. Each test opens the
 * screen signed in, waits for the first page, and reads rows by asking the adapter for fresh
 * views. The tests cover the row fields, including the second supplier block of an order with two
 * lines, and the row tap that opens the order's details. They also cover the search dialog that
 * sends an order code and the toast shown once the session is gone.
 */
package com.dalvilia.owner.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.material.MaterialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "发货单": the project's delivery orders, newest first, with their status, and the search dialog. */
public class InvoiceListActivityTest extends MaterialTestBase {

    /** The intent of the project grid's "发货单" (FM_Project_project.fpp_Invoice). */
    static Intent invoiceIntent(String projectId) {
        // The project ID goes as a string extra under ProjectID, and the flag mirrors the
        // launching grid's intent.
        return new Intent(RuntimeEnvironment.getApplication(), InvoiceListActivity.class)
                .putExtra("ProjectID", projectId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    static ListView list(InvoiceListActivity a) {
        return a.findViewById(R.id.inv_list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private InvoiceListActivity open() {
        startSignedIn();
        InvoiceListActivity a = Robolectric.buildActivity(InvoiceListActivity.class, invoiceIntent("12")).setup().get();
        // Waits for a non-empty adapter, so callers see the loaded first page rather than the
        // empty list present right after setup.
        waitFor(() -> list(a).getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void showsTheProjectsOrdersAndOpensOne() {
        InvoiceListActivity a = open();
        assertEquals(2, list(a).getAdapter().getCount());
        // Views are drawn on demand with no convert view, so each check reads what the adapter
        // binds now, whatever the ListView has laid out.
        View newest = list(a).getAdapter().getView(0, null, list(a));
        assertEquals("FH20261105002", text(newest, R.id.item_inv_Num));
        assertEquals("恒久瓷砖店", text(newest, R.id.item_inv_mcName));
        assertEquals("新订单", text(newest, R.id.item_inv_status));
        assertEquals("防滑地砖", text(newest, R.id.item_inv_materials));
        assertEquals("850", text(newest, R.id.item_inv_zj));
        View first = list(a).getAdapter().getView(1, null, list(a));
        assertEquals("上午送到", text(first, R.id.item_inv_mark));
        assertEquals("2910", text(first, R.id.item_inv_zj));
        // The older order has two supplier lines, so its second block is visible and holds the
        // second supplier and material.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_ms_llt2).getVisibility());
        assertEquals("恒久瓷砖店", text(first, R.id.item_inv_mcName));
        assertEquals("防滑地砖", text(first, R.id.item_inv_materials));
        assertEquals("顺通水电", text(first, R.id.item_inv_mcName2));
        assertEquals("PPR水管", text(first, R.id.item_inv_materials2));

        // Position 1 taps the older order; its details intent carries that order's ID 951 and the
        // project ID taken from the list intent.
        list(a).performItemClick(null, 1, 1);
        Intent xq = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceXQActivity.class.getName(), xq.getComponent().getClassName());
        assertEquals("951", xq.getStringExtra("orderID"));
        assertEquals("12", xq.getStringExtra("projectID"));
    }

    @Test
    public void searchesByOrderCode() {
        InvoiceListActivity a = open();
        a.findViewById(R.id.title_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_si_invoice)).setText("1101");
        d.findViewById(R.id.dialog_si_Search).performClick();
        // Both conditions are needed: the first proves the request carried the typed code, and the
        // second proves its single result replaced the earlier two rows.
        waitFor(() -> "1101".equals(backend.lastCall("getProjectMaterialOrderPageList").getString("orderCode"))
                && list(a).getAdapter().getCount() == 1);
        assertEquals("FH20261101001", text(list(a).getAdapter().getView(0, null, list(a)), R.id.item_inv_Num));
    }

    @Test
    public void aLapsedSessionAsksToWait() {
        startSignedIn();
        // Clearing the backend's sessions after sign-in leaves the stored token unknown to it, so
        // the first load ends in the timeout toast.
        backend.sessions.clear();
        Robolectric.buildActivity(InvoiceListActivity.class, invoiceIntent("12")).setup();
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
    }
}
