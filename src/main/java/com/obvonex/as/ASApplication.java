/*
 * Holds a static reference to the running application and, on creation, fetches the server's
 * settings once on an IO thread. It stores the home and detail refresh intervals under two
 * settings keys for later reads. The reference is set before the fetch starts, so getInstance
 * returns this object from onCreate on.
 */
package com.obvonex.as;

import static com.obvonex.as.datasource.constant.Constants.KEY_REFRESH_HOME;
import static com.obvonex.as.datasource.constant.Constants.KEY_REFRESH_PAGE;

import android.app.Application;

import com.obvonex.as.c.SettingsUtil;
import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.SplashPage;
import com.obvonex.as.datasource.entity.item.RefreshTime;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ASApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    private static ASApplication instance;

    public static ASApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadRefreshTime();
    }

    /**
     * Saves the server's refresh intervals for the home and detail loops; a failed fetch keeps
     * the saved values.
     */
    private void loadRefreshTime() {
        // Runs once per process start; the subscription is neither kept nor disposed.
        ApiClient.splashApi().getSplash()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<SplashPage>() {
                    @Override
                    public void accept(SplashPage splashPage) throws Exception {
                        RefreshTime refreshTime = splashPage.getRefreshTime();
                        if (refreshTime != null) {
                            SettingsUtil.saveInt(ASApplication.this, KEY_REFRESH_HOME, refreshTime.getHomeRT());
                            SettingsUtil.saveInt(ASApplication.this, KEY_REFRESH_PAGE, refreshTime.getInPageRT());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Handling the error here keeps RxJava from routing it to its global handler,
                    // which by default crashes the app.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
