/*
 * Binds IBroadcastGuidView to the base presenter without adding any requests or state.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.mvp.view.IBroadcastGuidView;

public class BroadcastGuidPresenter extends BaseMvpPresenter<IBroadcastGuidView>
{
}
