/*
 * Pairs a category page with its presenter. The presenter fetches a category's content items for a
 * first load or a later refresh, and the view toggles the loading state, sets the list, opens an
 * item or shows an error.
 */
package com.obvonex.as.home.content;

import com.obvonex.as.BasePresenter;
import com.obvonex.as.BaseView;
import com.obvonex.as.datasource.entity.item.ContentItem;

import java.util.List;

public interface ContentContract {

    interface Presenter extends BasePresenter {
        void loadContent(String cateId);

        void loadMore(String cateId);
    }

    interface View extends BaseView<Presenter> {
        void showLoading();

        void openContent(ContentItem item);

        void showContents(List<ContentItem> items);

        void refreshFromLoop();

        void hideLoading();

        void appendContents(List<ContentItem> items);

        void showError();
    }
}
