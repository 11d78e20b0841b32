/*
 * Loads the home categories and drives periodic page refreshes. loadHome fetches the home page on
 * an IO thread and hands its category items to the view on the main thread, or asks it to show an
 * error. startRefresh then emits a tick every refreshInterval milliseconds, which the view turns
 * into a refresh of the visible page. unsubscribe only sets the stopped flag, which ends the timer
 * at its next tick.
 */
package com.obvonex.as.home;


import android.content.Context;

import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.HomePage;
import com.obvonex.as.c.SettingsUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HomePresenter implements HomeContract.Presenter {

    Observable<HomePage> request;

    /**
     * Milliseconds between refresh ticks; the constructor replaces this with the stored setting,
     * which defaults to 5000.
     */
    private int refreshInterval = 1000;

    private boolean stopped = false;

    private HomeContract.View view;

    public HomePresenter(Context context, HomeContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // This is read after setPresenter, which has already started loadHome. The value is used
        // only in startRefresh, reached once that request's result arrives.
        refreshInterval = SettingsUtil.getInt(context, "KEY_REFRESH_HOME", 5000);
    }

    @Override
    public void loadHome() {
        request = ApiClient.homeApi().getHomePage();
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HomePage>() {
                    @Override
                    public void accept(HomePage homePage) throws Exception {
                        // A null page skips initAdapter, so no pages are built and the timer never
                        // starts.
                        if (homePage != null) {
                            view.initAdapter(homePage.getCate().getItem());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showErrorView();
                    }
                });
    }

    @Override
    public void startRefresh() {
        // With a stored setting of 0, the ticks come 1000 ms apart.
        if (refreshInterval == 0) {
            refreshInterval = 1000;
        }

        // ticks until stopped and asks the view to refresh the current page
        Observable.interval(refreshInterval, TimeUnit.MILLISECONDS)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // Checked on every tick; the first tick after unsubscribe completes the
                        // stream, so no view call follows it.
                        return !stopped;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.loopMessageToFragment();
                    }
                });

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        stopped = true;
    }
}
