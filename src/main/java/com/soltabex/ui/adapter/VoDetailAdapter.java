package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.ShopInfoRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cloud speakers bound to a terminal, with who bound each one and when.
 */
public class VoDetailAdapter extends BaseQuickAdapter<ShopInfoRes.PayloadBean.TermsBean.HornsBean, BaseViewHolder> {
    private List<ShopInfoRes.PayloadBean.TermsBean.HornsBean> hornsBeans;
    public VoDetailAdapter(int layoutResId, List<ShopInfoRes.PayloadBean.TermsBean.HornsBean> data) {
        super(layoutResId, data);
        this.hornsBeans = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfoRes.PayloadBean.TermsBean.HornsBean item) {
        helper.setText(R.id.tv_spkId,"云喇叭: "+item.getSpkId());
        // For example, "张三 绑定于 2020-01-01" from the user name and create date.
        helper.setText(R.id.tv_bind_time,item.getUserName()+" 绑定于 "+item.getCreateDate());
    }

    /**
     * Replaces all speakers with data and redraws every row.
     */
    public void refresh(List<ShopInfoRes.PayloadBean.TermsBean.HornsBean> data) {

        if (hornsBeans == null) {
            hornsBeans = new ArrayList<>();
        }
        hornsBeans.clear();
        hornsBeans.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Removes one speaker. The position must be within the list or remove throws, and hornsBeans
     * must be non-null.
     */
    public void deleteItem(int position) {

        hornsBeans.remove(position);
        notifyItemRemoved(position);
        // After the removal, every row is redrawn so the position-based ids and the bound text
        // line up again.
        notifyDataSetChanged();

    }
    @Override
    public long getItemId(int position) {
        return position;
    }
}
