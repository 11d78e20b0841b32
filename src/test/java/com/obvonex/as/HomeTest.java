package com.obvonex.as;

import static com.obvonex.as.TestSupport.await;
import static com.obvonex.as.TestSupport.rows;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.obvonex.as.home.HomeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void restore() throws Exception {
        TestSupport.restoreData();
    }

    @Test
    public void startShowsOneTabPerCategoryAndTheShownPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.top_tabs);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("综合", tabs.getTabAt(0).getText());
        assertEquals("夜场", tabs.getTabAt(1).getText());
        RecyclerView list = home.findViewById(R.id.rv_content_home);
        await(() -> list.getChildCount() > 0);
        System.out.println(rows(list));
    }
}
