/*
 * Tests the site-information screen: with a projectID of "12" the loaded owner, address, district
 * and date fields appear, and with no extras at all the screen finishes within a second.
 */
package com.dalvilia.owner.projectEntity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvilia.owner.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** "工地信息", opened from the project home's grid with the project's id. */
public class ProjectDataActivityTest extends AppTestBase {

    @Test
    public void showsTheSiteInformation() {
        startSignedIn();
        // This screen's key is "projectID" with a lower-case p, unlike the "ProjectID" the contact
        // screen uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDataActivity.class).putExtra("projectID", "12");
        ProjectDataActivity data = Robolectric.buildActivity(ProjectDataActivity.class, intent).setup().get();
        // The address line is the signal that loading has finished; every other field is then
        // checked in a single pass.
        waitFor(() -> shown(data).contains("翠湖苑 5 栋 2 单元 301"));
        List<String> texts = shown(data);
        System.out.println("Site information: " + texts);
        assertTrue(texts.containsAll(Arrays.asList("张业主", "13800000001", "翠湖苑 5-2-301", "翠湖苑", "南山区", "2026-03-01", "2026-06-30")));
    }

    @Test
    public void withoutAProjectItCloses() {
        // A bare intent with no project id.
        ProjectDataActivity data = Robolectric.buildActivity(ProjectDataActivity.class).setup().get();
        passTime(1000);
        assertTrue(data.isFinishing());
    }
}
