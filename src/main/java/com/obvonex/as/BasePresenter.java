/*
 * Presenters start their work in subscribe and release it in unsubscribe.
 */
package com.obvonex.as;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
