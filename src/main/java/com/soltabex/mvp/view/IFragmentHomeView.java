/*
 * Home screen callbacks for four requests: banners as a list, and shop info, trade query and app
 * config as single payloads, each with a failure callback taking a message.
 */
package com.soltabex.mvp.view;

import com.soltabex.base.IBaseMvpView;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.res.AppConfigVoRes;

import java.util.List;

public interface IFragmentHomeView extends IBaseMvpView {
    void bannerSuccess(List<BannerRes.PayloadBean> result);
    void bannerFail(String message);
    void shopInfoQuerySuccess(ShopInfoRes.PayloadBean result);
    void shopInfoQueryFail(String message);
    void tradeQuerySuccess(TradeQueryRes.PayloadBean result);
    void tradeQueryFail(String message);
    /**
     * Unlike the other success callbacks here, this one also receives a type string alongside the
     * payload.
     */
    void appConfigSuccess(AppConfigVoRes.PayloadBean result,String type);
    void appConfigFail(String message);

}
