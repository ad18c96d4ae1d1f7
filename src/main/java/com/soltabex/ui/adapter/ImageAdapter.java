/*
 * Supplies banner pages that each show one image. Each page view is inflated from a layout,
 * rounded on Lollipop and later, and wrapped in an ImageHolder. Binding loads the item's banner
 * URL with Glide, showing a loading drawable as a thumbnail until the image arrives.
 */
package com.soltabex.ui.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltabex.R;
import com.soltabex.bean.home.res.BannerRes;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerRes.PayloadBean, ImageHolder> {

    public ImageAdapter(List<BannerRes.PayloadBean> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        //通过Banner提供的view生成方法，创建view
        ImageView imageView = (ImageView) BannerUtils.getView(parent,R.layout.banner_img);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果圆角图片对性能有影响就选择其他实现圆角图片的方案
            // Rounds the banner corners with a radius of 5.
            BannerUtils.setBannerRound(imageView, 5);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerRes.PayloadBean data, int position, int size) {
        // The request is tied to the item view's lifecycle; the loading drawable stands in until
        // the URL's image is ready.
        Glide.with(holder.itemView)
                .load(data.getBannerImageUrl())
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                .into(holder.imageView);
    }
}
