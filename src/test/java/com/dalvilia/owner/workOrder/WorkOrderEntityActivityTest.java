/*
 * Opens WorkOrderEntityActivity for seeded orders and checks what it shows: content, state,
 * replies, urgency and the transfer log. It then follows the detail screen's buttons into the
 * handle and reply screens, building each next activity from the Intent the detail screen started,
 * and opens its evaluation dialog. Results are read back from the backend's workOrders and
 * workOrderReplies tables. The last test opens WorkOrderEvaluateEntityActivity for order 804
 * directly.
 */
package com.dalvilia.owner.workOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.projectEntity.ProjectEntityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The detail: state, content, photos, replies, transfer log; handle, reply, evaluate, open the project. */
public class WorkOrderEntityActivityTest extends WorkOrderTestBase {

    private WorkOrderEntityActivity open(String id) {
        startSignedIn();
        // The extras the detail screen reads; "workOrderStage" is passed as "1".
        Intent i = new Intent().putExtra("projectID", "12").putExtra("pname", "翠湖苑 5-2-301")
                .putExtra("workOrderID", id).putExtra("workOrderStage", "1");
        WorkOrderEntityActivity a = Robolectric.buildActivity(WorkOrderEntityActivity.class, i).setup().get();
        // details stays null until the first answer arrives, so the checks below wait for it.
        waitFor(() -> a.details != null);
        return a;
    }

    @Test
    public void showsTheOrderWithRepliesAndTransferLogAndOpensTheProject() {
        WorkOrderEntityActivity a = open("801");
        assertTrue(shown(a).contains("厨房插座没有电"));
        assertTrue(shown(a).contains("未处理"));
        assertTrue(shown(a).contains("明天上午安排电工上门"));
        assertTrue(shown(a).contains("重要"));
        assertTrue(((TextView) a.findViewById(R.id.workOrderDetails_TransferLogName)).getText().toString().contains("转接给 李经理"));
        // For order 801 the handle button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.details_HandleBtn).getVisibility());

        a.findViewById(R.id.workOrderDetails_projectNameLayout).performClick();
        assertEquals(ProjectEntityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The project screen also takes its id from a static field.
        assertEquals("12", ProjectEntityActivity.projectID);
    }

    @Test
    public void theAddresseeHandlesTheOrder() {
        WorkOrderEntityActivity a = open("802");
        a.findViewById(R.id.details_HandleBtn).performClick();
        // The handle screen is built from the Intent the detail screen started, so it receives the
        // same extras as in the app.
        WorkOrderHandleActivity h = Robolectric.buildActivity(WorkOrderHandleActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        h.findViewById(R.id.rightText).performClick();
        // An empty remark is refused by the screen itself.
        assertEquals("请填写工单处理情况", lastToast());
        ((EditText) h.findViewById(R.id.workOrderHandle_Edit)).setText("已找人修补裂缝");
        h.findViewById(R.id.rightText).performClick();
        waitFor(() -> "工单已处理".equals(lastToast()));
        // Handling sets State to 3 and stores the typed remark.
        assertEquals(3, order("802").getIntValue("State"));
        assertEquals("已找人修补裂缝", order("802").getString("StateRemark"));

        h.findViewById(R.id.rightText).performClick();
        // A second submit on the same screen is refused, because the order is already handled.
        waitFor(() -> "该工单已处理".equals(lastToast()));
    }

    @Test
    public void repliesToTheOrder() {
        WorkOrderEntityActivity a = open("801");
        a.findViewById(R.id.workOrderDetails_ReplyBtn).performClick();
        WorkOrderReplyActivity r = Robolectric.buildActivity(WorkOrderReplyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        r.findViewById(R.id.rightText).performClick();
        assertEquals("请输入回复内容", lastToast());
        ((EditText) r.findViewById(R.id.workOrderReplyEdit)).setText("谢谢，已经好了");
        r.findViewById(R.id.rightText).performClick();
        waitFor(() -> "回复成功".equals(lastToast()));
        // The last row of workOrderReplies is the reply just sent.
        JSONObject reply = backend.table("workOrderReplies").getJSONObject(backend.table("workOrderReplies").size() - 1);
        assertEquals("801", reply.getString("WorkOrderID"));
        assertEquals("谢谢，已经好了", reply.getString("ReplyContent"));
    }

    @Test
    public void evaluatesAHandledOrderWithAPhoto() throws Exception {
        WorkOrderEntityActivity a = open("803");
        // Called directly instead of through a button.
        a.showEvaluateDialog();
        // The dialog's view is held here because pickPhoto opens a choice dialog of its own, after
        // which getLatestDialog() would no longer return this one.
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        d.findViewById(R.id.dialogEvaluate_OkBtn).performClick();
        // Without a solved state chosen, OK is refused with this toast.
        waitFor(() -> "请选择解决状态".equals(lastToast()));
        d.findViewById(R.id.dialogEvaluate_IsSolveRadioBtn).performClick();
        d.findViewById(R.id.dialogEvaluate_IsSatisfyRadioBtn).performClick();
        ((EditText) d.findViewById(R.id.dialogEvaluate_Comment)).setText("处理及时");
        // pickPhoto takes a BaseTakePhotoActivity, so the detail screen has to extend it for this
        // call.
        pickPhoto(a);
        d.findViewById(R.id.dialogEvaluate_OkBtn).performClick();
        waitFor(() -> "评价成功".equals(lastToast()));
        JSONObject o = order("803");
        assertEquals("2", o.getString("WorkOrderState"));
        assertEquals("处理及时", o.getString("Comment"));
        assertEquals("1", o.getString("WorkIsSolved"));
        // CommentImg is stripped to a bare path in the same way as ImgData, and that path must be
        // one of the backend's uploads.
        assertTrue(backend.uploads.containsKey(o.getString("CommentImg").replaceAll("[\\[\\]\"\\\\]", "")));
    }

    @Test
    public void showsTheEvaluation() {
        startSignedIn();
        // Only the project and order ids are passed; this screen gets neither pname nor
        // workOrderStage.
        Intent i = new Intent().putExtra("projectID", "12").putExtra("workOrderID", "804");
        WorkOrderEvaluateEntityActivity a = Robolectric.buildActivity(WorkOrderEvaluateEntityActivity.class, i).setup().get();
        waitFor(() -> shown(a).contains("水电改造已结束,请您对我们本阶段的服务进行评价。"));
        assertTrue(shown(a).contains("感谢您的评价"));
        assertTrue(shown(a).contains("1.您对项目经理李经理的评价"));
    }
}
