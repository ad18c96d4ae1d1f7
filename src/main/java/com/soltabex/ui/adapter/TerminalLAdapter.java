package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.home.res.ShopInfoRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a shop's terminals; clicks on the horn count and the cloud-horn area go to the child-click
 * listener.
 */
public class TerminalLAdapter extends BaseQuickAdapter<ShopInfoRes.PayloadBean.TermsBean, BaseViewHolder> {
    private List<ShopInfoRes.PayloadBean.TermsBean> termsBeanList;
    public TerminalLAdapter(int layoutResId, List<ShopInfoRes.PayloadBean.TermsBean> data) {
        super(layoutResId, data);
        this.termsBeanList = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfoRes.PayloadBean.TermsBean item) {
        helper.addOnClickListener(R.id.item_hornsNum);
        helper.addOnClickListener(R.id.ll_yun_horn);
        helper.setText(R.id.item_termNick,item.getTermnick());
        helper.setText(R.id.item_merCode,item.getMercode());
        helper.setText(R.id.item_termCode,item.getTermcde());
    }

    /**
     * Refills the held list from data.getTerms() and redraws all rows; a null data or terms list
     * throws.
     */
    public void refresh(ShopInfoRes.PayloadBean data) {

        if (termsBeanList == null) {
            termsBeanList = new ArrayList<>();
        }
        termsBeanList.clear();
        termsBeanList.addAll(data.getTerms());
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
}
