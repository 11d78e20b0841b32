/*
 * Exercises the home screen against the local data server. The categories become tabs, and the
 * visible page loads its category's shows into rows with a date header before each new day. Tests
 * rewrite the served files to check error toasts, pull-to-refresh, the self-reloading loop, the
 * scrolling date title, row icons and what a tap does in each state.
 */
package com.obvonex.as;

import static com.obvonex.as.TestSupport.await;
import static com.obvonex.as.TestSupport.rows;
import static com.obvonex.as.TestSupport.writeData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonex.as.c.SettingsUtil;
import com.obvonex.as.datasource.constant.Constants;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.detail.DetailActivity;
import com.obvonex.as.home.HomeActivity;
import com.obvonex.as.home.adapter.HomePagerAdapter;
import com.obvonex.as.home.content.adapter.ContentAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * One show for category 1 that replaces the served content/1.json; startTime is milliseconds
     * since the epoch, shown as the row's hour and minute.
     */
    private static final String CHANGED = "{\"item\": [{\"cateId\": \"1\", \"state\": \"1\", \"bonus\": \"99万\","
            + " \"appName\": \"新场次\", \"startTime\": 1797307200000}]}";

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void restore() throws Exception {
        TestSupport.restoreData();
    }

    /** The list of the page shown, once it has rows. */
    private RecyclerView start() throws Exception {
        // setup runs the activity through create, start, resume and visible; the first page loads
        // asynchronously, so the helper waits until its list has child views.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        await(() -> page(0).getChildCount() > 0);
        return page(0);
    }

    private RecyclerView page(int index) {
        // The list is looked up through the adapter's current fragment each time, since that
        // fragment changes when the pager moves or the categories change.
        HomePagerAdapter adapter = (HomePagerAdapter) ((ViewPager) home.findViewById(R.id.vp_home)).getAdapter();
        return adapter.getCurrentFragment().getView().findViewById(R.id.rv_content_home);
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void startShowsOneTabPerCategoryAndTheRowsOfTheFirst() throws Exception {
        RecyclerView list = start();
        TabLayout tabs = home.findViewById(R.id.top_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("综合", tabs.getTabAt(0).getText());
        assertEquals("夜场", tabs.getTabAt(1).getText());
        // a date header before each new day; rows with app name, bonus, start time and state
        assertEquals(List.of("2026-12-15", "知识赛A | 5万 | 04:00 | 已结束", "答题王 | 10万 | 06:00 | 已结束",
                "2026-12-16", "知识赛A | 5万 | 04:00 | 已结束", "夜答 | 20万 | 05:00 | 直播中",
                "答题王 | 100万 | 12:00 | 未开始", "2026-12-17", "知识赛A | 8万 | 04:00 | 未开始"), rows(list));
        // Counting the date headers, child 5 is the 直播中 row and child 6 the 未开始 row; each state
        // takes its own colour.
        TextView live = list.getChildAt(5).findViewById(R.id.tv_content_state);
        TextView will = list.getChildAt(6).findViewById(R.id.tv_content_state);
        assertEquals(home.getResources().getColor(R.color.live), live.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.will), will.getCurrentTextColor());
    }

    @Test
    public void aRowShowsTheIconAtItsUrl() throws Exception {
        // A second server serves the icon; its one queued response body is the Base64-decoded
        // bytes, and try-with-resources shuts it down.
        try (MockWebServer icons = new MockWebServer()) {
            icons.enqueue(new MockResponse().setBody(new Buffer().write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="))));
            // Inserts iconUrl before startTime, so the single row points at the mock server; child
            // 1 is that row, after the date header.
            writeData("content/1.json", CHANGED.replace("\"startTime\"", "\"iconUrl\": \"" + icons.url("/a.png") + "\", \"startTime\""));
            RecyclerView list = start();
            ImageView icon = list.getChildAt(1).findViewById(R.id.iv_content_icon);
            await(() -> icon.getDrawable() != null);
            // The request path proves the row asked for the URL it was given.
            assertEquals("/a.png", icons.takeRequest().getPath());
        }
    }

    @Test
    public void aCategoryLoadsOnlyWhenItsTabIsShownAndAnEmptyOneShowsTheTips() throws Exception {
        start();
        ViewPager pager = home.findViewById(R.id.vp_home);
        // the neighbour page exists but is not visible, so it has loaded nothing
        RecyclerView hidden = pager.getChildAt(1).findViewById(R.id.rv_content_home);
        assertEquals(0, hidden.getAdapter().getItemCount());
        pager.setCurrentItem(1);
        // The second category has no shows, so its list holds a single tips row with the no_game
        // text.
        await(() -> page(1).getChildCount() == 1);
        assertEquals(List.of(home.getString(R.string.no_game)), rows(page(1)));
    }

    @Test
    public void aFailedStartToastsTheError() throws Exception {
        // A home file that is not JSON makes the category request fail, and the start-up error
        // toast must follow.
        writeData("home.json", "not json");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> "出错了，打开网络重进".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCategoryThatFailsToLoadToastsTheErrorAndShowsALaterRefresh() throws Exception {
        // Only category 1's file is broken: the two tabs still appear with the error toast, the
        // refresh spinner is off and the date title stays visible.
        writeData("content/1.json", "not json");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> ((TabLayout) home.findViewById(R.id.top_tabs)).getTabCount() == 2
                && "出错了，打开网络重进".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.srl_content_home)).isRefreshing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.day_title).getVisibility());
        // Restoring the file lets the page's own reload fill the list, so a failed load does not
        // end the loop.
        TestSupport.restoreData();
        await(() -> page(0).getChildCount() > 0);
    }

    @Test
    public void aChangedCategoryListKeepsEachCategoryOnItsOwnPage() throws Exception {
        start();
        ViewPager pager = home.findViewById(R.id.vp_home);
        HomePagerAdapter adapter = (HomePagerAdapter) pager.getAdapter();
        // Swapping the categories puts the second one on page 0, which must then show that
        // category's tab title and empty tips row rather than the first category's rows.
        adapter.setCates(List.of(adapter.getCateItem(1), adapter.getCateItem(0)));
        pager.setCurrentItem(0);
        await(() -> page(0).getChildCount() == 1);
        assertEquals("夜场", ((TabLayout) home.findViewById(R.id.top_tabs)).getTabAt(0).getText());
        assertEquals(List.of(home.getString(R.string.no_game)), rows(page(0)));
    }

    @Test
    public void pullToRefreshLoadsThePageAgain() throws Exception {
        RecyclerView list = start();
        writeData("content/1.json", CHANGED);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling it
        // directly does what a completed pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout refresh = home.findViewById(R.id.srl_content_home);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> rows(list).equals(List.of("2026-12-15", "新场次 | 99万 | 04:00 | 直播中")));
    }

    @Test
    @Config(qualifiers = "h240dp")
    public void scrollingShowsTheDateOfTheFirstVisibleRow() throws Exception {
        RecyclerView list = start();
        TextView dayTitle = home.findViewById(R.id.day_title);
        assertEquals("2026-12-15", dayTitle.getText().toString());
        // scrolls until the second day's header (row 3) is the first visible row
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        while (layout.findFirstVisibleItemPosition() < 3) {
            list.scrollBy(0, 10);
        }
        await(() -> "2026-12-16".equals(dayTitle.getText().toString()));
        assertEquals(View.VISIBLE, dayTitle.getVisibility());
    }

    @Test
    public void theServersSettingsReachTheSavedRefreshTimes() throws Exception {
        // Both values come from the served settings through ASApplication's start-up fetch, 3000
        // ms for home and 1000 ms for the detail page; await covers the delay of that fetch.
        await(() -> SettingsUtil.getInt(RuntimeEnvironment.getApplication(), Constants.KEY_REFRESH_HOME, 0) == 3000
                && SettingsUtil.getInt(RuntimeEnvironment.getApplication(), Constants.KEY_REFRESH_PAGE, 0) == 1000);
    }

    @Test
    public void theShownPageReloadsByItself() throws Exception {
        // Waiting for the served 3000 ms home interval first means the loop started below runs at
        // that rate.
        await(() -> SettingsUtil.getInt(RuntimeEnvironment.getApplication(), Constants.KEY_REFRESH_HOME, 0) == 3000);
        RecyclerView list = start();
        writeData("content/1.json", CHANGED);
        await(() -> rows(list).equals(List.of("2026-12-15", "新场次 | 99万 | 04:00 | 直播中")));

        // once the home screen is gone, its loop stops
        controller.pause().stop().destroy();
        // The original file returns after the destroy; 4 s is over one 3000 ms interval, so a live
        // loop would bring back the original rows, yet the list keeps the changed data's header
        // and row.
        TestSupport.restoreData();
        long past = System.currentTimeMillis() + 4000;
        await(() -> System.currentTimeMillis() > past);
        assertEquals(2, ((ContentAdapter) list.getAdapter()).getItems().size());
    }

    @Test
    public void tappingARowActsOnItsState() throws Exception {
        RecyclerView list = start();
        // Child 6 (未开始) and child 1 (已结束) only toast and start nothing, which the null next
        // activity confirms.
        list.getChildAt(6).performClick();
        assertEquals("答题前5分钟可以进入，请耐心等待!", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).performClick();
        assertEquals("答题已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Child 5 (直播中) opens the detail screen and passes its own item under CONTENT_ITEM.
        list.getChildAt(5).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("夜答", ((ContentItem) detail.getSerializableExtra("CONTENT_ITEM")).getAppName());
    }
}
