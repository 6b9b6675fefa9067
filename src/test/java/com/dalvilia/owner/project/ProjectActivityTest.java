/*
 * Checks a site's detail screen against the test backend. It covers the loaded info, a picture
 * opening the big-image viewer, the address opening the map picker, the diary and team tabs,
 * consulting while signed in and signed out, sharing, and an unknown site id. Every test waits for
 * the site name to appear before clicking, because the buttons act on data that arrives
 * asynchronously. Queued start Intents are popped with getNextStartedActivity before a click, so
 * the one read afterwards belongs to that click.
 */
package com.dalvilia.owner.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A site's detail: info, pictures (and the big-image viewer), diary, team, its place on the map. */
public class ProjectActivityTest extends AppTestBase {

    /**
     * Signs in first so the detail requests carry a valid session, then builds the screen for the
     * given ProjectID extra.
     */
    private ProjectActivity open(String projectId) {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectActivity.class).putExtra("ProjectID", projectId);
        return Robolectric.buildActivity(ProjectActivity.class, intent).setup().get();
    }

    @Test
    public void theDetailShowsTheSiteAndItsPicturesOpenTheViewer() {
        ProjectActivity screen = open("201");
        waitFor(() -> shown(screen).contains("龙湖花园 3-2-801"));
        assertTrue(shown(screen).containsAll(java.util.Arrays.asList("渝北区龙湖路8号", "18.5万元", "鼎盛装饰", "主卧", "厨房")));

        RecyclerView list = screen.findViewById(R.id.cd_dataListRecycleView);
        // Row 1 of the detail list is tapped, and its caption must show in the viewer.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(BigImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        BigImageViewerActivity big = Robolectric.buildActivity(BigImageViewerActivity.class, viewer).setup().get();
        // Gives the viewer time to bind its pictures before its text is read.
        passTime(500);
        assertTrue(shown(big).toString(), shown(big).contains("厨房效果"));

        screen.findViewById(R.id.funAddress).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapSelectActivity.class.getName(), map.getComponent().getClassName());
        // The latitude is compared with a tolerance of 0.0001, as the delta form of assertEquals
        // for doubles requires.
        assertEquals(29.592, map.getDoubleExtra("latitude", 0), 0.0001);
    }

    @Test
    public void theDiaryAndTheTeamTabs() {
        ProjectActivity screen = open("201");
        waitFor(() -> shown(screen).contains("龙湖花园 3-2-801"));
        ((RadioButton) screen.findViewById(R.id.tabLog)).performClick();
        waitFor(() -> shown(screen).toString().contains("今天完成厨房和卫生间的水电开槽。"));
        // The diary tab loads its entries with a request keyed by projectID.
        assertEquals("201", backend.lastCall("getAppBlogList").getString("projectID"));

        ((RadioButton) screen.findViewById(R.id.tabSer)).performClick();
        waitFor(() -> shown(screen).contains("王工长") && shown(screen).contains("设计师"));
    }

    @Test
    public void consultOpensTheChatWithTheSitesMerchant() {
        ProjectActivity screen = open("201");
        waitFor(() -> shown(screen).contains("龙湖花园 3-2-801"));
        // Pops any Intent already queued during loading, so the one read later is the chat.
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.consult).performClick();
        // The consult click first waits on the startConsultation reply. peekNextStartedActivity
        // waits without consuming, so the Intent is still there to read below.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent chat = shadowOf(screen).getNextStartedActivity();
        com.alibaba.fastjson.JSONObject call = backend.lastCall("startConsultation");
        assertEquals("3", call.getString("merchantID"));
        assertEquals("1", call.getString("SourceType"));
        assertEquals("201", call.getString("SourceID"));
        // Looks up the consultation group the backend created for source 201. Its ids must be the
        // ones the chat screen receives.
        com.alibaba.fastjson.JSONObject group = backend.find("consultations", "SourceID", "201");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        // The group title is the site name followed by a fixed suffix.
        assertEquals("龙湖花园 3-2-801咨询", chat.getStringExtra("GroupTitle"));
        assertEquals(group.getString("GroupID"), chat.getStringExtra("projectID"));
        assertEquals(group.getString("HxChatGroupID"), chat.getStringExtra("userId"));
        assertTrue(chat.getBooleanExtra("Consultation", false));
        // ChatFragment.list_pu is static, so the member list the consult step filled is read
        // directly. Index 1 is expected to carry the merchant's remark name.
        assertEquals("鼎盛-小陈", ChatFragment.list_pu.get(1).getRemarkName());
    }

    @Test
    public void consultLoggedOutAsksToLogIn() {
        // Only the main screen is started and no user signs in. The wait ensures the app holds its
        // own token, so the later refusal comes from being signed out and not from a missing
        // token.
        Robolectric.buildActivity(com.dalvilia.owner.MainActivity.class).setup();
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
        ProjectActivity screen = Robolectric.buildActivity(ProjectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProjectActivity.class).putExtra("ProjectID", "201")).setup().get();
        waitFor(() -> shown(screen).contains("龙湖花园 3-2-801"));
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.consult).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // When signed out, the consult click must go to login and never send startConsultation.
        assertEquals(null, backend.lastCall("startConsultation"));
    }

    @Test
    public void shareHandsTheSiteToTheShareSheet() {
        ProjectActivity screen = open("201");
        waitFor(() -> shown(screen).contains("龙湖花园 3-2-801"));
        // title_right is the share button. The values handed to the share sheet are read back from
        // OnekeyShare.getLastShared.
        screen.findViewById(R.id.title_right).performClick();
        assertEquals("龙湖花园 3-2-801", OnekeyShare.getLastShared().get("title"));
        assertEquals("龙湖花园 3-2-801进度日志", OnekeyShare.getLastShared().get("text"));
        // The image URL is prefixed with IMG_URL_ROOT, while the share URL stays a relative path.
        assertEquals(AppDataConfig.IMG_URL_ROOT + "/upload/site/201.jpg", OnekeyShare.getLastShared().get("imageUrl"));
        assertEquals("/share/site/201", OnekeyShare.getLastShared().get("url"));
    }

    @Test
    public void anUnknownSiteShowsTheServersMessage() {
        open("999");
        // The dialog can exist before its message is bound, so the wait checks that it is showing
        // and that it already has the server's text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该工地不存在"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该工地不存在"));
    }

    @Test
    public void anUnknownSitesButtonsOpenNothing() {
        ProjectActivity screen = open("999");
        // Waits until getProjectInfo has answered and the error dialog is up, so the clicks below
        // act on a screen whose load failed.
        waitFor(() -> backend.lastCall("getProjectInfo") != null && ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该工地不存在"));
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.funAddress).performClick();
        screen.findViewById(R.id.title_right).performClick();
        screen.findViewById(R.id.play3D).performClick();
        // None of the address, share or 3D buttons may start anything when no site was loaded.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Concatenates text depth-first, with each TextView's text followed by "|". For example, a
     * group holding TextViews "a" and "b" gives "a|b|". Callers use contains on the joined string,
     * so a message can be matched regardless of where it sits in the dialog.
     */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
