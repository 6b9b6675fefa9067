/*
 * Opens WorkOrderListActivity for project "12", which is set through its static projectID, and
 * waits for the list adapter to fill. It then checks the state filter, the text search and which
 * screen a row opens. contents() reads each adapter item as a WorkOrder, so the assertions compare
 * order texts. A separate test clears the backend's sessions to see how the screen answers a
 * lapsed session.
 */
package com.dalvilia.owner.workOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "查看工单": the project's orders, filtered by state, opening the detail or the evaluation. */
public class WorkOrderListActivityTest extends WorkOrderTestBase {

    private WorkOrderListActivity open() {
        startSignedIn();
        // Set before the build, because the activity reads it when it is created.
        WorkOrderListActivity.projectID = "12";
        WorkOrderListActivity a = Robolectric.buildActivity(WorkOrderListActivity.class).setup().get();
        // The adapter is null until the first answer, so both checks are needed.
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() > 0);
        return a;
    }

    private static ListView list(WorkOrderListActivity a) {
        return a.findViewById(R.id.workOrderList_List);
    }

    private static java.util.List<String> contents(WorkOrderListActivity a) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list(a).getAdapter().getCount(); i++) {
            // Throws ClassCastException if the adapter holds anything other than WorkOrder items.
            out.add(((com.dalvilia.owner.workOrder.Bean.WorkOrder) list(a).getAdapter().getItem(i)).getContent());
        }
        return out;
    }

    @Test
    public void showsTheProjectsOrdersFiltersByStateAndOpensThem() {
        WorkOrderListActivity a = open();
        // Six orders in the default view; the order asserted absent below is not among them.
        assertEquals(6, list(a).getAdapter().getCount());
        assertTrue(contents(a).contains("厨房插座没有电"));
        assertFalse(contents(a).contains("卫生间水管滴水"));

        a.findViewById(R.id.fmWorkOrder_IsHandRadio).performClick();
        // The "handled" radio button is shown to send State "3", and the list then holds two
        // orders.
        waitFor(() -> "3".equals(backend.lastCall("getWorkOrderList").getString("State")) && list(a).getAdapter().getCount() == 2);
        assertTrue(contents(a).contains("吊顶什么时候开始"));
        assertFalse(contents(a).contains("厨房插座没有电"));

        int row = 0;
        while (!"803".equals(((com.dalvilia.owner.workOrder.Bean.WorkOrder) list(a).getAdapter().getItem(row)).getWorkOrderID())) row++;
        list(a).performItemClick(null, row, row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WorkOrderEntityActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("803", next.getStringExtra("workOrderID"));
        // With two rows, 1 - row is the other one (row 0 gives 1, row 1 gives 0), and that order
        // opens the evaluation screen instead.
        list(a).performItemClick(null, 1 - row, 1 - row);
        assertEquals(WorkOrderEvaluateEntityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchesByTextAndType() {
        WorkOrderListActivity a = open();
        // The search button shows the search field before text is typed.
        a.findViewById(R.id.search).performClick();
        ((android.widget.EditText) a.findViewById(R.id.workOrderList_SearchContentEdit)).setText("插座");
        a.findViewById(R.id.workOrderList_SearchBtn).performClick();
        // The typed text is sent as "content", and only one order matches it.
        waitFor(() -> "插座".equals(backend.lastCall("getWorkOrderList").getString("content")) && list(a).getAdapter().getCount() == 1);
        assertTrue(contents(a).contains("厨房插座没有电"));
    }

    @Test
    public void aLapsedSessionAsksToSignInAgain() {
        startSignedIn();
        // Clears the sessions after sign-in, so the token the app holds is no longer known to the
        // backend.
        backend.sessions.clear();
        WorkOrderListActivity.projectID = "12";
        Robolectric.buildActivity(WorkOrderListActivity.class).setup();
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
    }
}
