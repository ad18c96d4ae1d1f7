/*
 * Declares Retrofit endpoints: each method binds an HTTP verb and a path relative to BASE_URL.
 * Every method except downloadFile returns an RxJava Observable of BaseResponse wrapping the
 * payload type the reply is converted into, and the request is sent only once that Observable is
 * subscribed. Some paths are shared: staffInfo/list serves both staff list queries, and
 * oAuth/user/bind/phone serves bindPhone and changePhone, differing only in body and parsed type.
 * downloadFile takes an absolute address through @Url and, being @Streaming, returns the raw body
 * without buffering it in memory.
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

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Description：接口服务类
 */
public interface ApiService {
    /**
     * Retrofit requires a base URL ending in a slash. Method paths here have no leading slash, so
     * they append after the last segment: oAuth/account resolves to api/mobile/oAuth/account on
     * this host. A leading slash on a method path would resolve from the host root and drop
     * api/mobile, and removing the trailing slash here makes Retrofit's builder throw.
     */
    String BASE_URL = "https://pay-gateway.example:8553/api/mobile/";
    /**
     * Interface fields are implicitly public static final, so these are shared constants named for
     * write, read and overall HTTP timing; no unit is stated in this interface.
     */
    int WRITE_TIME = 30;
    /**
     * Same value as WRITE_TIME; changing one does not change the other.
     */
    int READ_TIME = 30;
    /**
     * HTTP_TIME, 70, exceeds the write and read values combined (30 + 30 = 60).
     */
    int HTTP_TIME = 70;


    /**
     * 保存投诉建议反馈信息
     *
     * @param body 投诉建议请求
     */
    @POST("feedbackInfo/v2/save")
    Observable<BaseResponse<FeedbackRes>> saveFeedBackInfo(@Body FeedbackReqData body);

    /**
     * Account login. The phone-code login and auto-login below parse the same
     * LoginRes.PayloadBean, so one handler can process the reply of any of the three.
     */
    @POST("oAuth/account")
    Observable<BaseResponse<LoginRes.PayloadBean>> login(@Body LoginReq body);

    /**
     * Takes no parameters, so nothing in the request body or path identifies the session being
     * ended; only request headers can.
     */
    @POST("oAuth/logout")
    Observable<BaseResponse<SettingRes>> outLogin();

    /**
     * Same result type as login but a PhoneSmsLoginReq body; the JSON field names sent come from
     * that request class, not from this declaration.
     */
    @POST("oAuth/phone")
    Observable<BaseResponse<LoginRes.PayloadBean>> phoneSmsLogin(@Body PhoneSmsLoginReq body);

    /**
     * Posts an AutoLoginReq and parses the same payload as the other logins, so a caller can reuse
     * its login-reply handling.
     */
    @POST("oAuth/autoLogin")
    Observable<BaseResponse<LoginRes.PayloadBean>> autoLogin(@Body AutoLoginReq body);

    /**
     * Reply is parsed as SmsRes.PayloadBean inside BaseResponse; the request content is whatever
     * SendSmsReq serializes to.
     */
    @POST("oAuth/getVerificationCode")
    Observable<BaseResponse<SmsRes.PayloadBean>> sendSms(@Body SendSmsReq body);

    /**
     * 获取全局配置
     */
    @GET("appConfig/list")
    Observable<BaseResponse<AppConfigVoRes.PayloadBean>> appConfig();

    /**
     * 找回密码
     */
    @POST("staffInfo/retrievePwd")
    Observable<BaseResponse<BaseRes.PayloadBean>> retrievePwd(@Body RetrievePwdReq body);

    /**
     * 设置密码
     */
    @POST("staffInfo/v2/setPwd")
    Observable<BaseResponse<SetPwdRes>> setPwd(@Body SetPwdReq body);

    /**
     * 重置员工密码
     */
    @POST("staffInfo/v2/resetPwd")
    Observable<BaseResponse<ChangePwdRes>> resetStaffPwd(@Body ChangePwdReqData body);

    /**
     * @param body 邀请员工
     */
    @POST("staffInfo/v2/inviteStaff")
    Observable<BaseResponse<InviteStaffRes>> inviteStaff(@Body InviteStaffReqData body);

    /**
     * 修改员工头像
     */
    @Multipart
    @POST("staffInfo/changePicture")
    Observable<BaseResponse<BaseRes.PayloadBean>> changePicture(@Part MultipartBody.Part file);

    /**
     * 设置主管
     */
    @POST("staffInfo/setDirectorPwd")
    Observable<BaseResponse<SupervisorRes.PayloadBean>> setSupervisor(@Body SupervisorReqData body);

    /**
     * bindVo and unBindVo post different request classes to sibling hornInfo paths but share
     * BaseRes.PayloadBean as their result, so callers can treat both replies alike.
     */
    @POST("hornInfo/binding")
    Observable<BaseResponse<BaseRes.PayloadBean>> bindVo(@Body BindVoReq body);

    /**
     * Differs from bindVo only in path and request class, so a call wired to the wrong method
     * still compiles as long as it passes the matching request type.
     */
    @POST("hornInfo/unbinding")
    Observable<BaseResponse<BaseRes.PayloadBean>> unBindVo(@Body UnBindVoReq body);

    /**
     * @return 手机绑定
     */
    @POST("oAuth/user/bind/phone")
    Observable<BaseResponse<BindPhoneRes.PayloadBean>> bindPhone(@Body BindPhoneReq body);

    /**
     * @return 手机解绑
     */
    @POST("oAuth/user/unbind/phone")
    Observable<BaseResponse<BaseRes.PayloadBean>> unbindPhone(@Body ChangePhoneReq body);

    /**
     * @return 旧手机验证码校验
     */
    @POST("oAuth/checkVerificationCode")
    Observable<BaseResponse<BaseRes.PayloadBean>> checkCode(@Body ChangePhoneReq body);

    /**
     * @return 手机更换
     */
    @POST("oAuth/user/bind/phone")
    Observable<BaseResponse<BaseRes.PayloadBean>> changePhone(@Body ChangePhoneReq body);

    /**
     * 校验账号
     *
     * @param body 校验账号
     */
    @POST("oAuth/user/accountValidate")
    Observable<BaseResponse<BaseRes.PayloadBean>> accountVerification(@Body AccountVerReq body);

    /**
     * 更新员工协议
     */

    @PUT("staffAgreementRel/save")
    Observable<BaseResponse<SignAgreementRes.PayloadBean>> signAgreement(@Body SignAgreementReqData body);

    /**
     * 设置已读公告
     */
    @GET("appNotice/set/read/{id}")
    Observable<BaseResponse<ReadIdRes>> setReadNum(@Path("id") String id);

    /**
     * 获取反馈文本
     *
     * @return 反馈文本实体类
     */
    @GET("feedbackConfig/list")
    Observable<BaseResponse<List<FeedbackConfigRes.PayloadBean>>> getFeedbackConfigList();

    /**
     * 设置一键已读公告
     */
    @GET("appNotice/set/read/all")
    Observable<BaseResponse<ReadAllRes>> setReadAll();

    /**
     * 首页banner
     *
     * @return 首页banner
     */
    @GET("appBanner/list")
    Observable<BaseResponse<List<BannerRes.PayloadBean>>> getBanner();

    /**
     * Description：获取未读公告数量
     */
    @GET("appNotice/unread/count")
    Observable<BaseResponse<UnreadCountRes.PayloadBean>> getUnreadCount();

    /**
     * 更新员工信息
     */
    @PATCH("staffInfo/update")
    Observable<BaseResponse<UpdateStaffRes>> updateStaff(@Body UpdateStaffReqData body);

    /**
     * 解绑员工
     */
    @DELETE("staffInfo/delete/{id}")
    Observable<BaseResponse<DeleteStaffRes>> deleteStaffInfo(@Path("id") int id);

    /**
     * 获取解绑员工列表
     */
    @POST("staffInfo/list")
    Observable<BaseResponse<StaffDelRes.PayloadBean>> getDelStaffInfoList(@Body StaffDelReqData body);

    /**
     * 查找员工
     */
    @POST("staffInfo/list")
    Observable<BaseResponse<StaffRes.PayloadBean>> getStaffInfoList(@Body StaffReqData body);


    /**
     * 获取语音列表
     */
    @GET("staffInfo/setting/voice/list")
    Observable<BaseResponse<List<VoiceListRes.PayloadBean>>> getVoiceList();

    /**
     * 保存员工配置
     */
    @POST("staffAppConfig/saveStaffConfigInfo")
    Observable<BaseResponse<StaffAppConfigRes.PayloadBean>> saveStaffConfigInfo(@Body StaffAppConfigReqData body);

    /**
     * 保存语音选择
     *
     * @return 语音选择实体类
     */
    @POST("staffInfo/setting/voice/select")
    Observable<BaseResponse<VoiceSelectRes>> voiceSelect(@Body List<VoiceSelcetReqData> body);

    /**
     * 验证更新
     *
     * @return 关于我们类
     */
    @GET("appVersion/check")
    Observable<BaseResponse<AboutUsRes.PayloadBean>> getAppVersion();

    /**
     * 扫码收银下单
     *
     * @return 扫码收银实体类
     */
    @POST("trade/codePayment")
    Observable<BaseResponse<ScanCashierRes.PayloadBean>> scanCashier(@Body ScanCashierReq body);

    /**
     * Description：获取公告
     */
    @POST("appNotice/list")
    Observable<BaseResponse<AppNoticeQueryRes.PayloadBean>> getNotice(@Body AppNoticeQueryReqData body);

    /**
     * 获取我的协议
     */
    @GET("appUserAgreement/userAgreementList")
    Observable<BaseResponse<List<MyAgreementRes.PayloadBean>>> getMyAgreementList();

    /**
     * 获取用户协议
     *
     * @return 协议详情实体
     */
    @GET("appUserAgreement/list")
    Observable<BaseResponse<UserAgreementRes.PayloadBean>> userAgreement();

    /**
     * Description：交易查询
     *
     * @return 交易查询实体
     */
    @POST("tradingQuery/v2/tradingQueryList")
    Observable<BaseResponse<TradeQueryRes.PayloadBean>> queryTradingList(@Body TradeQueryReq body);

    /**
     * Description：商户退货
     */
    @POST("trade/refund")
    Observable<BaseResponse<BaseRes.PayloadBean>> refund(@Body RefundReq req);

    /**
     * Description：商户清算
     */
    @POST("tradingQuery/clearingQueryList")
    Observable<BaseResponse<LiquidationRes.PayloadBean>> queryLiquidation(@Body LiquidationReq req);

    /**
     * Description：商户查询
     */
    @GET("tradingQuery/shopInfoQuery")
    Observable<BaseResponse<ShopInfoRes.PayloadBean>> queryShopInfo();

    /**
     * Description：发票查询
     */
    @POST("tradingQuery/invoiceQueryList")
    Observable<BaseResponse<InvoiceRes.PayloadBean>> queryInvoiceList(@Body InvoiceReq req);

    /**
     * 常见问题列表
     *
     * @return 常见问题类
     */
    @POST("appCommonProblems/list")
    Observable<BaseResponse<List<CommonProblemRes.PayloadBean>>> commonProblemList();

    /**
     * Description：清算明细查询
     *
     * @param body 清算明细查询参数
     * @return 清算明细实体类
     */

    @POST("tradingQuery/clearingDetailQueryList")
    Observable<BaseResponse<QsDetailRes.PayloadBean>> qsDetailQuery(@Body QsDetailReq body);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 极光推送注册
     */
    @POST("sklPush/jgRegister")
    Observable<BaseResponse<BaseRes.PayloadBean>> jgRegister(@Body JgRegIdReq body);

}
