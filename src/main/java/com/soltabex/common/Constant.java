/*
 * Holds shared string constants: mostly keys named after what they identify, plus one fixed
 * coordinate value. Renaming a field keeps its string; editing a string changes what every user of
 * that constant receives.
 */
package com.soltabex.common;

public class Constant {

    public static final String fromScan = "fromScan";//是否是扫码注册

    /**
     * Value BOBAO omits the field name's underscore, as ZIZHI and KEFU do below.
     */
    public static final String BO_BAO = "BOBAO";             //收款语音播报开关

    public static final String REFRESH_AMOUNT = "refreshAmount";   //收款语音播报金额
    public static final String TERMINAL_INFO = "TERMINAL_INFO";   //终端信息

    public static final String STAFF_STATE = "STAFF_STATE";                       //员工登入后的状态
    public static final String SHOP_ID = "SHOP_ID";                       //商户id
    public static final String BANNER_LIST = "BANNER_LIST";                //banner广告列表
    /**
     * The HERTBEAT spelling is part of the value, so correcting it changes the key.
     */
    public static final String HERTBEAT_INTERVAL = "HERTBEAT_INTERVAL";                //心跳间隔
    public static final String REGID = "REGID";                         //推送注册id
    public static final String COMPANY_LOGO = "COMPANY_LOGO";                         //公司logo地址
    public static final String REC_PAY_FUN = "REC_PAY_FUN";                         //收款
    public static final String REFUND_FUN = "REFUND_FUN";                         //退款
    public static final String USER_IMAGE = "USER_IMAGE";                         //用户头像
    /**
     * Unlike its neighbours this holds data, not a key: two comma-separated numbers, and the first
     * exceeds 90, so it can only be the longitude.
     */
    public static final String LoginGps = "121.097736,31.273383";                         //经纬度
    public static final String ZI_ZHI = "ZIZHI";                         //资质
    public static final String AGREEMENT_CONTEXT = "AGREEMENT_CONTEXT";          //协议内容
    public static final String BOUND_PHONE = "BOUND_PHONE";          //绑定手机号
    /**
     * The value repeats the WECAHT spelling, so it must stay as written to remain the same key.
     */
    public static final String WECAHT_INVITE_PIC = "WECAHT_INVITE_PIC";             //分享图片
    public static final String SUPERVISOR_STATUS = "SUPERVISOR_STATUS";             //监管状态
    /**
     * A different string from BO_BAO's value, though both comments describe a voice switch.
     */
    public static final String YUYIN_KAIGUAN = "YUYIN_KAIGUAN";             //语音开关
    public static final String AGREEMENT_ID = "AGREEMENT_ID";                  //协议id
    public static final String COMPANY_CONFIG = "COMPANY_CONFIG";                   //公司配置
    public static final String AGREEMENT_TITLE = "AGREEMENT_TITLE";               //协议标题
    public static final String YUYINID = "YUYINID";                         //语音播报新消息id
    public static final String TOKEN = "TOKEN";
    public static final String CONTENT_TITLE = "CONTENT_TITLE";                    //web跳转的标题
    public static final String REFUNDID = "REFUNDID";
    public static final String PAYMENTID = "PAYMENTID";

    /**
     * Per their comments, CONTENT_TYPE_URL and CONTENT_TYPE_HTML below are the two content kinds:
     * URL or HTML.
     */
    public static final String CONTENT_TYPE = "CONTENT_TYPE";
    public static final String KE_FU = "KEFU";                           //客服显示的标志
    public static final String NOTICE_CONTENT = "NOTICE_CONTENT";               //通知的内容
    public static final String USER_INFO = "USER_INFO";                   //用户信息

    public static final String PAY_ASSISTANT = "payAssistant";  //支付助手参数
    public static final String AGREEMENT_STATE = "AGREEMENT_STATE"; //持卡人协议签署状态
    public static final String IS_BIND_PHONE = "IS_BIND_PHONE"; //是否已绑定手机号
    public static final String APP_CONFIG = "APP_CONFIG";   //APP配置文件
    public static final String screenBean = "screenBean"; //绑定设备的信息

    public static final String CONTENT_TYPE_URL = "URL";   //HTML还是URL
    public static final String CONTENT_TYPE_HTML = "HTML"; //HTML还是URL

    /**
     * Key for a collection of account-purpose IDs, per its comment; the value keeps lower camel
     * case like fromScan and screenBean.
     */
    public static final String AccountTermIds = "AccountTermIds"; //账户用途ID集合

}
