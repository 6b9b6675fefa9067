/*
 * Checks tab 3, reached through the main screen's mainMessageBtn. The category list is loaded
 * first and the first category is selected; tapping a category reloads the brand list, and tapping
 * a brand starts MaterialListNewActivity. It also covers signed out, an empty category, leaving
 * before the answer arrives, and a merchant the server refuses.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.R;
import com.dalvilia.owner.config.AppDataConfig;
import com.dalvilia.owner.regAndLogin.LoginActivity;
import com.dalvilia.owner.material.Bean.MaterialCategoryApiBean;
import com.dalvilia.owner.material.Bean.MaterialInTypeApiBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Tab 3, the material catalogue: categories on the left, the brands of the chosen one on the right. */
public class MaterialCategoryFragmentTest extends MaterialTestBase {

    private static RecyclerView left(MainActivity m) {
        return m.findViewById(R.id.leftList);
    }

    private static RecyclerView right(MainActivity m) {
        return m.findViewById(R.id.rightList);
    }

    private static String brand(MainActivity m, int i) {
        // The right list's adapter is a BaseQuickAdapter, so the brand bean at position i is read
        // from it.
        return ((MaterialInTypeApiBean.ResultsBean) ((com.chad.library.adapter.base.BaseQuickAdapter) right(m).getAdapter()).getItem(i)).getBrandName();
    }

    @Test
    public void signedOutItAsksToSignIn() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Passing 3 seconds gets beyond the 2-second reveal, so the tab button can be used.
        passTime(3000);
        m.findViewById(R.id.mainMessageBtn).performClick();
        passTime(10);
        assertEquals(View.VISIBLE, m.findViewById(R.id.fmMessage_LoginLayout).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.mcfLayout).getVisibility());
        m.findViewById(R.id.fmMessage_Login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsTheCategoriesAndTheBrandsOfEach() {
        MainActivity m = startSignedIn();
        m.findViewById(R.id.mainMessageBtn).performClick();
        waitFor(() -> right(m) != null && right(m).getAdapter() != null);
        // Three categories; the first is shown by default and has a single brand.
        assertEquals(3, left(m).getAdapter().getItemCount());
        assertEquals("瓷砖", ((TextView) m.findViewById(R.id.rightName)).getText().toString());
        assertEquals(1, right(m).getAdapter().getItemCount());
        assertEquals("恒久", brand(m, 0));
        // This request is recorded under its method and path template, not under an action name.
        JSONObject call = backend.lastCall("GET /api/MaterialCategory/{id}");
        assertTrue(call != null);

        tapRow(left(m), 1);
        waitFor(() -> right(m).getAdapter().getItemCount() == 2);
        assertEquals("卫浴", ((TextView) m.findViewById(R.id.rightName)).getText().toString());
        assertEquals("箭牌", brand(m, 0));

        tapRow(right(m), 1);
        Intent list = shadowOf(m).getNextStartedActivity();
        assertEquals(MaterialListNewActivity.class.getName(), list.getComponent().getClassName());
        // The brand tapped in the second category passes brand id 86 and category id 2.
        assertEquals(86, list.getIntExtra("brandId", 0));
        assertEquals(2, list.getIntExtra("CategoryId", 0));
    }

    @Test
    public void anEmptyCategoryShowsNoBrands() {
        MainActivity m = startSignedIn();
        m.findViewById(R.id.mainMessageBtn).performClick();
        waitFor(() -> right(m) != null && right(m).getAdapter() != null);
        tapRow(left(m), 2);
        // The third category comes back with no brands, so the right list empties while the title
        // still changes.
        waitFor(() -> right(m).getAdapter().getItemCount() == 0);
        assertEquals("灯具", ((TextView) m.findViewById(R.id.rightName)).getText().toString());
    }

    @Test
    public void leavingBeforeTheCategoriesComeBackDoesNotCrash() throws Exception {
        ActivityController<MainActivity> app = startSignedInApp();
        // Counts requests before the tap, so the later wait sees the tab's own category request.
        int calls = backend.received.size();
        app.get().findViewById(R.id.mainMessageBtn).performClick();
        // Only the tab's own steps run, so the app is left before the server's answer lands.
        while (app.get().findViewById(R.id.leftList) == null) {
            // Runs one looper task at a time until the lists exist, so the answer to the category
            // request has not been handled yet when the app is destroyed.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        app.pause().stop().destroy();
        waitFor(() -> backend.received.size() > calls);
        // The sleep lets the answer arrive on its worker thread, and passTime delivers it to the
        // destroyed screen; the test passes if nothing throws.
        Thread.sleep(300);
        passTime(1000);
    }

    @Test
    public void aMerchantWithoutABoundSiteIsRefused() {
        MainActivity m = startSignedIn();
        // Merchant 4 has no bound site, so the category request is answered with a 403.
        AppDataConfig.MERCHANT_ID = 4;
        m.findViewById(R.id.mainMessageBtn).performClick();
        waitFor(() -> "当前请求被禁止!\nForbidden".equals(message()));
        // The fragment's own warning is replaced by the shared handler's text of the 403.
        assertEquals("当前请求被禁止!\nForbidden", message());
        // After the refusal, the category list never gets an adapter.
        assertEquals(null, left(m).getAdapter());
    }
}
