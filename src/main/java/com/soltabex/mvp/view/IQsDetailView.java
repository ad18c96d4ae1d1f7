package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.QsDetailRes;

/**
 * Detail query callbacks; success echoes back a params string with the payload.
 */
public interface IQsDetailView extends IBaseMvpView {

    void qsDetailSuccess(QsDetailRes.PayloadBean  result, String params);
    void qsDetailFail(String message);

}
