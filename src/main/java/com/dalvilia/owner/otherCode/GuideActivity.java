/*
 * Shows a swipeable run of full-screen coloured pages built entirely in code, one per row of
 * PAGES. onCreate sets up a ViewPager whose adapter builds each page on demand through buildPage,
 * and only the last page gets a button. That button runs finishGuide, which stores that the guide
 * was seen, calls goIntent with MainActivity and closes this screen.
 */
package com.dalvilia.owner.otherCode;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.owner.MainActivity;
import com.dalvilia.owner.app.BaseActivity;
import com.dalvilia.owner.config.AppDataConfig;

/**
 * First-run guide, opened by MainActivity.autoLogin while "isFirst" is set: a few pages in a
 * ViewPager, "开始使用" on the last one clears "isFirst" and goes on to the main screen.
 */
public class GuideActivity extends BaseActivity {
    /**
     * Each row is a title and a body text; COLORS needs at least as many entries as PAGES has
     * rows, because buildPage reads COLORS[position] and would throw
     * ArrayIndexOutOfBoundsException for a page without a colour.
     */
    private static final String[][] PAGES = {
            {"找装修", "浏览装修公司、优惠活动和装修案例"},
            {"看工地", "随时查看自己工地的进度、日志和材料"},
            {"随时沟通", "和项目成员在线沟通, 接收工地消息"},
    };
    private static final int[] COLORS = {0xFF3BB36B, 0xFF2F8FD8, 0xFFF08A24};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        // Gives the pager an id so Android can save and restore its state, such as the current
        // page, when the activity is recreated.
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // all that is needed.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = buildPage(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed here and built again through buildPage when
                // the user swipes back to them.
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }

    private View buildPage(int position) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(COLORS[position]);
        TextView title = new TextView(this);
        title.setText(PAGES[position][0]);
        title.setTextSize(28);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        page.addView(title);
        TextView text = new TextView(this);
        text.setText(PAGES[position][1]);
        text.setTextSize(16);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 24, 40, 48);
        page.addView(text);
        // With three rows, only position 2 gets the start button.
        if (position == PAGES.length - 1) {
            Button start = new Button(this);
            start.setText("开始使用");
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishGuide();
                }
            });
            page.addView(start, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The MATCH_PARENT wrapper makes the coloured page fill the whole pager page.
        FrameLayout frame = new FrameLayout(this);
        frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private void finishGuide() {
        // Storing false first makes later launches skip the guide, and setting the static flag too
        // lets the running session see the change at once; apply writes in the background.
        sp.edit().putBoolean("isFirst", false).apply();
        AppDataConfig.isFirst = false;
        goIntent(MainActivity.class);
        // finish removes the guide from the back stack, so Back does not return here.
        finish();
    }
}
