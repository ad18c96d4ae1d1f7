/*
 * Callback for a data load, giving either the typed result or a failure message.
 */
package com.soltabex.base;

public interface OnLoadDatasListener<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
