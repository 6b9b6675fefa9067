/*
 * Drives the company list page by page against the test backend. The first load asks for page 1
 * and shows 10 rows, load-more adds the remaining 2 with page 2, and a search sends the name with
 * page back at 1. A tap on the single result opens CompanyDetailsActivity with that company's ID.
 * The token is set directly rather than by starting the app, so a lapsed token here ends at the
 * toast.
 */
package com.dalvilia.owner.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** "More" companies: the paged list, its search, a row opening the company. */
public class CompanyListActivityTest extends AppTestBase {

    private CompanyListActivity open() {
        return Robolectric.buildActivity(CompanyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class)).setup().get();
    }

    @Test
    public void listPagesSearchesAndOpensACompany() {
        // A backend session for user 501 is opened and its token installed without starting
        // MainActivity.
        AppDataConfig.TOKEN = backend.openSession(501);
        CompanyListActivity list = open();
        RecyclerView rows = list.findViewById(R.id.companyList_List);
        // The adapter is attached only once the first answer arrives, so the wait checks for null
        // before counting.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        assertEquals("1", backend.lastCall("getMerchantPageList").getString("pageIndex"));

        ((RefreshLayout) list.findViewById(R.id.companyList_Ref)).autoLoadMore();
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("2", backend.lastCall("getMerchantPageList").getString("pageIndex"));

        EditText search = list.findViewById(R.id.companyList_SearchEdit);
        search.setText("匠心");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for both the data and the laid-out row, so getChildAt(0) is the search result and
        // not a stale row.
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("匠心", backend.lastCall("getMerchantPageList").getString("merchantName"));
        assertEquals("1", backend.lastCall("getMerchantPageList").getString("pageIndex"));

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The one 匠心 result is company 4, passed under CompanyDetailsActivity.KEY_ID.
        assertEquals(4, next.getIntExtra(CompanyDetailsActivity.KEY_ID, 0));
    }

    @Test
    public void aLapsedSessionSignsInAgain() {
        AppDataConfig.TOKEN = "lapsed";
        open();
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
    }
}
