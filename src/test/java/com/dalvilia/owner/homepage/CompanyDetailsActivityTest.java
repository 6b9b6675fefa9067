/*
 * Opens CompanyDetailsActivity for a merchant id and checks what it renders from
 * getMerchantEntity. It also covers the server's refusal and a lapsed session, and checks that a
 * pull-to-refresh asks again and returns to idle. The before-step opens a session for user 501
 * directly on the backend and gives its token to the app, so no sign-in screen runs.
 */
package com.dalvilia.owner.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A company's page, opened with its merchant id. */
public class CompanyDetailsActivityTest extends AppTestBase {

    @Before
    public void signIn() {
        // The app only needs a token the backend accepts; this skips MainActivity's silent
        // sign-in.
        AppDataConfig.TOKEN = backend.openSession(501);
    }

    private CompanyDetailsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyDetailsActivity.class)
                .putExtra(CompanyDetailsActivity.KEY_ID, id);
        return Robolectric.buildActivity(CompanyDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheCompany() {
        CompanyDetailsActivity details = open(3);
        waitFor(() -> shown(details).contains("鼎盛装饰"));
        assertEquals("3", backend.lastCall("getMerchantEntity").getString("merchantID"));
        assertTrue(shown(details).containsAll(Arrays.asList("重庆", "刘经理", "023-61000301", "800100300", "ds@example.com", "023-61000300")));
        assertEquals("重庆本地整装公司,十年老店。", ((TextView) details.findViewById(R.id.companyDetails_Introduction)).getText().toString().trim());
    }

    @Test
    public void anUnknownCompanyShowsTheServersMessage() {
        CompanyDetailsActivity details = open(99);
        // The refusal text appears in the shared loading dialog's message view, which must still
        // be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "该装修公司不存在".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_loading_msg)).getText().toString()));
    }

    @Test
    public void aPullToRefreshLoadsAgainAndEnds() throws Exception {
        CompanyDetailsActivity details = open(3);
        waitFor(() -> shown(details).contains("鼎盛装饰"));
        RefreshLayout refresh = details.findViewById(R.id.companyDetails_Ref);
        refresh.autoRefresh();
        // Two getMerchantEntity requests mean the first load plus the refresh.
        waitFor(() -> backend.received.stream().filter(c -> "getMerchantEntity".equals(((com.alibaba.fastjson.JSONObject) c).getString("action"))).count() == 2);
        // The pause lets the worker thread post its answer; passTime then runs the refresh
        // layout's delayed steps, so it settles back to None.
        Thread.sleep(300);
        passTime(2000);
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aLapsedSessionLeavesNoProgressOnTheScreen() {
        // A token the backend does not know stands for a lapsed session.
        AppDataConfig.TOKEN = "lapsed";
        open(3);
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
        // After the lapsed-session toast, the loading dialog must be hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
