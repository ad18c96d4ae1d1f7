/*
 * Binds the pay assistant view to the base presenter and adds no requests.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.mvp.view.IPayAssistantView;

public class PayAssistantPresenter extends BaseMvpPresenter<IPayAssistantView> {
}
