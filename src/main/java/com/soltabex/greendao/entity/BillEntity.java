package com.soltabex.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 创建一个实体类，也就是数据库中的表
 */
@Entity
public class BillEntity {
    @Id
    private String id;

    private String userId;

    //交易金额
    private String tradeamt;
    //签购单号
    private String intcdno;
    //银联名称
    private String primeclass;
    //交易响应消息
    private String aprespnmsg;
    //交易类型
    private String tradetype;
    //凭证号
    private String trace;
    //交易日期时间
    private String pepdatetime;
    //交易分类
    private String tradeclass;
    //商户名称
    private String termnick;
    //交易结果 s表成功,f表失败
    private String traderet;
    //第三方单号
    private String outcdno;
    //终端号
    private String termcde;
    //响应码
    private String aprespn;
    //今日日期
    private String today;


    @Generated(hash = 1467100094)
    public BillEntity(String id, String userId, String tradeamt, String intcdno,
            String primeclass, String aprespnmsg, String tradetype, String trace,
            String pepdatetime, String tradeclass, String termnick, String traderet,
            String outcdno, String termcde, String aprespn, String today) {
        this.id = id;
        this.userId = userId;
        this.tradeamt = tradeamt;
        this.intcdno = intcdno;
        this.primeclass = primeclass;
        this.aprespnmsg = aprespnmsg;
        this.tradetype = tradetype;
        this.trace = trace;
        this.pepdatetime = pepdatetime;
        this.tradeclass = tradeclass;
        this.termnick = termnick;
        this.traderet = traderet;
        this.outcdno = outcdno;
        this.termcde = termcde;
        this.aprespn = aprespn;
        this.today = today;
    }

    @Generated(hash = 242089562)
    public BillEntity() {
    }


    public String getId() {
        return this.id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getUserId() {
        return this.userId;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getTradeamt() {
        return this.tradeamt;
    }


    public void setTradeamt(String tradeamt) {
        this.tradeamt = tradeamt;
    }


    public String getIntcdno() {
        return this.intcdno;
    }


    public void setIntcdno(String intcdno) {
        this.intcdno = intcdno;
    }


    public String getPrimeclass() {
        return this.primeclass;
    }


    public void setPrimeclass(String primeclass) {
        this.primeclass = primeclass;
    }


    public String getAprespnmsg() {
        return this.aprespnmsg;
    }


    public void setAprespnmsg(String aprespnmsg) {
        this.aprespnmsg = aprespnmsg;
    }


    public String getTradetype() {
        return this.tradetype;
    }


    public void setTradetype(String tradetype) {
        this.tradetype = tradetype;
    }


    public String getTrace() {
        return this.trace;
    }


    public void setTrace(String trace) {
        this.trace = trace;
    }


    public String getPepdatetime() {
        return this.pepdatetime;
    }


    public void setPepdatetime(String pepdatetime) {
        this.pepdatetime = pepdatetime;
    }


    public String getTradeclass() {
        return this.tradeclass;
    }


    public void setTradeclass(String tradeclass) {
        this.tradeclass = tradeclass;
    }


    public String getTermnick() {
        return this.termnick;
    }


    public void setTermnick(String termnick) {
        this.termnick = termnick;
    }


    public String getTraderet() {
        return this.traderet;
    }


    public void setTraderet(String traderet) {
        this.traderet = traderet;
    }


    public String getOutcdno() {
        return this.outcdno;
    }


    public void setOutcdno(String outcdno) {
        this.outcdno = outcdno;
    }


    public String getTermcde() {
        return this.termcde;
    }


    public void setTermcde(String termcde) {
        this.termcde = termcde;
    }


    public String getAprespn() {
        return this.aprespn;
    }


    public void setAprespn(String aprespn) {
        this.aprespn = aprespn;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    @Override
    public String toString() {
        return "BillEntity{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", tradeamt='" + tradeamt + '\'' +
                ", intcdno='" + intcdno + '\'' +
                ", primeclass='" + primeclass + '\'' +
                ", aprespnmsg='" + aprespnmsg + '\'' +
                ", tradetype='" + tradetype + '\'' +
                ", trace='" + trace + '\'' +
                ", pepdatetime='" + pepdatetime + '\'' +
                ", tradeclass='" + tradeclass + '\'' +
                ", termnick='" + termnick + '\'' +
                ", traderet='" + traderet + '\'' +
                ", outcdno='" + outcdno + '\'' +
                ", termcde='" + termcde + '\'' +
                ", aprespn='" + aprespn + '\'' +
                ", today='" + today + '\'' +
                '}';
    }
}
