/*
 * Callback contract with separate success, cancel and failure outcomes, where only failure carries
 * data: a string code.
 */
package com.soltabex.mvp.model;

public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String erroCode);
}
