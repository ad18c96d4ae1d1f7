/*
 * Lists staff in the shared staff row layout. Records whose status is 3 are hidden; the rest show
 * avatar, name, position and phone, plus a coloured status label. load appends a page below the
 * existing rows, while refresh only redraws the current rows.
 */
package com.soltabex.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltabex.R;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.imageloader.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class StaffManageAdapter extends BaseQuickAdapter<StaffRes.PayloadBean.ListBean, BaseViewHolder> {
    List<StaffRes.PayloadBean.ListBean> data;
    public StaffManageAdapter(
           List<StaffRes.PayloadBean.ListBean> data) {
        super(R.layout.item_staff, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffRes.PayloadBean.ListBean listBean) {
        // Status 3 hides ll_itemStaff; every other status shows it again, as the holder may be
        // recycled from a status-3 row.
        if (listBean.getUserStatus() == 3){
            helper.setGone(R.id.ll_itemStaff,false);
        }else {
            helper.setGone(R.id.ll_itemStaff,true);
            ImageView imgAvatar =  helper.getView(R.id.img_avatar);
            // The avatar is loaded as a circle from the URL, or set to the default image when none
            // is given, so a recycled holder never keeps another person's photo.
            if (!TextUtils.isEmpty(listBean.getUserImage())) {
                GlideUtils.loadCircleImage(mContext, listBean.getUserImage(), imgAvatar);
            } else {
                imgAvatar.setImageResource(R.mipmap.src_assets_img_avatar_default);
            }
            helper.addOnClickListener(R.id.ll_itemStaff);
            helper.setText(R.id.t_name,listBean.getUserName());
            helper.setText(R.id.t_name,listBean.getUserName());
            helper.setText(R.id.t_posionAndNum,listBean.getUserPosition()+" "+listBean.getUserMobile());
            String status_text = "";
            // Status 0 shows 已停用 in red, 1 shows 启用 in black, and 2 shows 未激活 in #EE8A11; any
            // other value leaves the label empty.
            switch ( listBean.getUserStatus()){
                case 0:
                    status_text = "已停用";
                    helper.setTextColor(R.id.t_status,Color.parseColor("#ff0000"));
                    break;
                case 1:
                    status_text = "启用";
                    helper.setTextColor(R.id.t_status,Color.parseColor("#000000"));
                    break;
                case 2:
                    status_text = "未激活";
                    helper.setTextColor(R.id.t_status,Color.parseColor("#EE8A11"));
                    break;
            }
            helper.setText(R.id.t_status,status_text);
        }

    }

    /**
     * Does not change the list; rows are redrawn from whatever the base adapter holds.
     */
    public void refresh(StaffRes.PayloadBean data) {
        notifyDataSetChanged();
    }
    public void load(List<StaffRes.PayloadBean.ListBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // New rows start after the current ones, and the notified start adds the header views. For
        // example, 15 rows and no header notify from position 15.
        int size = mData.size();
        mData.addAll(size, data);
        notifyItemRangeInserted(size + getHeaderLayoutCount(), data.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
