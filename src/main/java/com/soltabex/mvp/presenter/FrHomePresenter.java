/*
 * Backs the home fragment with four independent asynchronous requests: trade query, shop info,
 * banner list and app config. Each request goes through its own model object held in a field. Each
 * public method hands its model a one-off OnLoadDatasListener, whose onSuccess and onFailure
 * forward the payload or the error message to a matching pair of view callbacks. The requests
 * share no state, so the view may call them in any order, and none of them touches the loading
 * dialog.
 */
package com.soltabex.mvp.presenter;

import com.soltabex.base.BaseMvpPresenter;
import com.soltabex.base.OnLoadDatasListener;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.mvp.model.impl.AppConfigImpl;
import com.soltabex.mvp.model.impl.BannerImpl;
import com.soltabex.mvp.model.impl.FrHomeImpl;
import com.soltabex.mvp.model.impl.ShopInfoImpl;
import com.soltabex.mvp.view.IFragmentHomeView;

import java.util.List;

public class FrHomePresenter extends BaseMvpPresenter<IFragmentHomeView> {
    private FrHomeImpl frHomeImpl = new FrHomeImpl();
    private ShopInfoImpl shopInfoImpl = new ShopInfoImpl();
    private BannerImpl bannerImpl = new BannerImpl();
    private AppConfigImpl appConfigImpl = new AppConfigImpl();

    /**
     * The caller's request goes to the trade query model unchanged. The listener is typed to
     * TradeQueryRes.PayloadBean, so tradeQuerySuccess receives that bean rather than a whole
     * response object.
     */
    public void tradeQuery(TradeQueryReq req) {
        frHomeImpl.handleTradQuery(req, new OnLoadDatasListener<TradeQueryRes.PayloadBean>() {

            @Override
            public void onSuccess(TradeQueryRes.PayloadBean result) {
                getView().tradeQuerySuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().tradeQueryFail(msg);
            }
        });
    }

    public void shopInfo(){
        shopInfoImpl.handleShopInfoQuery(new OnLoadDatasListener<ShopInfoRes.PayloadBean>() {

            @Override
            public void onSuccess(ShopInfoRes.PayloadBean result) {
                getView().shopInfoQuerySuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().shopInfoQueryFail(msg);
            }
        });
    }

    /**
     * The banner payload arrives as a list, and it reaches bannerSuccess whatever its size, an
     * empty list included, because nothing here inspects it.
     */
    public void getBanner(){
        bannerImpl.handleBanner(new OnLoadDatasListener<List<BannerRes.PayloadBean>>() {
            @Override
            public void onSuccess(List<BannerRes.PayloadBean> result) {
                getView().bannerSuccess(result);
            }

            @Override
            public void onFailure(String msg) {
                getView().bannerFail(msg);
            }
        });
    }


    /**
     * type is never sent to the model. The success callback captures it and hands it back
     * unchanged with the config, so the view can tell which call the result answers. The failure
     * path drops it, so appConfigFail cannot tell callers apart.
     */
    public void getAppConfig(String type){
        appConfigImpl.handleAppConfig(new OnLoadDatasListener<AppConfigVoRes.PayloadBean>() {
            @Override
            public void onSuccess(AppConfigVoRes.PayloadBean result) {
                getView().appConfigSuccess(result ,type);
            }

            @Override
            public void onFailure(String msg) {
                getView().appConfigFail(msg);
            }
        });
    }
}
