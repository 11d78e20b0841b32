/*
 * Exercises the detail screen and its floating window against the local data server. Tests rewrite
 * served files to see whether polling picks up a change, stops on pause or stops on a second
 * start, and they cover the overlay-permission path, dragging, closing and service shutdown. After
 * every test the windows are hidden, the cached window manager is dropped and the files are
 * restored, so test order does not matter.
 */
package com.obvonex.as;

import static com.obvonex.as.TestSupport.await;
import static com.obvonex.as.TestSupport.rows;
import static com.obvonex.as.TestSupport.writeData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvonex.as.c.GsonUtil;
import com.obvonex.as.datasource.entity.item.ContentItem;
import com.obvonex.as.detail.DetailActivity;
import com.obvonex.as.service.BigFloatWindow;
import com.obvonex.as.service.FloatWindowManager;
import com.obvonex.as.service.RemoteViewService;
import com.obvonex.as.service.SmallFloatWindow;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * The answer rows expected from the served detail/1.json, compared as the toString of
     * TestSupport.rows, so order and separators must match exactly.
     */
    private static final String ANSWERS = "[搜索一 | 长江, 搜索二 | 长江, 搜索三 | 暂无答案]";
    private static final String CHANGED = "{\"question\": \"下一题\", \"items\": [{\"name\": \"搜索一\", \"option\": \"黄河\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void restore() throws Exception {
        // The windows are hidden before the cached manager is cleared, while that manager is still
        // the one that added them.
        FloatWindowManager.hideBigWindow(app);
        FloatWindowManager.hideSmallWindow(app);
        // the window manager it keeps is this test's application's; the next test has a new one
        Field cached = FloatWindowManager.class.getDeclaredField("windowManager");
        cached.setAccessible(true);
        cached.set(null, null);
        TestSupport.restoreData();
    }

    /**
     * Runs the detail activity through create, start, resume and visible, passing a ContentItem
     * parsed the way Gson fills server data under the CONTENT_ITEM extra.
     */
    private ActivityController<DetailActivity> detail(String cateId) {
        ContentItem item = GsonUtil.fromJson("{\"cateId\": \"" + cateId + "\", \"state\": \"1\"}", ContentItem.class);
        return Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("CONTENT_ITEM", item)).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The windows that FloatWindowManager has added. */
    private List<View> windows() {
        // Copies the shadow window manager's views, then drops every view that is not one of the
        // two float window types, so activity windows are left out.
        List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(
                app.getSystemService(Context.WINDOW_SERVICE))).getViews());
        views.removeIf(view -> !(view instanceof SmallFloatWindow || view instanceof BigFloatWindow));
        return views;
    }

    @Test
    public void detailShowsAndPollsTheQuestionWhileResumed() throws Exception {
        ActivityController<DetailActivity> controller = detail("1");
        DetailActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView answers = activity.findViewById(R.id.rv_detail_answer);
        // The first load is asynchronous, so the test waits for the exact answer rows before it
        // checks the title, question and note.
        await(() -> rows(answers).toString().equals(ANSWERS));
        assertEquals("直播中", text(screen, R.id.tv_top_bar_title));
        assertEquals("中国最长的河流是哪一条？", text(screen, R.id.tv_detail_question));
        assertEquals("注：以上答案仅供参考，如果你知道正确答案，可按照你的想法来答题。", text(screen, R.id.tv_detail_note));

        // The file changes while the activity is resumed, so only polling can bring the new
        // question to the screen.
        writeData("detail/1.json", CHANGED);
        await(() -> text(screen, R.id.tv_detail_question).equals("下一题"));
        assertEquals(List.of("搜索一 | 黄河"), rows(answers));

        // After pause the file gets a blank question; 2.5 s, more than two of the served 1000 ms
        // page intervals, pass with the old question still shown, so polling stopped.
        controller.pause();
        writeData("detail/1.json", "{\"question\": \" \", \"items\": []}");
        long pausedUntil = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > pausedUntil);
        assertEquals("下一题", text(screen, R.id.tv_detail_question));
        // Resuming restarts polling, and the blank question is replaced by the screen's text for
        // an empty question.
        controller.resume();
        await(() -> text(screen, R.id.tv_detail_question).equals("题目为空了"));

        // The back button finishes the activity; the final pause stops the polling that began at
        // resume.
        activity.findViewById(R.id.btn_top_bar_back).performClick();
        assertTrue(activity.isFinishing());
        controller.pause();
    }

    @Test
    public void aFailedLoadToastsTheError() throws Exception {
        // Category 9 has no served file, so the first load fails; pausing right away shows that
        // its error toast still appears after the pause.
        detail("9").pause();
        await(() -> "出错了，打开网络，重新进入".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutTheOverlayPermissionTheFloatActionAsksForIt() {
        // Without overlay permission the float button opens the system overlay settings for this
        // package and starts no service.
        ShadowSettings.setCanDrawOverlays(false);
        DetailActivity activity = detail("1").pause().get();
        activity.findViewById(R.id.btn_top_bar_float).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:com.obvonex.as", asked.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theFloatingWindowShowsThePolledAnswersMovesAndCloses() throws Exception {
        // With permission, the button starts the window service; Robolectric only records that
        // start, so the test builds and starts the service itself from the recorded intent.
        ShadowSettings.setCanDrawOverlays(true);
        DetailActivity activity = detail("1").pause().get();
        activity.findViewById(R.id.btn_top_bar_float).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemoteViewService.class.getName(), started.getComponent().getClassName());
        ServiceController<RemoteViewService> service =
                Robolectric.buildService(RemoteViewService.class, started).create().startCommand(0, 1);

        SmallFloatWindow small = (SmallFloatWindow) windows().get(0);
        RecyclerView answers = small.findViewById(R.id.rv_float_detail_answer);
        await(() -> rows(answers).toString().equals(ANSWERS));
        assertEquals("中国最长的河流是哪一条？", text(small, R.id.tv_float_detail_question));
        writeData("detail/1.json", CHANGED);
        await(() -> text(small, R.id.tv_float_detail_question).equals("下一题"));

        // a drag that starts on the question, not on the answer list
        long now = SystemClock.uptimeMillis();
        // Down at (5, 5) and a move to (65, 5) make a 60 px drag to the right, so the window's
        // layout x must end at 60.
        small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        small.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 65, 5, 0));
        assertEquals(60, ((WindowManager.LayoutParams) small.getLayoutParams()).x);

        // The close icon removes the window and asks the service to stop, which Robolectric
        // records as a stopped service.
        small.findViewById(R.id.iv_close_float_windows).performClick();
        assertTrue(windows().isEmpty());
        assertEquals(RemoteViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    private Intent floatIntent(String cateId) {
        return new Intent(app, RemoteViewService.class).putExtra("CONTENT_ITEM",
                GsonUtil.fromJson("{\"cateId\": \"" + cateId + "\", \"state\": \"1\"}", ContentItem.class));
    }

    @Test
    public void stoppingTheServiceRemovesTheWindow() {
        // Built without the detail screen, so the service alone must add exactly one float window,
        // and destroy must remove it and clear the showing flag.
        ServiceController<RemoteViewService> service =
                Robolectric.buildService(RemoteViewService.class, floatIntent("1")).create().startCommand(0, 1);
        assertEquals(1, windows().size());
        service.destroy();
        assertTrue(windows().isEmpty());
        assertFalse(FloatWindowManager.isShowing());
    }

    @Test
    public void aSecondStartStopsTheEarlierPolling() throws Exception {
        ServiceController<RemoteViewService> service =
                Robolectric.buildService(RemoteViewService.class, floatIntent("1")).create().startCommand(0, 1);
        View small = windows().get(0);
        await(() -> text(small, R.id.tv_float_detail_question).equals("中国最长的河流是哪一条？"));
        // category 9 has no data, so only the earlier polling could change the question
        service.withIntent(floatIntent("9")).startCommand(0, 2);
        writeData("detail/1.json", CHANGED);
        // 2.5 s spans more than two 1000 ms polls, yet the window keeps the first question, so the
        // second start ended the first loop.
        long until = System.currentTimeMillis() + 2500;
        await(() -> System.currentTimeMillis() > until);
        assertEquals("中国最长的河流是哪一条？", text(small, R.id.tv_float_detail_question));
        service.destroy();
    }

    @Test
    public void theBigWindowGoesBackToTheSmallOneOrClosesBoth() {
        // Calling the manager directly shows both windows with no service running; the big one is
        // second because it is added after the small one.
        FloatWindowManager.showSmallWindow(app);
        FloatWindowManager.showBigWindow(app);
        BigFloatWindow big = (BigFloatWindow) windows().get(1);
        big.findViewById(R.id.back).performClick();
        assertEquals(1, windows().size());
        assertTrue(windows().get(0) instanceof SmallFloatWindow);

        FloatWindowManager.showBigWindow(app);
        windows().get(1).findViewById(R.id.close).performClick();
        assertTrue(windows().isEmpty());
        assertEquals(RemoteViewService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Memory usage is whole digits followed by a percent sign, for example 42%.
        assertTrue(FloatWindowManager.getMemoryUsage(app).matches("\\d+%"));
    }
}
