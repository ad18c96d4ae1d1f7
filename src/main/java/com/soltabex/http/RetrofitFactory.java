/*
 * Builds one shared Retrofit client for the app's backend and wraps each endpoint in a helper that
 * runs the request off the main thread and hands results to a caller-supplied BaseObserver. The
 * private constructor sets OkHttp timeouts and two interceptors, picks the base URL, and creates
 * the ApiService proxy kept in mApiService. getInstance creates the single RetrofitFactory on
 * first use, and every helper reaches the proxy through API(). Each helper takes a request object
 * or nothing, composes the endpoint's Observable with threadTransformer, and subscribes the
 * observer, which is what starts the HTTP call; none of them returns anything to the caller.
 */
package com.soltabex.http;

import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.BindVoReq;
import com.soltabex.bean.home.req.InvoiceReq;
import com.soltabex.bean.home.req.JgRegIdReq;
import com.soltabex.bean.home.req.LiquidationReq;
import com.soltabex.bean.home.req.QsDetailReq;
import com.soltabex.bean.home.req.RefundReq;
import com.soltabex.bean.home.req.TradeQueryReq;
import com.soltabex.bean.home.req.UnBindVoReq;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.bean.home.res.InvoiceRes;
import com.soltabex.bean.home.res.LiquidationRes;
import com.soltabex.bean.home.res.QsDetailRes;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.bean.login.req.AccountVerReq;
import com.soltabex.bean.login.req.AutoLoginReq;
import com.soltabex.bean.login.req.BindPhoneReq;
import com.soltabex.bean.login.req.LoginReq;
import com.soltabex.bean.login.req.PhoneSmsLoginReq;
import com.soltabex.bean.login.req.RetrievePwdReq;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.req.SetPwdReq;
import com.soltabex.bean.login.res.AppConfigVoRes;
import com.soltabex.bean.login.res.BindPhoneRes;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.bean.login.res.SetPwdRes;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.login.res.UserAgreementRes;
import com.soltabex.bean.mine.AboutUsRes;
import com.soltabex.bean.mine.AppNoticeQueryReqData;
import com.soltabex.bean.mine.AppNoticeQueryRes;
import com.soltabex.bean.mine.ChangePhoneReq;
import com.soltabex.bean.mine.ChangePwdReqData;
import com.soltabex.bean.mine.ChangePwdRes;
import com.soltabex.bean.mine.CommonProblemRes;
import com.soltabex.bean.mine.DeleteStaffRes;
import com.soltabex.bean.mine.FeedbackConfigRes;
import com.soltabex.bean.mine.FeedbackReqData;
import com.soltabex.bean.mine.FeedbackRes;
import com.soltabex.bean.mine.InviteStaffReqData;
import com.soltabex.bean.mine.InviteStaffRes;
import com.soltabex.bean.mine.MyAgreementRes;
import com.soltabex.bean.mine.ReadAllRes;
import com.soltabex.bean.mine.ReadIdRes;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.SignAgreementReqData;
import com.soltabex.bean.mine.SignAgreementRes;
import com.soltabex.bean.mine.StaffAppConfigReqData;
import com.soltabex.bean.mine.StaffAppConfigRes;
import com.soltabex.bean.mine.StaffDelReqData;
import com.soltabex.bean.mine.StaffDelRes;
import com.soltabex.bean.mine.StaffReqData;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.bean.mine.SupervisorReqData;
import com.soltabex.bean.mine.SupervisorRes;
import com.soltabex.bean.mine.UnreadCountRes;
import com.soltabex.bean.mine.UpdateStaffReqData;
import com.soltabex.bean.mine.UpdateStaffRes;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.bean.mine.VoiceSelcetReqData;
import com.soltabex.bean.mine.VoiceSelectRes;
import com.soltabex.bean.pay.req.ScanCashierReq;
import com.soltabex.bean.pay.res.ScanCashierRes;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers go through getInstance(), because the only constructor is private.
 */
public class RetrofitFactory {
    /**
     * Set once in the constructor and then only read, so every helper shares the same OkHttp
     * client, timeouts and interceptors.
     */
    private final ApiService mApiService;

    /**
     * Stays null until the first getInstance() call and afterwards holds the instance that every
     * later call returns.
     */
    private static RetrofitFactory mRetrofitFactory;


    /**
     * Interceptors run in the order they are added, so the logging interceptor sees the request
     * before AddHeaderInterceptor runs; whatever that interceptor changes on the request is not
     * what gets logged. The timeouts are ApiService constants read as seconds. A JVM system
     * property "api.base.url" overrides ApiService.BASE_URL. Retrofit rejects a base URL that does
     * not end in "/", so a bad value fails here, when the first getInstance() call runs.
     */
    private RetrofitFactory() {
        //创建日志拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        //设置打印数据的级别（不打印请求体与请求头，避免密码、令牌进入日志）
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //创建OKHTTPCLIENT
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ApiService.HTTP_TIME, TimeUnit.SECONDS)
                .readTimeout(ApiService.READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(ApiService.WRITE_TIME, TimeUnit.SECONDS)
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new AddHeaderInterceptor())
                .build();

        // 获取接口实例
        mApiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", ApiService.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build().create(ApiService.class);
    }

    //单例模式
    public static RetrofitFactory getInstance() {
        // The first null check lets calls after initialization return without taking the class
        // lock.
        if (mRetrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // without this each would build its own client.
                if (mRetrofitFactory == null) {
                    mRetrofitFactory = new RetrofitFactory();
                }
            }
        }
        // Callers do not need to handle null: by this point the field has been assigned, either in
        // this call or in an earlier one.
        return mRetrofitFactory;
    }

    //返回接口实例
    public ApiService API() {
        // Returns the proxy built in the constructor; callers can use it directly to get an
        // Observable they compose and subscribe themselves.
        return mApiService;
    }

    //方便统一处理Rxjava线程调度
    public ObservableTransformer threadTransformer(){
        // A new transformer is built on each call; it holds no state, so it can be composed onto
        // any number of Observables.
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable observable) {
                // subscribeOn(io) runs the blocking network call on the IO pool, and
                // unsubscribeOn(io) keeps disposal and call cancellation there too.
                // observeOn(mainThread) delivers onNext, onError and onComplete on the Android
                // main thread, so the observer can update views.
                return observable.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
    //通过登录接口，获取请求，并且将被观察者和观察者组装再一起
    public void getLogin(LoginReq loginReq, BaseObserver<LoginRes.PayloadBean> baseObserver){
        // The Observable from Retrofit does nothing until subscribe, so this line both builds and
        // fires the login request. Results reach only baseObserver, because the method returns
        // void.
        API().login(loginReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Same pattern as getLogin: the SMS request is sent at subscribe time and its payload goes to
     * the observer.
     */
    public void getSms(SendSmsReq smsReq, BaseObserver<SmsRes.PayloadBean> baseObserver){
        API().sendSms(smsReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Delivers the same payload type as getLogin and getAutoLogin, so one observer type can handle
     * all three ways of logging in.
     */
    public void getPhoneSmsLogin(PhoneSmsLoginReq loginReq, BaseObserver<LoginRes.PayloadBean> baseObserver){
        API().phoneSmsLogin(loginReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getBindPhone(BindPhoneReq bindPhoneReq, BaseObserver<BindPhoneRes.PayloadBean> baseObserver){
        API().bindPhone(bindPhoneReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Unlike most helpers, the observer here gets the whole SetPwdRes type rather than a nested
     * PayloadBean.
     */
    public void getSetPwd(SetPwdReq setPwdReq, BaseObserver<SetPwdRes> baseObserver){
        API().setPwd(setPwdReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * A separate endpoint from login, but its result has the same LoginRes.PayloadBean shape.
     */
    public void getAutoLogin(AutoLoginReq autoLoginReq, BaseObserver<LoginRes.PayloadBean> baseObserver) {
        API().autoLogin(autoLoginReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Calls outLogin with an observer typed for BaseRes.
     */
    public void getOutLogin(BaseObserver<BaseRes> baseObserver) {
        API().outLogin().compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Staff list query: reqData is passed to the endpoint as given, and the payload is delivered
     * on the main thread.
     */
    public void getStaffInfoList(StaffReqData reqData, BaseObserver<StaffRes.PayloadBean> baseObserver) {
        API().getStaffInfoList(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * The public name differs from the ApiService method it calls, setSupervisor.
     */
    public void setSupervisorPwd(SupervisorReqData reqData, BaseObserver<SupervisorRes.PayloadBean> baseObserver) {
        API().setSupervisor(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Calls getDelStaffInfoList, a different endpoint from getStaffInfoList, and its results use
     * their own StaffDelRes payload type.
     */
    public void getStaffDelInfoList(StaffDelReqData reqData, BaseObserver<StaffDelRes.PayloadBean> baseObserver) {
        API().getDelStaffInfoList(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * The public name is changePwd, but it calls the resetStaffPwd endpoint.
     */
    public void changePwd(ChangePwdReqData reqData, BaseObserver<ChangePwdRes> baseObserver) {
        API().resetStaffPwd(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void saveFeedBackInfo(FeedbackReqData reqData, BaseObserver<FeedbackRes> baseObserver) {
        API().saveFeedBackInfo(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Takes no request body; the observer receives the payload as a List, one element per entry
     * the server returns.
     */
    public void getFeedbackConfigList(BaseObserver<List<FeedbackConfigRes.PayloadBean>> baseObserver) {
        API().getFeedbackConfigList().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getTradeQueryList(TradeQueryReq tradeQueryReq, BaseObserver<TradeQueryRes.PayloadBean> baseObserver) {
        API().queryTradingList(tradeQueryReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getShopInfoQuery(BaseObserver<ShopInfoRes.PayloadBean> baseObserver) {
        API().queryShopInfo().compose(threadTransformer()).subscribe(baseObserver);
    }
    /**
     * Calls the same outLogin endpoint as getOutLogin, but with an observer typed for SettingRes.
     */
    public void logout(BaseObserver<SettingRes> baseObserver) {
        API().outLogin().compose(threadTransformer()).subscribe(baseObserver);
    }
    /**
     * Takes no request; the voice options arrive as a List of payload beans.
     */
    public void getVoiceList(BaseObserver<List<VoiceListRes.PayloadBean>> voiceListBeanBaseObserver) {

        API().getVoiceList().compose(threadTransformer()).subscribe(voiceListBeanBaseObserver);
    }

    /**
     * Takes a List of selections, which is passed to voiceSelect as one argument.
     */
    public void voiceSelect(List<VoiceSelcetReqData> reqData, BaseObserver<VoiceSelectRes> baseObserver) {

        API().voiceSelect(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void inviteStaff(InviteStaffReqData reqData, BaseObserver<InviteStaffRes> baseObserver) {

        API().inviteStaff(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * The notice query result is delivered as a single AppNoticeQueryRes.PayloadBean.
     */
    public void getNotice(AppNoticeQueryReqData reqData, BaseObserver<AppNoticeQueryRes.PayloadBean> baseObserver) {

        API().getNotice(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * ids is a single String that is passed to setReadNum unchanged.
     */
    public void setReadNum(String ids, BaseObserver<ReadIdRes> baseObserver) {
        API().setReadNum(ids).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void setReadAll(BaseObserver<ReadAllRes> baseObserver) {
        API().setReadAll().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getUnreadCount(BaseObserver<UnreadCountRes.PayloadBean> baseObserver) {
        API().getUnreadCount().compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * The staff member is identified only by the int id, which is passed to deleteStaffInfo.
     */
    public void deleteStaff(int id, BaseObserver<DeleteStaffRes> baseObserver) {

        API().deleteStaffInfo(id).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void updateStaff(UpdateStaffReqData reqData, BaseObserver<UpdateStaffRes> baseObserver) {

        API().updateStaff(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void checkAppVersion(BaseObserver<AboutUsRes.PayloadBean> baseObserver) {

        API().getAppVersion().compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Liquidation query: the request bean goes to queryLiquidation and its payload goes to the
     * observer.
     */
    public void getLiquidationQuery(LiquidationReq reqData, BaseObserver<LiquidationRes.PayloadBean> baseObserver) {

        API().queryLiquidation(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }
    public void getQsDetailQuery(QsDetailReq reqData, BaseObserver<QsDetailRes.PayloadBean> baseObserver) {

        API().qsDetailQuery(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * getBindVo and getUnBindVo both deliver BaseRes.PayloadBean, so one observer type fits both.
     */
    public void getBindVo(BindVoReq reqData, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().bindVo(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getUnBindVo(UnBindVoReq reqData, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().unBindVo(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Despite the "get" prefix, this calls saveStaffConfigInfo with reqData.
     */
    public void getSaveStaffConfigInfoRequest(StaffAppConfigReqData reqData, BaseObserver<StaffAppConfigRes.PayloadBean> baseObserver) {

        API().saveStaffConfigInfo(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Passes reqData to jgRegister; the result comes back as BaseRes.PayloadBean.
     */
    public void getJgRegId(JgRegIdReq reqData, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().jgRegister(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getUserAgreement(BaseObserver<UserAgreementRes.PayloadBean> baseObserver) {

        API().userAgreement().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getChangePhone(ChangePhoneReq changePhoneReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().changePhone(changePhoneReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * filePart must already be a built multipart part; it is sent through the changePicture
     * endpoint.
     */
    public void uploadAvatar(MultipartBody.Part filePart, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().changePicture(filePart).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Takes the same ChangePhoneReq type as getChangePhone and unbindPhone, so one request bean
     * serves all three phone endpoints.
     */
    public void checkCode(ChangePhoneReq changePhoneReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().checkCode(changePhoneReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void unbindPhone(ChangePhoneReq changePhoneReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().unbindPhone(changePhoneReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Common problem entries arrive as a List of payload beans.
     */
    public void getProbleList(BaseObserver<List<CommonProblemRes.PayloadBean>> baseObserver) {
        API().commonProblemList().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getAgreementList(BaseObserver<List<MyAgreementRes.PayloadBean>> baseObserver) {

        API().getMyAgreementList().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void signAgreement(SignAgreementReqData reqData, BaseObserver<SignAgreementRes.PayloadBean> baseObserver) {

        API().signAgreement(reqData).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getRetrievePwd(RetrievePwdReq retrievePwdReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().retrievePwd(retrievePwdReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getBanner(BaseObserver<List<BannerRes.PayloadBean>> baseObserver) {

        API().getBanner().compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getVerification(AccountVerReq accountVerReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().accountVerification(accountVerReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Invoice query: the payload goes to the observer on the main thread.
     */
    public void getInvoice(InvoiceReq invoiceReq, BaseObserver<InvoiceRes.PayloadBean> baseObserver) {

        API().queryInvoiceList(invoiceReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * The refund result is delivered as BaseRes.PayloadBean.
     */
    public void getRefund(RefundReq refundReq, BaseObserver<BaseRes.PayloadBean> baseObserver) {

        API().refund(refundReq).compose(threadTransformer()).subscribe(baseObserver);
    }

    public void getAppConfigVo(BaseObserver<AppConfigVoRes.PayloadBean> baseObserver) {

        API().appConfig().compose(threadTransformer()).subscribe(baseObserver);
    }

    /**
     * Like every helper, the scan-cashier request is sent only when subscribe runs.
     */
    public void getScanCashier(ScanCashierReq scanCashierReq, BaseObserver<ScanCashierRes.PayloadBean> baseObserver) {

        API().scanCashier(scanCashierReq).compose(threadTransformer()).subscribe(baseObserver);
    }
}
