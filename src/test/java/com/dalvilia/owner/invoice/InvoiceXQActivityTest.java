/*
 * Checks the details screen of order 951 in project 12. It waits until two supplier lines are
 * inflated, then works in the first line's first material row. Confirming receipt taps that row's
 * send block and then the confirm dialog's positive button. The tests check the request, the
 * stored status and the redrawn row, or the message shown when the item was already received. A
 * last test opens a line's messages screen.
 */
package com.dalvilia.owner.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.material.MaterialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** "发货单详情": an order's lines by supplier with their materials, receipt confirmation, messages. */
public class InvoiceXQActivityTest extends MaterialTestBase {

    private InvoiceXQActivity open() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceXQActivity.class)
                .putExtra("orderID", "951").putExtra("projectID", "12");
        InvoiceXQActivity a = Robolectric.buildActivity(InvoiceXQActivity.class, intent).setup().get();
        // Two child views mean both supplier lines of the fixture order are drawn, so the tests
        // never read a half-filled container.
        waitFor(() -> lines(a).getChildCount() == 2);
        return a;
    }

    private static LinearLayout lines(InvoiceXQActivity a) {
        return a.findViewById(R.id.inv_xq_cLlt);
    }

    /** The first material row of the first supplier line. */
    private static View tile(InvoiceXQActivity a) {
        // Looked up afresh on every call rather than cached, so after the order reloads it reads
        // the rows then on screen.
        return ((ViewGroup) lines(a).getChildAt(0).findViewById(R.id.inv_xq_mList)).getChildAt(0);
    }

    private static void confirm(InvoiceXQActivity a) {
        tile(a).findViewById(R.id.item_xq_llt_send).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void confirmsTheReceiptOfAShippedMaterial() {
        InvoiceXQActivity a = open();
        assertEquals("FH20261101001", ((TextView) a.findViewById(R.id.inv_xq_num)).getText().toString());
        assertEquals("备注:上午送到", ((TextView) a.findViewById(R.id.inv_xq_mark)).getText().toString());
        View line = lines(a).getChildAt(0);
        assertEquals("恒久瓷砖店", ((TextView) line.findViewById(R.id.inv_xq_cName)).getText().toString());
        // The quantity shows with a × prefix and one decimal, here 30.0.
        assertEquals("×30.0", ((TextView) tile(a).findViewById(R.id.inv_xq_num)).getText().toString());
        assertEquals(View.VISIBLE, tile(a).findViewById(R.id.item_xq_llt_send).getVisibility());

        confirm(a);
        // The progress dialog's dismissal (posted) reloads the order once the receipt is confirmed.
        waitFor(() -> backend.lastCall("sureReceive") != null && backend.lastCall("getProjectMaterialOrderInfo") != null
                && lines(a).getChildCount() == 2 && tile(a).findViewById(R.id.item_xq_llt_arrive).getVisibility() == View.VISIBLE);
        assertEquals("971", backend.lastCall("sureReceive").getString("itemIDs"));
        assertEquals(2, backend.find("materialOrderLists", "OrderListID", 961).getIntValue("OrderStatus"));
        assertEquals(View.GONE, tile(a).findViewById(R.id.item_xq_llt_send).getVisibility());
    }

    @Test
    public void aMaterialReceivedMeanwhileIsRefused() {
        InvoiceXQActivity a = open();
        // Setting item 971 to status 3 in the backend only leaves the screen still showing the
        // send block. The tap then reaches the backend, and the message names the material.
        backend.find("materialOrderItems", "ItemID", 971).put("Status", "3");
        confirm(a);
        waitFor(() -> "防滑地砖 已经确认收货了".equals(message()));
        assertEquals("防滑地砖 已经确认收货了", message());
    }

    @Test
    public void opensTheMessagesOfALine() {
        InvoiceXQActivity a = open();
        lines(a).getChildAt(0).findViewById(R.id.inv_xq_msg).performClick();
        Intent msg = shadowOf(a).getNextStartedActivity();
        assertEquals(InvoiceListMsgActivity.class.getName(), msg.getComponent().getClassName());
        // A line's messages are keyed by its order-line ID 961, not by the order ID 951.
        assertEquals("961", msg.getStringExtra("orderListID"));
    }
}
