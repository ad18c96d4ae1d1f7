/*
 * Binds trade-query rows to list items and keeps those rows in step with paged results. Each bound
 * row shows a label, a shortened time, a status text and an amount. The status text sets the
 * colour of the amount and the status, and primeclass picks a payment-type icon. refresh replaces
 * every row from a payload and redraws the whole list, while load appends a further page and
 * announces only the new positions. Both work on mData, the list handed to the constructor.
 */
package com.soltabex.ui.adapter;

import android.graphics.Color;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.TradeQueryRes;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<TradeQueryRes.PayloadBean.ListBean, BaseViewHolder> {

    /**
     * List handed to the constructor. refresh and load change it in place and then notify; when it
     * is null, both start from a new empty list.
     */
    List<TradeQueryRes.PayloadBean.ListBean> mData;

    public AccountAdapter(int layoutResId, List<TradeQueryRes.PayloadBean.ListBean> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, TradeQueryRes.PayloadBean.ListBean item) {
        // Logs every bound row as JSON, so each scroll that rebinds a row writes a debug line.
        Log.d("账目数据：", "" + JSON.toJSONString(item));
        holder.setText(R.id.item_tv_label, item.getTradeclass());
        // Drops the first five characters of the time, so a 16-character value shows its last 11.
        // A null value, or one shorter than five characters, throws.
        holder.setText(R.id.item_tv_time, item.getPepdatetime().substring(5));
        holder.setText(R.id.item_jy_success, item.getAprespnmsg());

        // These three status texts set their colours; any other status gets the layout's colours.
        if ("交易成功".equals(item.getAprespnmsg())) {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#222222"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#222222"));
        } else if ("退款成功".equals(item.getAprespnmsg())) {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#D0021B"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#D0021B"));
        } else if ("退款处理中".equals(item.getAprespnmsg())) {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#EE8A11"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#EE8A11"));
        } else {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#222222"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#222222"));
        }

        holder.setText(R.id.item_tv_amount, item.getTradeamt());

        // A null primeclass makes this switch throw a NullPointerException. An unknown value
        // shows no icon.
        switch (item.getPrimeclass()) {
            case "1":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_unionpay);
                break;
            case "2":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_alipay);
                break;
            case "4":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_wechat);
                break;
            case "8":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_mpay_refund);
                break;
            case "16":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_unionpay_qr);
                break;
            case "32":
                holder.setImageResource(R.id.img_tradeType, R.mipmap.src_components_image_servicetypeicon_img_d0);
                break;
            default:
                holder.setImageResource(R.id.img_tradeType, 0);
                break;
        }
    }

    /**
     * Clears the rows, then copies in the payload's list. A null payload or list throws after the
     * clear, leaving the rows empty and no notification sent.
     */
    public void refresh(TradeQueryRes.PayloadBean data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data.getList());
        notifyDataSetChanged();
    }

    /**
     * Adding at index before, the current size, places the page at the end. A null page throws.
     */
    public void load(List<TradeQueryRes.PayloadBean.ListBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int before = mData.size();
        mData.addAll(before, data);
        // The new rows are announced as inserted, below the header: with a header, 10 rows and 5
        // more added, positions 11 to 15.
        notifyItemRangeInserted(before + getHeaderLayoutCount(), data.size());
    }

    /**
     * Returns the live list, not a copy, so changes made through it are not announced to the view.
     */
    public List<TradeQueryRes.PayloadBean.ListBean> getmData() {
        return mData;
    }


    /**
     * Ids are the positions, so a row's id changes whenever rows are inserted above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
