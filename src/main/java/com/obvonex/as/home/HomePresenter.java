package com.obvonex.as.home;

import a.a.ab;
import a.a.f.g;
import a.a.f.r;
import a.a.l_2;

import android.content.Context;

import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.HomePage;
import com.obvonex.as.c.SettingsUtil;

import java.util.concurrent.TimeUnit;

/**
 * Loads the home categories and drives the periodic refresh of the visible page.
 */
public class HomePresenter implements HomeContract.Presenter {

    l_2<HomePage> request;

    /**
     * Milliseconds; used until the constructor reads the saved setting.
     */
    private int refreshInterval = 1000;

    private boolean stopped = false;

    private HomeContract.View2 view;

    public HomePresenter(Context context, HomeContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
        // Read after setPresenter, so loadHome has already run; a missing setting gives 5000 ms.
        refreshInterval = SettingsUtil.getInt2(context, "KEY_REFRESH_HOME", 5000);
    }

    @Override
    public void loadHome() {
        request = ApiClient.homeApi().getHomePage();
        // Categories go to the view on success; any failure shows the error view.
        request.c(a.a.m.a_2.b())
                .a(a.a.a.b.a_2.a())
                .b(new g<HomePage>() {
                    @Override
                    public void a(HomePage homePage) throws Exception {
                        // A null page is ignored and the pager stays empty.
                        if (homePage != null) {
                            view.initAdapter(homePage.getCate().getItem());
                        }
                    }
                }, new g<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        view.showErrorView();
                    }
                });
    }

    @Override
    public void startRefresh() {
        // A zero interval falls back to 1000 ms.
        if (refreshInterval == 0) {
            refreshInterval = 1000;
        }

        // ticks until stopped and asks the view to refresh the current page
        ab.interval(refreshInterval, TimeUnit.MILLISECONDS)
                .takeWhile(new r<Long>() {
                    @Override
                    public boolean a(Long aLong) throws Exception {
                        // Once stopped is set, the next tick ends the loop.
                        return !stopped;
                    }
                })
                .subscribeOn(a.a.m.a_2.a())
                .observeOn(a.a.a.b.a_2.a())
                .subscribe(new g<Long>() {
                    @Override
                    public void a(Long aLong) throws Exception {
                        // Delivered on the main thread because the view touches fragments and
                        // widgets.
                        view.loopMessageToFragment();
                    }
                });

    }

    @Override
    public void subscribe2() {
        // Setting this flag is the only way the loop from startRefresh ends.
        stopped = true;
    }

    @Override
    public void unsubscribe() {

    }
}
