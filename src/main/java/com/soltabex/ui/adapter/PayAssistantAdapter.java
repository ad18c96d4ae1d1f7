package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.greendao.entity.BillEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds bill rows; the base adapter's list is kept so refresh() can replace its contents in place.
 */
public class PayAssistantAdapter extends BaseQuickAdapter<BillEntity, BaseViewHolder> {
    private List<BillEntity> billEntityList;
    public PayAssistantAdapter(int layoutResId, List<BillEntity> data) {
        super(layoutResId, data);
        this.billEntityList = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillEntity item) {
        // Taps on the detail view reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.pay_assistant_detail);
        helper.setText(R.id.tv_pay_assistant_amount,"￥"+item.getTradeamt());
        helper.setText(R.id.tv_pay_assistant_terminal, item.getTermnick());
        helper.setText(R.id.item_jy_time, item.getPepdatetime());
        helper.setText(R.id.tv_jy_type, item.getTradetype());
        helper.setText(R.id.pay_top_time, item.getPepdatetime());
    }

    /**
     * Clears and refills the held list, then redraws every row; a null argument throws at addAll.
     */
    public void refresh(List<BillEntity> billEntityList) {
        if (this.billEntityList == null) {
            this.billEntityList = new ArrayList<>();
        }
        this.billEntityList.clear();
        this.billEntityList.addAll(billEntityList);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so a row's id changes whenever rows shift.
        return position;
    }
}
