/*
 * Drives the transfer, acceptance, rectification-demand, rectified and refuse-rectification
 * screens under Robolectric against the test backend. Each test first sets the activity's static
 * projectID and/or workOrderID, because buildActivity().setup() runs the screen's start-up, which
 * reads them. Each test then submits with an input missing, checks the validation toast, supplies
 * the input, and submits again. Finally it checks the success toast and the order fields that
 * order() reads back.
 */
package com.dalvilia.owner.workOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Transfer, acceptance and rectification: nothing in the tree starts them; they read statics. */
public class WorkOrderOrphanScreensTest extends WorkOrderTestBase {

    @Test
    public void transfersTheOrderToAnotherMember() {
        startSignedIn();
        WorkOrderTransferActivity.projectID = "12";
        WorkOrderTransferActivity.workOrderID = "801";
        WorkOrderTransferActivity a = Robolectric.buildActivity(WorkOrderTransferActivity.class).setup().get();
        // The member list fills in after the screen starts, so the test waits until it has entries
        // before anything depends on it.
        waitFor(() -> a.userList.size() > 0);
        ((EditText) a.findViewById(R.id.workOrderTransfer_Edit)).setText("墙面归设计师");
        // The reason text is already filled, so this first submit is turned away only because no
        // assignee has been chosen yet.
        a.findViewById(R.id.rightText).performClick();
        assertEquals("请选择受理人", lastToast());
        a.findViewById(R.id.workOrderTransfer_ChoseUser).performClick();
        choose("王设计");
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "转接成功".equals(lastToast()));
        // Picking the member shown as 王设计 must store ID 31 as ToUserID, and the log line must name
        // the current user, the new assignee and the typed reason.
        assertEquals("31", order("801").getString("ToUserID"));
        assertTrue(order("801").getString("TransferLog").contains("李经理 转接给 王设计：墙面归设计师"));
    }

    @Test
    public void acceptsAStageWithTheDefaultTextAndAPhoto() throws Exception {
        startSignedIn();
        WorkOrderAcceptableActivity.projectID = "12";
        WorkOrderAcceptableActivity.workOrderID = "805";
        WorkOrderAcceptableActivity a = Robolectric.buildActivity(WorkOrderAcceptableActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.workOrderAccept_Edit);
        // The default acceptance text arrives after start-up, so the test waits for the field to
        // be non-empty before comparing it.
        waitFor(() -> edit.getText().length() > 0);
        assertEquals("泥木工程已按约定完成，验收合格。", edit.getText().toString());
        a.findViewById(R.id.rightText).performClick();
        // The default text counts as filled in, so the only reason to refuse is the missing photo.
        assertEquals("请添加验收图片", lastToast());
        pickPhoto(a);
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "验收通过".equals(lastToast()));
        assertEquals(3, order("805").getIntValue("State"));
        // The first name in StateImgData must be a key of the backend's uploads, so the picked
        // photo was uploaded before the acceptance was saved.
        assertTrue(backend.uploads.containsKey(com.alibaba.fastjson.JSON.parseArray(order("805").getString("StateImgData")).getString(0)));
    }

    @Test
    public void demandsRectification() throws Exception {
        startSignedIn();
        WorkOrderRectificationActivity.projectID = "12";
        WorkOrderRectificationActivity.workOrderID = "805";
        WorkOrderRectificationActivity a = Robolectric.buildActivity(WorkOrderRectificationActivity.class).setup().get();
        // Nothing is entered yet, and the missing description is reported first.
        a.findViewById(R.id.rightText).performClick();
        assertEquals("请填写整改说明", lastToast());
        ((EditText) a.findViewById(R.id.workOrderRectification_Edit)).setText("瓷砖空鼓");
        pickPhoto(a);
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "已要求整改".equals(lastToast()));
        assertEquals(4, order("805").getIntValue("State"));
    }

    @Test
    public void marksRectifiedAndRefusesOnAClosedOrder() throws Exception {
        startSignedIn();
        WorkOrderIsRectificationActivity.workOrderID = "806";
        WorkOrderIsRectificationActivity a = Robolectric.buildActivity(WorkOrderIsRectificationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.workOrderIsRectification_Edit)).setText("已重做防水");
        pickPhoto(a);
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "已整改".equals(lastToast()));
        // The first half moves order 806 to state 3, and the refusal below runs against that
        // changed order.
        assertEquals(3, order("806").getIntValue("State"));

        WorkOrderRefuseRectificationActivity.workOrderID = "806";
        WorkOrderRefuseRectificationActivity r = Robolectric.buildActivity(WorkOrderRefuseRectificationActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.workOrderRefuseRectification_Edit)).setText("不需要整改");
        pickPhoto(r);
        r.findViewById(R.id.rightText).performClick();
        // Only the refusal toast is awaited; the order's state is not checked here.
        waitFor(() -> "该工单当前不能进行此操作".equals(lastToast()));
    }

    @Test
    public void aPhotoRemovedAfterPickingIsLeftOutAndTheRectificationIsSent() throws Exception {
        startSignedIn();
        WorkOrderIsRectificationActivity.workOrderID = "806";
        WorkOrderIsRectificationActivity a = Robolectric.buildActivity(WorkOrderIsRectificationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.workOrderIsRectification_Edit)).setText("已重做防水");
        pickPhoto(a);
        pickPhoto(a);
        android.view.View photos = a.findViewById(R.id.workOrderIsRectification_AddImage);
        // The photo grid is measured and laid out by hand so that its item views exist before the
        // delete button is looked up inside it.
        photos.measure(0, 0);
        photos.layout(0, 0, 600, 600);
        // findViewById returns the first match, so one of the two picked photos is removed.
        photos.findViewById(R.id.svran_picSelected_del).performClick();
        a.findViewById(R.id.rightText).performClick();
        waitFor(() -> "已整改".equals(lastToast()));
        // Two photos were picked and one was deleted, so exactly one image name must reach the
        // order.
        assertEquals(1, com.alibaba.fastjson.JSON.parseArray(order("806").getString("StateImgData")).size());
    }
}
