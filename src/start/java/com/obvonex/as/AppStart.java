/*
 * Runs the app once against a served data folder. The test launches the manifest's launcher
 * activity and advances the main looper and real time until the current home page's list has rows
 * or about 10 s pass. It then prints the tabs and rows and draws the window into a PNG file.
 */
package com.obvonex.as;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvonex.as.home.adapter.HomePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.DataServer;

/**
 * The start (mvn test -Pstart [-Ddata=FOLDER]): serves the data folder with the server stand-in,
 * launches the app's launcher activity under Robolectric pointed at it, lets it load, prints what
 * the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Initialised when the class loads, so the server is up before the activity makes its first
     * request.
     */
    private static final Object server = startServer();

    private static Object startServer() {
        try {
            // Without -Ddata, getProperty returns null and new File(null) throws, which is wrapped
            // below; an unset server.port passes null on.
            return DataServer.start(new File(System.getProperty("data")), Integer.getInteger("server.port"));
        } catch (Exception e) {
            // A checked exception cannot leave a static initialiser, so it is wrapped; class
            // loading then fails.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so the test follows whichever activity is
        // declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // let the app load: the categories, then the rows of the page shown
        RecyclerView list = null;
        // Each round advances the looper 50 ms and also sleeps 50 ms so network threads can
        // answer; 200 rounds cap the wait at about 10 s.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            // Looked up again each round because the adapter and its current fragment appear only
            // after the categories arrive.
            ViewPager pager = activity.findViewById(R.id.vp_home);
            HomePagerAdapter adapter = (HomePagerAdapter) pager.getAdapter();
            if (adapter != null && adapter.getCurrentFragment() != null
                    && adapter.getCurrentFragment().getView() != null) {
                list = adapter.getCurrentFragment().getView().findViewById(R.id.rv_content_home);
            }
        }
        // A final 500 ms of looper time lets work posted while the last rows were added settle
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TabLayout tabs = activity.findViewById(R.id.top_tabs);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is bracketed; two tabs with the first selected print Tabs: [A] B.
            titles.append(i == tabs.getSelectedTabPosition() ? " [" : " ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(titles);
        if (list != null) {
            System.out.println("Rows of the page shown:");
            for (String row : TestSupport.rows(list)) {
                System.out.println("  " + row);
            }
        } else {
            System.out.println("The page shown has no rows.");
        }

        View root = activity.getWindow().getDecorView();
        // Under w360dp-h640dp-xhdpi, pixels are twice the dp size, so the bitmap is at most 720 by
        // 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }
}
