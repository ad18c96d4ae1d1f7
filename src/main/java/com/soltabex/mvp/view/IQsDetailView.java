package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.QsDetailRes;

/**
 * Detail query callbacks; success echoes back a type string with the payload.
 */
public interface IQsDetailView extends IBaseMvpView {

    void qsDetailSuccess(QsDetailRes.PayloadBean  result, String type);
    void qsDetailFail(String message);

}
