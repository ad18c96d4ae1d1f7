/*
 * Binds the message fragment view to the base presenter and adds no requests.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.mvp.view.IFragmentMessageView;

public class FrMessagePresenter extends BaseMvpPresenter<IFragmentMessageView> {
}
