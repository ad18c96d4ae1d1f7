/*
 * Handles the notification screen: loading the notice list, marking one notice as read, and
 * marking all as read, each through its own model object. All three follow the same shape: dismiss
 * the load dialog first, then report success or failure to IAppNotificationView. The calls share
 * no state, so the view decides their order.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.mvp.model.impl.AppNotificationImpl;
import com.soltabex.mvp.model.impl.ReadAllModelImpl;
import com.soltabex.mvp.model.impl.SetReadIdImpl;
import com.soltabex.mvp.view.IAppNotificationView;

public class AppNotificationPresenter extends BaseMvpPresenter<IAppNotificationView> {

    /**
     * There is one model per operation; each is created with the presenter and kept for its
     * lifetime.
     */
    private AppNotificationImpl appNotification=new AppNotificationImpl();
    private SetReadIdImpl setReadId=new SetReadIdImpl();
    private ReadAllModelImpl readAllModel=new ReadAllModelImpl();


    /**
     * The request data is passed through unchanged, so any filtering or paging must already be set
     * in AppNoticeQueryReqData.
     */
    public void getNoticeList(AppNoticeQueryReqData data){
        appNotification.getNoticeList(data, new OnLoadDatasListener<AppNoticeQueryRes.PayloadBean>() {
            @Override
            public void onSuccess(AppNoticeQueryRes.PayloadBean result) {
                mView.cancelLoadDialog();
                getView().getNoticeListSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().getNoticeListFail(msg);
            }
        });
    }

    /**
     * id selects the notice to mark. The view receives the whole ReadIdRes, not only a payload.
     */
    public void setReadNum(String id){

        setReadId.setReadId(id, new OnLoadDatasListener<ReadIdRes>() {
            @Override
            public void onSuccess(ReadIdRes res) {


                mView.cancelLoadDialog();
                getView().setIdReadedSuccess(res);

            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().setIdReadedFail(msg);

            }
        });

    }

    /**
     * Takes no arguments, so the model alone decides the scope; the full ReadAllRes is passed on.
     */
    public void setReadAll(){
        readAllModel.readAll(new OnLoadDatasListener<ReadAllRes>() {
            @Override
            public void onSuccess(ReadAllRes res) {


                mView.cancelLoadDialog();
                getView().setReadAllSuccess(res);
            }

            @Override
            public void onFailure(String msg) {
                mView.cancelLoadDialog();
                getView().setReadAllFail(msg);

            }
        });
    }
}
