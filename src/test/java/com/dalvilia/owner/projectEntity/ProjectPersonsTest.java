/*
 * Tests ProjectPersonsActivity and EditProjectActivity, both built directly from intents. For
 * staffing, a lifecycle callback counts role views added to the role container; the test waits for
 * six, opens the picker from the second role and picks a person. It then hands the picker's result
 * back, saves, and checks the user ids sent and the stored member row. Callbacks supplies empty
 * versions of the lifecycle methods so the anonymous subclass overrides only
 * onActivityPostCreated. The edit test only checks that the screen builds with a visible window.
 */
package com.dalvilia.owner.projectEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.project.Dialog_SelectRoleActivity;
import com.dalvilia.owner.project.EditProjectActivity;
import com.dalvilia.owner.project.ProjectPersonsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The employee leftovers, started by intent: staffing a project by role, and the edit screen. */
public class ProjectPersonsTest extends AppTestBase {

    @Test
    public void aRolesStaffIsPickedAndSaved() {
        startSignedIn();
        // The screen asks for the roles twice and builds them from each answer: count the role
        // views added from the end of onCreate on, and wait for both builds.
        int[] added = {0};
        // The callback must be registered before setup(), because setup() runs the whole create
        // phase at once and a listener added later would miss those additions.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityPostCreated(Activity a, Bundle b) {
                // Only ProjectPersonsActivity gets the hierarchy listener, so other activities
                // created in the test never touch the counter.
                if (a instanceof ProjectPersonsActivity) ((ViewGroup) a.findViewById(R.id.person_Role_llt)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    public void onChildViewAdded(View parent, View child) {
                        // A one-element array lets the anonymous class change the count, since a
                        // captured local must be effectively final.
                        added[0]++;
                    }

                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectPersonsActivity.class).putExtra("ProjectID", "12");
        ProjectPersonsActivity persons = Robolectric.buildActivity(ProjectPersonsActivity.class, intent).setup().get();
        ViewGroup roles = persons.findViewById(R.id.person_Role_llt);
        // Six additions in total across both builds; only then are the texts complete enough to
        // assert on.
        waitFor(() -> added[0] == 6);
        assertTrue(shown(persons).containsAll(Arrays.asList("设计师", "王设计", "项目经理", "李经理", "监理", "赵监理")));

        // Child 1 is the second role view; its select button starts the picker for a result.
        roles.getChildAt(1).findViewById(R.id.role_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(persons).getNextStartedActivityForResult();
        // The picker's result must come back under request code 2 to reach the right role.
        assertEquals(2, pick.requestCode);
        Dialog_SelectRoleActivity dialog = Robolectric.buildActivity(Dialog_SelectRoleActivity.class, pick.intent).setup().get();
        ListView people = dialog.findViewById(R.id.role_list);
        // The candidate list fills asynchronously; the second of its two rows is the person picked
        // here.
        waitFor(() -> people.getChildCount() == 2);
        assertEquals("陈经理", ((TextView) people.getChildAt(1).findViewById(R.id.item_roleGrid_name)).getText().toString());
        people.getChildAt(1).findViewById(R.id.roleGrid_llt).performClick();
        // The selected counter must read 2 after the tap.
        assertEquals("2", ((TextView) dialog.findViewById(R.id.role_selectedNum)).getText().toString());
        dialog.findViewById(com.zhuyadshfdfiu.R.id.title_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Robolectric does not pass results between separately built activities; receiveResult
        // sends the picker's intent to the persons screen's onActivityResult.
        shadowOf(persons).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        passTime(100);
        assertTrue(shown(persons).contains("陈经理"));
        persons.findViewById(R.id.rightText).performClick();
        waitFor(() -> backend.lastCall("saveProjectUser") != null && persons.isFinishing());

        // The saved user ids are sent as one comma-joined string in this order, with the new pick
        // 34 included.
        assertEquals("31,32,34,33", backend.lastCall("saveProjectUser").getString("userIDs"));
        assertEquals("保存成功", lastToast());
        assertTrue(backend.table("projectMembers").stream().anyMatch(m -> "34".equals(((com.alibaba.fastjson.JSONObject) m).getString("UserID"))));
    }

    /**
     * onActivityPostCreated is a default method of the interface, so only the abstract ones need
     * empty bodies here.
     */
    private abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) {
        }

        public void onActivityStarted(Activity a) {
        }

        public void onActivityResumed(Activity a) {
        }

        public void onActivityPaused(Activity a) {
        }

        public void onActivityStopped(Activity a) {
        }

        public void onActivitySaveInstanceState(Activity a, Bundle b) {
        }

        public void onActivityDestroyed(Activity a) {
        }
    }

    @Test
    public void theEditScreenOpens() {
        EditProjectActivity edit = Robolectric.buildActivity(EditProjectActivity.class).setup().get();
        // The test passes as long as the screen builds without extras and its decor view is
        // visible.
        assertEquals(View.VISIBLE, edit.getWindow().getDecorView().getVisibility());
    }
}
