package com.obvonex.as.home.content;

import a.a.f.g;
import a.a.l_2;

import com.obvonex.as.datasource.ApiClient;
import com.obvonex.as.datasource.entity.ContentPage;

/**
 * Both load methods fetch the same page for the category; only the view method that receives the
 * items differs.
 */
public class ContentPresenter implements ContentContract.Presenter {

    private ContentContract.View2 view;

    l_2<ContentPage> request;

    public ContentPresenter(ContentContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void subscribe2() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void loadContent(String cateId) {
        // The loading state is set before the request starts.
        view.showLoading();
        // Each call overwrites the stored request.
        request = ApiClient.contentApi().getContentPage(cateId);
        request.c(a.a.m.a_2.b())
                .a(a.a.a.b.a_2.a())
                .b(new g<ContentPage>() {
                    @Override
                    public void a(ContentPage contentPage) throws Exception {
                        // Items are shown first, then loading ends, which makes the date header
                        // visible again.
                        view.showContents(contentPage.getItem());
                        view.hideLoading();
                    }
                }, new g<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        view.showError();
                    }
                });
    }

    @Override
    public void loadMore(String cateId) {
        view.showLoading();
        request = ApiClient.contentApi().getContentPage(cateId);
        request.c(a.a.m.a_2.b())
                .a(a.a.a.b.a_2.a())
                .b(new g<ContentPage>() {
                    @Override
                    public void a(ContentPage contentPage) throws Exception {
                        // Same response as loadContent, handed to appendContents.
                        view.appendContents(contentPage.getItem());
                        view.hideLoading();
                    }
                }, new g<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        view.showError();
                    }
                });
    }
}
