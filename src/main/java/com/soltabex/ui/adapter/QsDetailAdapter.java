/*
 * Shows settlement detail rows and supports paging. refresh replaces the rows with one page's
 * list, and load appends a later page below the existing rows. Each row shows trade and settlement
 * amounts, card data, order numbers and dates, plus a fee line only when there is a fee.
 */
package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.QsDetailRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds settlement detail rows; mData is the list the base adapter draws.
 */
public class QsDetailAdapter extends BaseQuickAdapter<QsDetailRes.PayloadBean.ListBean, BaseViewHolder> {
    List<QsDetailRes.PayloadBean.ListBean> mData;

    public QsDetailAdapter(int layoutResId, List<QsDetailRes.PayloadBean.ListBean> data) {
        super(layoutResId, data);
        // Points this field at the base adapter's list, so refresh and load change the rows it
        // draws.
        mData = super.mData;
    }
    @Override
    protected void convert(BaseViewHolder helper, QsDetailRes.PayloadBean.ListBean item) {
        helper.setText(R.id.item_qs_detail_type,item.getTradetype());
        helper.setText(R.id.item_jy_time,item.getPepdatetime());
        helper.setText(R.id.item_qsjy_amount,String.valueOf(item.getTradeamt()));
        helper.setText(R.id.item_qsjy_cdnum,item.getOutcdno());
        helper.setText(R.id.item_qs_amount,String.valueOf(item.getRealamount()));
        helper.setText(R.id.item_qsjy_time,item.getStlmdate());
        helper.setText(R.id.item_qs_card_type,item.getN_cardkind_txt());
        helper.setText(R.id.item_card_type_lx,item.getN_cardtype_txt());
        helper.setText(R.id.item_qs_order_num,item.getIntcdno());

        //手续费是否为0
        if ("0.0".equals(""+item.getTradefee())){
            helper.setGone(R.id.ll_jy_sxf,false);
        }else {
            helper.setVisible(R.id.ll_jy_sxf,true);
            helper.setText(R.id.item_qsjy_sxf,String.valueOf(item.getTradefee()));
        }
    }

    public void refresh(QsDetailRes.PayloadBean data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data.getList());
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and adds the header count to the notified start. For example, 20 rows,
     * one header and 10 new items notify positions 21 to 30, so earlier rows are not rebound.
     */
    public void load(List<QsDetailRes.PayloadBean.ListBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int size = mData.size();
        mData.addAll(size, data);
        notifyItemRangeInserted(size + getHeaderLayoutCount(), data.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
