package com.soltabex.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.AppNoticeQueryRes;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for notices. Unread notices show a red dot, and all rows can show a checkbox at
 * once.
 */
public class AppNoticeAdapter extends BaseQuickAdapter<AppNoticeQueryRes.PayloadBean.ListBean, BaseViewHolder> {

    private List<AppNoticeQueryRes.PayloadBean.ListBean> data;
    //是否显示并勾选全部复选框
    private boolean isCheckAll;

    public AppNoticeAdapter(List<AppNoticeQueryRes.PayloadBean.ListBean> data) {
        super(R.layout.item_notice, data);
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, AppNoticeQueryRes.PayloadBean.ListBean item) {
        // Every row is set in both branches, so a recycled view never keeps the checkbox state of
        // an earlier row.
        if (isCheckAll) {
            helper.setVisible(R.id.cb_read, true);
            helper.setChecked(R.id.cb_read, true);
        } else {
            helper.setGone(R.id.cb_read, false);
            helper.setChecked(R.id.cb_read, false);
        }


        if (item.getIsRead() == 0) {
            // The date is cut to its first ten characters, so noticeDate must be at least that
            // long.
            helper.setText(R.id.t_noticeDate, item.getNoticeDate().substring(0, 10));
            helper.setText(R.id.t_noticeTitle, item.getNoticeTitle());
            helper.setText(R.id.t_noticeContent, item.getNoticeSubTitle());
            helper.addOnClickListener(R.id.ll_itemNotice);
            helper.setVisible(R.id.img_redpot, true);
        } else {
            helper.setText(R.id.t_noticeDate, item.getNoticeDate().substring(0, 10));
            helper.setText(R.id.t_noticeTitle, item.getNoticeTitle());
            helper.setText(R.id.t_noticeContent, item.getNoticeSubTitle());
            helper.addOnClickListener(R.id.ll_itemNotice);
            helper.setVisible(R.id.img_redpot, false);
        }
    }

    /**
     * Toggles the checkboxes on every row. It redraws the whole list because every row changes.
     */
    public void isShowCheck(boolean aChecked) {
        if (aChecked) {
            isCheckAll = true;
        } else {
            isCheckAll = false;
        }
        this.notifyDataSetChanged();
    }


    /**
     * Replaces the rows with list and redraws all of them.
     */
    public void refresh(List<AppNoticeQueryRes.PayloadBean.ListBean> list) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }
}
