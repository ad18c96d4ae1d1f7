/*
 * Fetches the unread count for the main view through one model and forwards the payload or the
 * error message to the view. It never shows or dismisses a loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.UnreadCountRes;
import com.soltabex.mvp.model.impl.UnReadCountImpl;
import com.soltabex.mvp.view.IMainView;

public class MainPresenter extends BaseMvpPresenter<IMainView> {

    private UnReadCountImpl unReadCountImpl = new UnReadCountImpl();

    /**
     * Each call starts a new request with a fresh listener, and nothing here deduplicates
     * overlapping calls.
     */
    public void unReadCount() {
        unReadCountImpl.handleUnReadCount(new OnLoadDatasListener<UnreadCountRes.PayloadBean>() {

            @Override
            public void onSuccess(UnreadCountRes.PayloadBean result) {
                getView().unReadCountSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().unReadCountFail(msg);
            }
        });
    }

}
