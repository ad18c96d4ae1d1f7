/*
 * Binds trade-query rows for a short list of at most three entries. Each row shows a label, a
 * shortened time, a status text and an amount, and primeclass picks a payment-type icon. Success
 * and unmatched statuses show the status in grey. refresh replaces every row from a payload, and
 * getItemCount caps what the view sees at three.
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

public class HomeAccountAdapter extends BaseQuickAdapter<TradeQueryRes.PayloadBean.ListBean, BaseViewHolder> {

    /**
     * List handed to the constructor; refresh changes it in place. When it is null, refresh starts
     * from a new empty list.
     */
    List<TradeQueryRes.PayloadBean.ListBean> mData;

    public HomeAccountAdapter(int layoutResId, List<TradeQueryRes.PayloadBean.ListBean> data) {
        super(layoutResId, data);
        mData = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, TradeQueryRes.PayloadBean.ListBean item) {
        // Logs every bound row as JSON under a debug tag.
        Log.d("账目数据：", "" + JSON.toJSONString(item));
        holder.setText(R.id.item_tv_label, item.getTradeclass());
        // Drops the first five characters of the time, so a 16-character value shows its last 11.
        // A null value, or one shorter than five characters, throws.
        holder.setText(R.id.item_tv_time, item.getPepdatetime().substring(5));
        holder.setText(R.id.item_jy_success, item.getAprespnmsg());


        // Statuses other than these three get the layout's colours.
        if ("交易成功".equals(item.getAprespnmsg())) {
            // Success keeps the amount dark but greys the status text, unlike the red and orange
            // statuses below, which colour both.
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#222222"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#999999"));
        } else if ("退款成功".equals(item.getAprespnmsg())) {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#D0021B"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#D0021B"));
        } else if ("退款处理中".equals(item.getAprespnmsg())) {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#EE8A11"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#EE8A11"));
        } else {
            holder.setTextColor(R.id.item_tv_amount, Color.parseColor("#222222"));
            holder.setTextColor(R.id.item_jy_success, Color.parseColor("#999999"));
        }


        // Amount text is set after its colour, from the trade amount as given.
        holder.setText(R.id.item_tv_amount, item.getTradeamt());

        // A null primeclass throws here. Unknown values show no icon.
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
     * Clears the rows, then copies the payload's list; a null payload or list throws after the
     * clear. All rows are kept, but only three are shown.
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
     * Returns the live list, including rows beyond the three shown.
     */
    public List<TradeQueryRes.PayloadBean.ListBean> getmData() {
        return mData;
    }

    /**
     * The list shows at most three rows.
     */
    @Override
    public int getItemCount() {
        // Caps the base count at three: five rows give 3, two rows give 2, an empty list gives 0.
        return Math.min(3, super.getItemCount());
    }

    /**
     * Ids are positions, so they shift when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
