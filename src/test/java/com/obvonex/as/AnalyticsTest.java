/*
 * Replaces the analytics SDK's static onResume and onPause with a shadow that records each call
 * with the activity's class name. It then runs the home activity through setup, pause, resume and
 * pause. Because setup already resumes once, four calls are expected in order.
 */
package com.obvonex.as;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obvonex.as.home.HomeActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsTest.Reports.class)
public class AnalyticsTest {

    /** Records what the app reports to the analytics SDK. */
    @Implements(MobclickAgent.class)
    public static class Reports {
        /**
         * Static and never cleared, so calls from every test in this class collect here; with one
         * test, the exact list can be compared.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onResume(Context context) {
            calls.add("resume " + context.getClass().getSimpleName());
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("pause " + context.getClass().getSimpleName());
        }
    }

    @Test
    public void eachResumeAndPauseIsReported() {
        Robolectric.buildActivity(HomeActivity.class).setup().pause().resume().pause();
        assertEquals(List.of("resume HomeActivity", "pause HomeActivity", "resume HomeActivity", "pause HomeActivity"),
                Reports.calls);
    }
}
