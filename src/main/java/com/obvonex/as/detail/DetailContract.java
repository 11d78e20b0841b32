/*
 * Pairs the detail screen's view and presenter. The view shows the question, note, answer list and
 * an error; the presenter loads, refreshes and polls the detail data for a category id.
 */
package com.obvonex.as.detail;

import com.obvonex.as.BasePresenter;
import com.obvonex.as.BaseView;
import com.obvonex.as.datasource.entity.item.AnswerItem;

import java.util.List;

public interface DetailContract {

    interface View extends BaseView<Presenter> {

        void showQuestion(String question);

        void showNote(String note);

        void showAnswerItems(List<AnswerItem> items);

        void showRefreshItems(List<AnswerItem> items);

        void showError();
    }

    interface Presenter extends BasePresenter {

        void loadDetail(String cateid);

        void refreshDetail(String cateid);

        void startPolling(String cateid);
    }
}
