/*
 * Tests the four-tab project screen. The screen takes its project from static fields, not from the
 * intent, so the test sets projectID and projectEntity before building it. The first tab's
 * fragment loads the project from the backend. The second and third radio buttons bring in the
 * stage and work-order fragments. The fourth button shows no tab and instead starts a chat
 * activity for the project's group.
 */
package com.dalvilia.owner.projectEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.blog.Fragment.FM_Project_stage;
import com.dalvilia.owner.projectEntity.Bean.ProjectEntity;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_project;
import com.dalvilia.owner.projectEntity.Fragment.FM_Project_workOrder;
import com.hyphenate.chat.ui.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The 4-tab project screen, set up as a work order's project name opens it. */
public class ProjectEntityActivityTest extends AppTestBase {

    /**
     * True only when a fragment of the type is both attached and visible, so a tab switch shows up
     * as the new type becoming visible.
     */
    private static boolean visible(ProjectEntityActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theProjectTabLoadsAndTheOtherTabsOpen() {
        startSignedIn();
        // Static fields outlive any one activity and must be set before setup() runs.
        ProjectEntityActivity.projectID = "12";
        ProjectEntityActivity.projectEntity = new ProjectEntity();
        ProjectEntityActivity.projectEntity.setProjectName("翠湖苑 5-2-301");
        ProjectEntityActivity entity = Robolectric.buildActivity(ProjectEntityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectEntityActivity.class)).setup().get();
        waitFor(() -> shown(entity).contains("门店: 鼎盛装饰 南山店"));
        assertTrue(visible(entity, FM_Project_project.class));
        // Confirms that the load request took its project id from the static field.
        assertEquals("12", backend.lastCall("getProjectEntityByProjectID").getString("projectID"));

        entity.findViewById(R.id.projectEntity_RB2).performClick();
        passTime(100);
        assertTrue(visible(entity, FM_Project_stage.class));
        entity.findViewById(R.id.projectEntity_RB3).performClick();
        passTime(100);
        assertTrue(visible(entity, FM_Project_workOrder.class));
        entity.findViewById(R.id.projectEntity_RB4).performClick();
        Intent chat = shadowOf(entity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group chat id is "g" followed by the project id, which gives g12 here.
        assertEquals("g12", chat.getStringExtra("userId"));
    }
}
