/*
 * Pairs the home screen with its presenter: the presenter loads the category list and runs the
 * refresh timer, and the view builds the pages, forwards each tick and reports errors.
 */
package com.obvonex.as.home;

import com.obvonex.as.BasePresenter;
import com.obvonex.as.BaseView;
import com.obvonex.as.datasource.entity.item.CateItem;

import java.util.List;

public interface HomeContract {

    interface Presenter extends BasePresenter{

        void loadHome();

        void startRefresh();
    }

    interface View extends BaseView<Presenter>{

        void initAdapter(List<CateItem> cates);

        void loopMessageToFragment();

        void showErrorView();
    }

}
