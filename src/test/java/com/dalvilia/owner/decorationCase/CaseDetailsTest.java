/*
 * Covers the case-set screen (CaseManyDetailsActivity) and the single-photo screen
 * (CaseSingleDetailsActivity), each opened with an int "id" extra. Tests start either signed in or
 * with the anonymous device session from startAnonymous. Collecting and consulting need a login,
 * while sharing does not. Started activities are read from the application's shadow, a queue that
 * each nextStarted call removes from, so tests drain it before the tap whose result they check.
 * Refusals show in a dialog, which texts flattens into one string of every TextView in its tree.
 */
package com.dalvilia.owner.decorationCase;

import com.dalvilia.owner.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.personal.PersonalMyCollectActivity;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.hyphenate.chat.ui.ChatActivity;
import com.hyphenate.chat.ui.ChatFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** The case-set and single-photo details: pictures and text, collect, share, consult. */
public class CaseDetailsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, int caseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", caseId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The app started without a stored login: an anonymous device session. */
    private void startAnonymous() {
        // Starting MainActivity with no stored login makes the app open a device session. A
        // non-empty TOKEN shows it has one.
        Robolectric.buildActivity(com.dalvilia.owner.MainActivity.class).setup();
        waitFor(() -> !AppDataConfig.TOKEN.isEmpty());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns "" when no dialog has been shown, so callers can poll with contains before any
     * dialog appears.
     */
    private static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /**
     * A TextView, including subclasses such as Button, gives its own text. A ViewGroup joins its
     * children's results, each followed by a space. Any other view gives "". For a layout holding
     * TextViews "a" and "b" the result is "a b ".
     */
    private static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append(' ');
        }
        return out.toString();
    }

    @Test
    public void aSetShowsItsPicturesAndCollectingPutsItInTheCollection() {
        startSignedIn();
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 301);
        waitFor(() -> shown(details).contains("翠湖苑"));
        assertTrue(shown(details).containsAll(java.util.Arrays.asList("现代简约", "三室两厅", "118.0m²", "客厅电视墙", "主卧", "海岸城 现代简约两居")));
        // Case 301 starts with 8 collections, and collecting raises the shown count to 9.
        assertEquals("8", text(details, R.id.caseManyDetails_CollectionCount));

        details.findViewById(R.id.caseManyDetails_Collection).performClick();
        waitFor(() -> "收藏成功".equals(lastToast()) && "9".equals(text(details, R.id.caseManyDetails_CollectionCount)));
        // The stored collection belongs to user 501, the signed-in user.
        assertEquals(501, backend.table("caseCollections").getJSONObject(0).getIntValue("UserID"));

        // The user's collection screen loads from the backend and must now list the case.
        PersonalMyCollectActivity collection = Robolectric.buildActivity(PersonalMyCollectActivity.class).setup().get();
        waitFor(() -> shown(collection).contains("翠湖苑 现代简约三居"));
    }

    @Test
    public void shareHandsTheCaseToTheShareSdk() {
        startAnonymous();
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 302);
        waitFor(() -> shown(details).contains("南山小区"));
        details.findViewById(R.id.caseManyDetails_Share).performClick();
        assertEquals("南山小区 北欧两居", OnekeyShare.getLastShared().get("title"));
        // The share text is the title followed by the fixed suffix 嗨•装案例分享, and the link is built
        // on the backend's base URL plus /share/case/ and the case ID.
        assertEquals("南山小区 北欧两居嗨•装案例分享", OnekeyShare.getLastShared().get("text"));
        assertEquals(backend.url() + "/share/case/302", OnekeyShare.getLastShared().get("url"));
    }

    @Test
    public void consultOpensTheConsultationChatWithTheMerchant() {
        startSignedIn();
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 303);
        waitFor(() -> shown(details).contains("滨江花园"));
        // Drains anything started while the screen loaded, so the next started activity is the one
        // the consult tap opens.
        nextStarted();
        details.findViewById(R.id.caseManyDetails_Consult).performClick();
        // peek waits without removing, so the chat intent is still there for nextStarted.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent chat = nextStarted();
        // The consultation group the backend created is found by its SourceID, the case ID. Its
        // GroupID and HxChatGroupID arrive in the chat intent as the projectID and userId extras.
        JSONObject group = backend.find("consultations", "SourceID", "303");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("滨江花园 新中式四居咨询", chat.getStringExtra("GroupTitle"));
        assertEquals(group.getString("GroupID"), chat.getStringExtra("projectID"));
        assertEquals(group.getString("HxChatGroupID"), chat.getStringExtra("userId"));
        assertTrue(chat.getBooleanExtra("Consultation", false));
        assertEquals("4", backend.lastCall("startConsultation").getString("merchantID"));
        // A case set is sent with SourceType "2", and the merchant ID is 4.
        assertEquals("2", backend.lastCall("startConsultation").getString("SourceType"));
        assertEquals("匠心-小刘", ChatFragment.list_pu.get(1).getRemarkName());
    }

    @Test
    public void consultOrCollectWithoutLoginAsksToLogIn() {
        startAnonymous();
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 301);
        waitFor(() -> shown(details).contains("翠湖苑"));
        // Drains earlier starts so each of the next two reads is the login screen opened by one
        // tap.
        nextStarted();
        details.findViewById(R.id.caseManyDetails_Consult).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        details.findViewById(R.id.caseManyDetails_Collection).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Anonymous taps go to login before any request, so startConsultation was never called.
        assertEquals(null, backend.lastCall("startConsultation"));
    }

    @Test
    public void aCaseTheServerRefusesShowsItsMessage() {
        startAnonymous();
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 999);
        // Case 999 is refused by the server, and its message is shown in a dialog rather than a
        // toast.
        waitFor(() -> dialogTexts().contains("案例不存在或已下架"));
    }

    @Test
    public void aLapsedSessionSignsInAgainAndLoadsTheCase() {
        startSignedIn();
        AppDataConfig.TOKEN = "lapsed";
        CaseManyDetailsActivity details = open(CaseManyDetailsActivity.class, 301);
        waitFor(() -> shown(details).contains("翠湖苑"));
        // The getCaseInfo request carried a token the backend has a session for, so the lapsed one
        // was replaced before the case loaded.
        assertTrue(backend.sessions.containsKey(backend.lastCall("getCaseInfo").getString("token")));
    }

    @Test
    public void aSinglePhotoCaseShowsItsPicturesSharesAndConsults() {
        startSignedIn();
        CaseSingleDetailsActivity details = open(CaseSingleDetailsActivity.class, 311);
        // The image count of "2" shows the single-photo case's pictures have loaded.
        waitFor(() -> "2".equals(text(details, R.id.caseSingleDetails_ImageSize)));
        assertEquals("客厅", text(details, R.id.caseSingleDetails_Space));
        assertEquals("白色电视墙", text(details, R.id.caseSingleDetails_Remark));

        details.findViewById(R.id.caseSingleDetails_Share).performClick();
        assertEquals("现代简约 客厅", OnekeyShare.getLastShared().get("title"));

        nextStarted();
        details.findViewById(R.id.caseSingleDetails_consultBtn).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("现代简约 客厅咨询", chat.getStringExtra("GroupTitle"));
        // The consultation is tied to the single photo's own ID, 311.
        assertEquals("311", backend.lastCall("startConsultation").getString("SourceID"));
    }

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
