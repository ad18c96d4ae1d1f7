/*
 * Binds invoice rows showing a terminal code, a time, an amount in yuan and a payment-type icon
 * chosen from primeclass. refresh replaces every row from a payload, and load appends a further
 * page and announces only the new positions. Both change the list the base adapter itself holds,
 * so no separate copy has to be kept in step.
 */
package com.soltabex.ui.adapter;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.InvoiceRes;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends BaseQuickAdapter<InvoiceRes.PayloadBean.ListBean, BaseViewHolder> {

    /**
     * Shadows the base adapter's field of the same name, but holds the same list.
     */
    List<InvoiceRes.PayloadBean.ListBean> mData;

    public InvoiceAdapter(int layoutResId, List<InvoiceRes.PayloadBean.ListBean> data) {
        super(layoutResId, data);
        // Takes the base adapter's list reference, so changes through this field are the rows the
        // base adapter shows.
        mData = super.mData;
    }

    @Override
    protected void convert(BaseViewHolder holder, InvoiceRes.PayloadBean.ListBean item) {
        Log.d("账目数据：", "" + JSON.toJSONString(item));
        holder.setText(R.id.item_tv_label, item.getTermcde());
        holder.setText(R.id.item_tv_time, item.getPepdatetime());
        // Appends the yuan sign to the amount: 12.50 shows as 12.50元, and a null amount shows as
        // null元.
        holder.setText(R.id.item_tv_amount, item.getTradeamt() + "元");

        // A null primeclass throws here. Unmatched values show no icon.
        switch (item.getPrimeclass()){
            case "1":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_unionpay);
                break;
            case "2":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_alipay);
                break;
            case "4":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_wechat);
                break;
            case "8":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_mpay_refund);
                break;
            case "16":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_unionpay_qr);
                break;
            case "32":
                holder.setImageResource(R.id.img_tradeType,R.mipmap.src_components_image_servicetypeicon_img_d0);
                break;
            default:
                holder.setImageResource(R.id.img_tradeType,0);
                break;
        }
    }

    /**
     * Clears the rows, then copies the payload's list; a null payload or list throws after the
     * clear.
     */
    public void refresh(InvoiceRes.PayloadBean data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data.getList());
        notifyDataSetChanged();
    }

    /**
     * Adding at index before, the current size, appends the page at the end; a null page throws.
     */
    public void load(List<InvoiceRes.PayloadBean.ListBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int before = mData.size();
        mData.addAll(before, data);
        // The appended rows are announced as inserted: adding 3 rows after 20 inserts 20 to 22.
        notifyItemRangeInserted(before + getHeaderLayoutCount(), data.size());
    }

    /**
     * Returns the live list, so edits made through it are not announced to the view.
     */
    public List<InvoiceRes.PayloadBean.ListBean> getmData() {
        return mData;
    }


    /**
     * Ids are positions, so they shift when rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
