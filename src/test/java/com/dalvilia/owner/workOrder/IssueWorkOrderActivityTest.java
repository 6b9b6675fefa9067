/*
 * Opens IssueWorkOrderActivity signed in, for project "12", waits until its work-order types and
 * project members have loaded, and then fills the form through the app's list dialogs and photo
 * picker from WorkOrderTestBase. A successful submit stores a row in the backend's workOrders
 * table, uploads the photo and starts WorkOrderListActivity for the same project. The other tests
 * check which field the toasts ask for first, and a refusal that comes from the server rather than
 * the screen.
 */
package com.dalvilia.owner.workOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** "提交工单": types, addressee (a member of the project), urgency, text, photos, submit, then the list. */
public class IssueWorkOrderActivityTest extends WorkOrderTestBase {

    private IssueWorkOrderActivity open() {
        // Signs in before the activity is built, so its loading requests carry a session.
        startSignedIn();
        // As FM_Project_project's "提交工单" sends it.
        Intent i = new Intent().putExtra("id", "12").putExtra("name", "翠湖苑 5-2-301");
        IssueWorkOrderActivity a = Robolectric.buildActivity(IssueWorkOrderActivity.class, i).setup().get();
        // Both lists must be filled first, because choose() throws AssertionError when a label is
        // not offered.
        waitFor(() -> a.typeList.size() > 0 && a.userList.size() > 0);
        return a;
    }

    @Test
    public void submitWithAPhotoStoresTheOrderAndOpensTheList() throws Exception {
        IssueWorkOrderActivity a = open();
        ((EditText) a.findViewById(R.id.issue_workOrderContentEdit)).setText("阳台门关不严");
        a.findViewById(R.id.issue_WorkOrderTypeText).performClick();
        choose("墙面问题");
        a.findViewById(R.id.issue_ProjectUserText).performClick();
        // Members are offered as "name(role)" labels, matched by exact text.
        choose("王设计(设计师)");
        // The "important" urgency is what is stored as UrgencyLevel 2 below.
        a.findViewById(R.id.issue_UrgencyImportant).performClick();
        // Writes a 3-byte temporary file and returns it as the gallery's answer, so the upload has
        // real content.
        pickPhoto(a);
        a.findViewById(R.id.rightText).performClick();
        // Both the request and the finish are required, since the screen closes only after the
        // server answers.
        waitFor(() -> backend.lastCall("saveWorkOrder") != null && a.isFinishing());

        // The last row of workOrders is the order just saved.
        JSONObject saved = backend.table("workOrders").getJSONObject(backend.table("workOrders").size() - 1);
        assertEquals("阳台门关不严", saved.getString("Content"));
        // The ids behind the chosen type and member labels.
        assertEquals("2", saved.getString("TypeID"));
        assertEquals("31", saved.getString("ToUserID"));
        assertEquals(2, saved.getIntValue("UrgencyLevel"));
        // ImgData is a JSON array string; the regex strips brackets, quotes and backslashes, so
        // ["x.jpg"] becomes x.jpg, the key under which the upload is stored.
        String path = saved.getString("ImgData").replaceAll("[\\[\\]\"\\\\]", "");
        assertTrue(backend.uploads.containsKey(path));
        assertEquals("工单提交成功", lastToast());
        assertEquals(WorkOrderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The list screen takes its project from this static field, set by the issue screen before
        // it starts the list.
        assertEquals("12", WorkOrderListActivity.projectID);

        // Built afresh, so it reads the static projectID and loads the order from the backend.
        WorkOrderListActivity list = Robolectric.buildActivity(WorkOrderListActivity.class).setup().get();
        waitFor(() -> shown(list).contains("阳台门关不严"));
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        IssueWorkOrderActivity a = open();
        a.findViewById(R.id.rightText).performClick();
        // Toasts come in this order: content, then type, then addressee.
        assertEquals("请输入工单内容", lastToast());
        ((EditText) a.findViewById(R.id.issue_workOrderContentEdit)).setText("阳台门关不严");
        a.findViewById(R.id.rightText).performClick();
        assertEquals("请选择工单类型", lastToast());
        a.findViewById(R.id.issue_WorkOrderTypeText).performClick();
        choose("水电问题");
        a.findViewById(R.id.issue_ProjectUserText).performClick();
        choose("张业主(业主)");
        // Choosing the signed-in owner is refused and leaves the addressee unset, hence the next
        // toast.
        assertEquals("您不能选择自己作为受理人", lastToast());
        a.findViewById(R.id.rightText).performClick();
        assertEquals("请选择受理人", lastToast());
    }

    @Test
    public void aRefusedSubmitShowsTheServersMessage() {
        IssueWorkOrderActivity a = open();
        ((EditText) a.findViewById(R.id.issue_workOrderContentEdit)).setText("阳台门关不严");
        a.findViewById(R.id.issue_WorkOrderTypeText).performClick();
        choose("水电问题");
        a.findViewById(R.id.issue_ProjectUserText).performClick();
        choose("李经理(项目经理)");
        // Removes member 32 after the choice, so the screen still accepts the addressee and only
        // the server's check refuses the order.
        backend.table("projectMembers").removeIf(m -> "32".equals(((JSONObject) m).getString("UserID")));
        a.findViewById(R.id.rightText).performClick();
        // Also waits for the submit button to be enabled again, so the screen has finished
        // handling the refusal.
        waitFor(() -> "受理人不是本项目成员".equals(lastToast()) && a.findViewById(R.id.rightText).isEnabled());
        assertEquals("受理人不是本项目成员", lastToast());
        assertTrue(!a.isFinishing());
    }
}
