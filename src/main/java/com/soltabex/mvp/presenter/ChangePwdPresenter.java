/*
 * Submits a password change through the IChangePwdModel interface, backed by ChangePwdImpl. Each
 * outcome is logged with Android Log and then passed to IChangePwdView. No loading dialog is
 * touched.
 */
package com.soltabex.mvp.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.ChangePwdReqData;
import com.soltabex.bean.mine.ChangePwdRes;
import com.soltabex.mvp.model.IChangePwdModel;
import com.soltabex.mvp.model.impl.ChangePwdImpl;
import com.soltabex.mvp.view.IChangePwdView;

public class ChangePwdPresenter extends BaseMvpPresenter<IChangePwdView> {

    /**
     * The field is typed as the interface, so another IChangePwdModel implementation could be used
     * by changing only this initializer.
     */
    private IChangePwdModel changePwdModel = new ChangePwdImpl();

    public void changePwd(ChangePwdReqData data) {
        changePwdModel.changePwd(data, new OnLoadDatasListener<ChangePwdRes>() {
            @Override
            public void onSuccess(ChangePwdRes res) {
                // The response is serialized with fastjson only for the debug log line; the view
                // receives the object itself.
                Log.d("员工信息请求结果", JSON.toJSONString(res));
                getView().changepwdSuccess(res);
            }

            @Override
            public void onFailure(String msg) {
                // Failure text is logged under the same fixed tag as success.
                Log.d("员工信息请求结果", msg);
                getView().changepwdFail(msg);
            }
        });
    }
}
