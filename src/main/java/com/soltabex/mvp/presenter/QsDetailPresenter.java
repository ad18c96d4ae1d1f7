/*
 * Loads the detail for a QsDetailReq through one model and passes a caller-supplied type tag back
 * with the result. The tag decides whether a failure closes the loading dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.QsDetailReq;
import com.soltabex.bean.home.res.QsDetailRes;
import com.soltabex.mvp.model.impl.QsDetailImpl;
import com.soltabex.mvp.view.IQsDetailView;

public class QsDetailPresenter extends BaseMvpPresenter<IQsDetailView> {
    private QsDetailImpl qsDetailImpl = new QsDetailImpl();

    public void queryQsDetail(QsDetailReq req, String type) {
        qsDetailImpl.handleQsDetail(req, new OnLoadDatasListener<QsDetailRes.PayloadBean>() {
            @Override
            public void onSuccess(QsDetailRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().qsDetailSuccess(result, type);
            }

            @Override
            public void onFailure(String msg) {
                // Success always dismisses the dialog, but failure dismisses it only for the
                // "首次加载" tag. type must be non-null, because equals is called on it.
                if (type.equals("首次加载")) {
                    mView.cancelLoadDialog();
                }
                getView().qsDetailFail(msg);
            }
        });
    }
}
