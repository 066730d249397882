/*
 * Lifecycle contract for presenters: start begins their work and onDestroy releases it.
 */
package com.lanvatia.nflib.base;

public interface BasePresenter {
    void start();

    void onDestroy();
}
