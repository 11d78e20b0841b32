/*
 * Shows the home screen as tabs over a pager of category pages. onCreate finds the views and makes
 * a HomePresenter, whose constructor hands itself back through setPresenter, which starts the home
 * request. When that request returns, initAdapter builds one page per category, links the tabs and
 * starts the presenter's timer. Each tick of the timer arrives at loopMessageToFragment and
 * refreshes the page currently shown. onDestroy stops the timer through unsubscribe.
 */
package com.obvonex.as.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.obvonex.as.R;
import com.obvonex.as.core.BaseActivity;
import com.obvonex.as.datasource.entity.item.CateItem;
import com.obvonex.as.home.adapter.HomePagerAdapter;
import com.obvonex.as.home.content.ContentFragment;

import java.util.List;

public class HomeActivity extends BaseActivity implements HomeContract.View {

    private TabLayout tabs;
    private ViewPager viewPager;

    private HomePagerAdapter pagerAdapter;

    private HomeContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be found before the presenter is made, because its result lands in
        // initAdapter, which uses viewPager and tabs.
        initViews();
        new HomePresenter(this, this);
    }

    private void initViews() {
        tabs = findViewById(R.id.top_tabs);
        viewPager = findViewById(R.id.vp_home);
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.loadHome();
    }

    @Override
    public void initAdapter(List<CateItem> cates) {
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), cates);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's getPageTitle, that is, the category names.
        tabs.setupWithViewPager(viewPager);
        presenter.startRefresh();
    }

    @Override
    public void loopMessageToFragment() {
        // Null until initAdapter has run, for example when the home request failed, and then ticks
        // are ignored.
        if (pagerAdapter != null) {
            Fragment fragment = pagerAdapter.getCurrentFragment();
            if (fragment != null && fragment instanceof ContentFragment) {
                ((ContentFragment) fragment).refreshFromLoop();
            }
        }
    }

    @Override
    public void showErrorView() {
        Toast.makeText(this, "出错了，打开网络重进", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }
}
