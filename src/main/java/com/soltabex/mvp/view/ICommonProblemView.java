/*
 * Delivers the common-problem list as payloads on success, or a message when the request fails.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.mine.CommonProblemRes;

import java.util.List;

public interface ICommonProblemView  extends IBaseMvpView {

    void getProblemSuccess(List<CommonProblemRes.PayloadBean> result);
    void getProblemFail(String message);

}
