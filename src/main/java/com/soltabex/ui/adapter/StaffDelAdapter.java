/*
 * Lists staff records in the shared staff row layout, restyled for this screen. The right arrow is
 * hidden, and the status slot shows the record's update time at the top right. refresh replaces
 * the rows with a page, and load appends a later page; both work through the base adapter's list.
 */
package com.soltabex.ui.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.StaffDelRes;
import com.soltabex.imageloader.GlideUtils;
import com.soltabex.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class StaffDelAdapter extends BaseQuickAdapter<StaffDelRes.PayloadBean.ListBean, BaseViewHolder> {
    List<StaffDelRes.PayloadBean.ListBean> data;
    /**
     * The layout is fixed to item_staff; only the data varies.
     */
    public StaffDelAdapter(
            List<StaffDelRes.PayloadBean.ListBean> data) {
        super(R.layout.item_staff, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffDelRes.PayloadBean.ListBean listBean) {
        // Taps on the whole row go to the host's child-click listener.
        helper.addOnClickListener(R.id.ll_itemStaff);
        helper.setText(R.id.t_name,listBean.getUserName());
        helper.setText(R.id.t_name,listBean.getUserName());
        helper.setText(R.id.t_posionAndNum,listBean.getUserPosition()+" "+listBean.getUserMobile());
        ImageView imgAvatar =  helper.getView(R.id.img_avatar);
        // Rows with no image URL get the default avatar, which also overwrites any picture left in
        // a recycled holder.
        if (!TextUtils.isEmpty(listBean.getUserImage())) {
            GlideUtils.loadFrameCircleImage(mContext, listBean.getUserImage(), imgAvatar);
        } else {
            imgAvatar.setImageResource(R.mipmap.src_assets_img_avatar_default);
        }

        TextView status_txt  = helper.getView(R.id.t_status);
        status_txt.setTextSize(12);
        // Drops the first five characters of the update time; a value shorter than five characters
        // makes substring throw. For example, a 16-character value shows its last 11.
        status_txt.setText(listBean.getUpdateDate().substring(5));

        helper.setGone(R.id.img_rightArrow,false);

        LinearLayout status_ll = helper.getView(R.id.ll_staff_status);
        // Pins the status text to the top right with a 15dp top margin. The cast requires the view
        // to sit inside a LinearLayout.
        status_ll.setGravity(Gravity.RIGHT|Gravity.TOP);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) status_ll.getLayoutParams(); //取控件当前的布局参数
        param.setMargins(0, Util.dp2px(mContext,15),0,0);
        status_ll.setLayoutParams(param);

    }

    /**
     * Replaces all rows with the page's list and redraws everything.
     */
    public void refresh(StaffDelRes.PayloadBean data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        mData.addAll(data.getList());
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing rows, offsetting the notified start by the header count.
     */
    public void load(List<StaffDelRes.PayloadBean.ListBean> data) {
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
