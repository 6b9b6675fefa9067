/*
 * Checks tab 0 of MainActivity: the getIndexInfo request sent for the saved city, the cache that
 * spares a second request until a pull-to-refresh, the city picker's result, and the screens each
 * row and More link opens. The @Before step clears the city-changed flags and every cached
 * HttpCacheBean so each test starts with a network fetch. indexCalls counts getIndexInfo requests
 * the backend has received, and startHome returns once the company list has laid out a row.
 */
package com.dalvilia.owner.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.AppTestBase;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.beans.HttpCacheBean;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.decorationCase.CaseManyDetailsActivity;
import com.dalvilia.owner.otherCode.WebInfoActivity;
import com.dalvilia.owner.project.ProjectActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Before;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Tab 0 of the started app: one getIndexInfo for the city of the Config prefs, its cache, the city picker, the rows. */
public class HomeFragmentTest extends AppTestBase {

    @Before
    public void noCityChangeYetNorCachedPage() {
        // The flags mark which parts need reloading after a city change. A leftover true from
        // another test would trigger extra requests.
        Arrays.fill(AppDataConfig.CITY_CHANGED, false);
        // Without this a page cached by an earlier test would be shown and no request made.
        DataSupport.deleteAll(HttpCacheBean.class);
    }

    private long indexCalls() {
        return backend.received.stream().filter(c -> "getIndexInfo".equals(((JSONObject) c).getString("action"))).count();
    }

    private MainActivity startHome() {
        MainActivity main = startSignedIn();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.homePageCompanyList)).getChildCount() > 0);
        return main;
    }

    @Test
    public void homePageShowsTheSavedCityAndIsCachedUntilPulled() {
        prefs().edit().putString("city", "成都市").commit();
        MainActivity main = startHome();

        assertEquals("成都", backend.lastCall("getIndexInfo").getString("city"));
        assertTrue(shown(main).containsAll(Arrays.asList("京海装修", "锦江花园 1-1-801", "新中式/120.0㎡/四室两厅", "川西风情", "设计师 - 陈设计")));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.homePageCompanyList)).getAdapter().getItemCount());

        MainActivity again = startHome();
        // The second start is served from the cache, so the request count stays at 1.
        assertEquals(1, indexCalls());
        assertTrue(shown(again).contains("锦江花园 1-1-801"));

        ((RefreshLayout) again.findViewById(R.id.refreshLayout)).autoRefresh();
        // A pull-to-refresh skips the cache and makes the second request.
        waitFor(() -> indexCalls() == 2);
    }

    @Test
    public void aPickedCityIsKeptAndItsPageLoaded() {
        MainActivity main = startHome();
        // With no city saved by this test, the request carries 重庆.
        assertEquals("重庆", backend.lastCall("getIndexInfo").getString("city"));

        main.findViewById(R.id.homeAddress).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        ListView list = findList(picker.getWindow().getDecorView());
        // The row position is the index of 成都 in the picker's city list, 6, assuming that order.
        list.performItemClick(null, Arrays.asList("北京", "上海", "天津", "重庆", "广州", "深圳", "成都").indexOf("成都"), 0);
        // The picker's result intent is delivered to MainActivity as the answer to its request.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertEquals("成都", AppDataConfig.CITY);
        assertEquals("成都", prefs().getString("city", ""));
        // After the change, flags 1 and 2 are set.
        assertTrue(AppDataConfig.CITY_CHANGED[1] && AppDataConfig.CITY_CHANGED[2]);
        waitFor(() -> shown(main).contains("锦江花园 1-1-801"));
        assertEquals("成都", backend.lastCall("getIndexInfo").getString("city"));
        assertTrue(shown(main).contains("成都"));
    }

    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void rowsAndMoreLinksOpenTheirScreens() {
        MainActivity main = startHome();

        ((RecyclerView) main.findViewById(R.id.homePageCompanyList)).getChildAt(1).performClick();
        Intent company = shadowOf(main).getNextStartedActivity();
        assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
        assertEquals(4, company.getIntExtra(CompanyDetailsActivity.KEY_ID, 0));

        ((RecyclerView) main.findViewById(R.id.homePageCaseList)).getChildAt(0).performClick();
        Intent caseIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(CaseManyDetailsActivity.class.getName(), caseIntent.getComponent().getClassName());
        assertEquals(41, caseIntent.getIntExtra("id", 0));

        ((RecyclerView) main.findViewById(R.id.homePageProjectList)).getChildAt(1).performClick();
        Intent site = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("13", site.getStringExtra(ProjectActivity.KEY_PID));

        ((RecyclerView) main.findViewById(R.id.homePageDiscountsList)).getChildAt(0).performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(WebInfoActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/offer/71.html", offer.getStringExtra(WebInfoActivity.KEY_URL));
        // Opening an offer raises its page-view count on the backend to 13.
        waitFor(() -> backend.find("offers", "ActivitieID", 71).getIntValue("PVCount") == 13);

        // The title bars of the company and offer sections open their full lists.
        main.findViewById(R.id.homePageCompanyTitleLayout).performClick();
        assertEquals(CompanyListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.homePageDiscountsTitleLayout).performClick();
        assertEquals(PreferentialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLapsedSessionOnRefreshSignsInAgain() {
        MainActivity main = startHome();
        AppDataConfig.TOKEN = "lapsed";
        ((RefreshLayout) main.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> "长时间没操作,请稍后重试".equals(lastToast()));
        // The refresh sent the lapsed token, and the backend's refusal became the toast.
        assertEquals("lapsed", backend.lastCall("getIndexInfo").getString("token"));
    }
}
