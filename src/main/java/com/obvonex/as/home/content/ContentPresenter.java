/*
 * Fetches a category's content page and passes its items to a ContentContract.View. loadContent
 * and loadMore share one flow: show loading, build the request, cancel the previous subscription,
 * and subscribe on an IO thread. On the main thread they then deliver the items (showContents or
 * appendContents) or call showError, then hideLoading. Only the latest subscription is kept, so
 * the view's unsubscribe cancels whichever request is still running.
 */
package com.obvonex.as.home.content;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.ContentPage;

public class ContentPresenter implements ContentContract.Presenter {

    private ContentContract.View view;

    Observable<ContentPage> request;

    /**
     * Holds the most recent request's subscription; null before the first load.
     */
    private Disposable subscription;

    public ContentPresenter(ContentContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // A disposed subscription stays stored and is disposed again on later calls, which RxJava
        // treats as a no-op.
        if (subscription != null) {
            subscription.dispose();
        }
    }

    @Override
    public void loadContent(String cateId) {
        view.showLoading();
        // Each call overwrites the stored request and cancels the one still running.
        request = ApiClient.contentApi().getContentPage(cateId);
        unsubscribe();
        subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ContentPage>() {
                    @Override
                    public void accept(ContentPage contentPage) throws Exception {
                        // Runs on the main thread; the items reach the view before hideLoading
                        // shows the date header again.
                        view.showContents(contentPage.getItem());
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError();
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void loadMore(String cateId) {
        view.showLoading();
        request = ApiClient.contentApi().getContentPage(cateId);
        unsubscribe();
        subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ContentPage>() {
                    @Override
                    public void accept(ContentPage contentPage) throws Exception {
                        // Unlike loadContent, results go to appendContents instead of
                        // showContents.
                        view.appendContents(contentPage.getItem());
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError();
                        view.hideLoading();
                    }
                });
    }
}
