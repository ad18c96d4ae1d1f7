package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.PayWayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows payment methods; the selected one gets an underline image.
 */
public class SkTypeAdapter extends BaseQuickAdapter<PayWayBean,BaseViewHolder> {
    List<PayWayBean> payWayBeans;
    private boolean isClick;
    public SkTypeAdapter(int layoutResId, List<PayWayBean> data) {
        super(layoutResId, data);
        this.payWayBeans = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayBean item) {
        helper.setImageResource(R.id.img_sk,item.getImg());
        helper.setText(R.id.tv_sk,item.getName());
        // Both branches set the line so recycled rows do not keep an old selection.
        if (item.isSelect()){
            helper.setVisible(R.id.img_line,true);
        }else {
            helper.setVisible(R.id.img_line,false);

        }
    }
    /**
     * Replaces the held list's contents with datas and redraws all rows.
     */
    public void addAll(List<PayWayBean> datas) {
        if (payWayBeans == null) {
            payWayBeans = new ArrayList<>();
        }
        payWayBeans.clear();
        payWayBeans.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
