/*
 * Adds no callbacks of its own beyond those of IBaseMvpView.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;

public interface IFragmentMessageView extends IBaseMvpView {
}
