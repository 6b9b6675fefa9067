/*
 * Drives the material change list of project 12, whose two fixture changes put change 901 in row
 * 0. Reviews go through the first review block of that row. To approve, the test taps the check
 * button and confirms. To reject, it taps the reject button, fills the dialog's text field
 * (reached by reflection) and confirms. The tests check the outcome message, the stored review and
 * the project material's quantities, and that a change already reviewed is refused.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.returnReplenishment.ReturnReplenishmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** "材料变动列表": the project's material changes, approved or rejected by the owner. */
public class ReturnReplenishmentActivityTest extends MaterialTestBase {

    private ReturnReplenishmentActivity open() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnReplenishmentActivity.class).putExtra("projectID", "12");
        ReturnReplenishmentActivity a = Robolectric.buildActivity(ReturnReplenishmentActivity.class, intent).setup().get();
        waitFor(() -> list(a).getAdapter().getCount() == 2);
        return a;
    }

    private static ListView list(ReturnReplenishmentActivity a) {
        return a.findViewById(R.id.RR_IOSSB_list);
    }

    /** The review block of the newest change (row 0), as the adapter draws it. */
    private static View review(ReturnReplenishmentActivity a) {
        // Draws row 0 anew through the adapter on each call, so after a reload the block reflects
        // current data.
        View row = list(a).getAdapter().getView(0, null, list(a));
        return ((LinearLayout) row.findViewById(R.id.item_rr_checkLlt)).getChildAt(0);
    }

    private JSONObject pending() {
        // The first review record of change 901, read and altered directly in the backend by the
        // tests.
        return backend.find("materialChanges", "ChangeID", 901).getJSONArray("ChangeReview").getJSONObject(0);
    }

    @Test
    public void approvingAChangeAppliesItToTheList() {
        ReturnReplenishmentActivity a = open();
        View row = list(a).getAdapter().getView(0, null, list(a));
        assertEquals("李经理", ((TextView) row.findViewById(R.id.item_rr_C_Peo)).getText().toString());
        View material = ((LinearLayout) row.findViewById(R.id.item_rr_materialLlt)).getChildAt(0);
        assertEquals("瓷砖胶", ((TextView) material.findViewById(R.id.llt_rr_M_Name)).getText().toString());
        assertEquals("+4.0", ((TextView) material.findViewById(R.id.llt_rr_M_Num)).getText().toString());
        View check = review(a);
        // The own-review part is visible before approval and gone afterwards, once the status part
        // shows.
        assertEquals(View.VISIBLE, check.findViewById(R.id.llt_rr_isMyCheck).getVisibility());

        check.findViewById(R.id.llt_rr_checkButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "审核通过".equals(message()));
        assertEquals("审核通过", message());
        // Approval sends review 911, the pending record of change 901.
        assertEquals("911", backend.lastCall("updateChangeReview").getString("reviewID"));
        assertEquals(1, pending().getIntValue("ReviewStatus"));
        JSONObject glue = backend.find("projectMaterials", "ListID", 702);
        // The change adds 4.0 to list 702: Num goes from the 10 kept by the rejection test to 14,
        // and SurplusNum also reads 14.
        assertEquals(14f, glue.getFloatValue("Num"), 0);
        assertEquals(14f, glue.getFloatValue("SurplusNum"), 0);

        // After the message is tapped away, the test waits for the redrawn block to show its
        // status part.
        dismissMessage();
        waitFor(() -> list(a).getAdapter().getCount() == 2
                && review(a).findViewById(R.id.llt_rr_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, review(a).findViewById(R.id.llt_rr_isMyCheck).getVisibility());
    }

    @Test
    public void rejectingAChangeKeepsTheListAndTheReason() {
        ReturnReplenishmentActivity a = open();
        review(a).findViewById(R.id.llt_rr_checkButtonNo).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ReflectionHelpers.getField(a, "dialogEditText")).setText("数量不对");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已拒绝".equals(message()));
        assertEquals("已拒绝", message());
        assertEquals("数量不对", pending().getString("ReviewRemark"));
        // Rejection stores status 0 with the reason and leaves Num at 10, where approval gives 14.
        assertEquals(0, pending().getIntValue("ReviewStatus"));
        assertEquals(10f, backend.find("projectMaterials", "ListID", 702).getFloatValue("Num"), 0);
    }

    @Test
    public void aSecondReviewIsRefused() {
        ReturnReplenishmentActivity a = open();
        // Marks the review approved in the backend only, so the screen still offers the buttons
        // and the backend must refuse the second review.
        pending().put("ReviewStatus", 1);
        review(a).findViewById(R.id.llt_rr_checkButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该变动已经审核过了".equals(message()));
        assertEquals("该变动已经审核过了", message());
    }
}
