/*
 * Fetches the detail page for one category, pushes the question and answers to the view, and then
 * fetches it again at a fixed interval while the screen is active. The constructor registers
 * itself with the view, which starts loadDetail; it then shows the note from settings or a default
 * and reads the refresh interval in milliseconds. loadDetail and refreshDetail share one lazily
 * created Observable. startPolling calls refreshDetail on each tick until it sees pollingPaused,
 * which unsubscribe sets and subscribe clears.
 */
package com.obvonex.as.detail;

import static com.obvonex.as.datasource.constant.Constants.KEY_NOTE;
import static com.obvonex.as.datasource.constant.Constants.KEY_REFRESH_PAGE;

import io.reactivex.Observable;

import android.content.Context;
import android.support.annotation.NonNull;

import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.DetailPage;
import com.obvonex.as.c.SettingsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DetailPresenter implements DetailContract.Presenter {

    @NonNull
    private Context context;
    @NonNull private DetailContract.View view;
    /**
     * Created on the first load or refresh and reused after that; each subscription makes a new
     * request through ApiClient's plain client, which has no HTTP cache.
     */
    Observable<DetailPage> detailCall;

    /**
     * Starts false, so polling runs until unsubscribe sets it.
     */
    private boolean pollingPaused = false;
    /**
     * Milliseconds between polls: 1000 unless settings say otherwise, and a stored 0 is raised to
     * 1000 in startPolling.
     */
    private int refreshInterval;

    public DetailPresenter(Context context, DetailContract.View view){
        this.context = context;
        this.view = view;
        // The view's setPresenter calls loadDetail at once, so the first request starts before the
        // note and interval below are set.
        this.view.setPresenter(this);

        String note = SettingsUtil.getString(this.context, KEY_NOTE, "注：以上答案仅供参考，如果你知道正确答案，可按照你的想法来答题。");
        this.view.showNote(note);

        refreshInterval = SettingsUtil.getInt(this.context, KEY_REFRESH_PAGE, 1000);
    }

    @Override
    public void loadDetail(String cateid) {
        // cateid is used only while detailCall is null; later calls reuse the Observable built for
        // the first category.
        if (null == detailCall)
            detailCall = ApiClient.updateApi().getDetail(cateid);

        // The request runs on the io scheduler, and its results reach the view on the main thread.
        detailCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DetailPage>() {
                            @Override
                            public void accept(DetailPage detailPage) throws Exception {
                                DetailPresenter.this.view.showQuestion(detailPage.getQuestion());
                                DetailPresenter.this.view.showAnswerItems(detailPage.getItems());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError();
                            }
                        }
                );
    }

    @Override
    public void refreshDetail(String cateid) {
        if (null == detailCall)
            detailCall = ApiClient.updateApi().getDetail(cateid);

        // The same request as loadDetail; only the list callback differs, using showRefreshItems
        // instead of showAnswerItems.
        detailCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DetailPage>() {
                            @Override
                            public void accept(DetailPage detailPage) throws Exception {
                                DetailPresenter.this.view.showQuestion(detailPage.getQuestion());
                                DetailPresenter.this.view.showRefreshItems(detailPage.getItems());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showError();
                            }
                        }
                );
    }

    @Override
    public void startPolling(final String cateid) {
        // A zero interval becomes 1000 ms. With 1000, ticks come at 1 s, 2 s, 3 s and so on, and
        // each tick starts a refresh.
        if (refreshInterval == 0){
            refreshInterval = 1000;
        }
        // takeWhile completes the stream at the first tick that finds pollingPaused true, and that
        // tick refreshes nothing. Resuming needs a new startPolling call.
        Observable
                .interval(refreshInterval, TimeUnit.MILLISECONDS)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return !pollingPaused;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Each tick starts a new request, even while the previous one is
                                // still running.
                                refreshDetail(cateid);
                            }
                        }
                );
    }

    @Override
    public void subscribe() {
        // Only clears the flag and does not restart a stream that has already ended; that is why
        // the activity calls startPolling after this.
        pollingPaused = false;
    }

    @Override
    public void unsubscribe() {
        pollingPaused = true;
    }

}
