/*
 * View contract a presenter relies on: getting and cancelling a loading dialog.
 */
package com.soltabex.base;

import android.app.Dialog;

public interface IBaseMvpView {

    public Dialog getLoadDialog();

    public void cancelLoadDialog();

}
