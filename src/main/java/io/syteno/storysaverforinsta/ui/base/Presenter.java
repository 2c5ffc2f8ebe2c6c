package io.syteno.storysaverforinsta.ui.base;

/**
 * A presenter talks to its view only between attachView and detachView.
 */
public interface Presenter<V> {
    void attachView(V mvpView);

    void detachView();
}
