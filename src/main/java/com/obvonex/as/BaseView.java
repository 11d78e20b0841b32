/*
 * A view receives the presenter of type T that drives it.
 */
package com.obvonex.as;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
