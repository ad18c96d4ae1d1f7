/*
 * Supplies banner pages that each show one network image, inflated from the banner_image layout
 * and wrapped in an ImageHolder. On Lollipop and later the corners are rounded with a radius of
 * 35. Binding loads the item's banner URL with Glide, showing a loading drawable as a thumbnail.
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

public class ImageNetAdapter extends BannerAdapter<BannerRes.PayloadBean,ImageHolder> {
    
    public ImageNetAdapter(List<BannerRes.PayloadBean> mDatas){
        super(mDatas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Casting assumes the layout's root is an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent,R.layout.banner_image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Radius 35, much rounder than the other banner adapter's 5.
            BannerUtils.setBannerRound(imageView, 35);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerRes.PayloadBean data, int position, int size) {
        // Loads the banner URL; the loading drawable shows until the image arrives.
        Glide.with(holder.itemView)
                .load(data.getBannerImageUrl())
                .thumbnail(Glide.with(holder.itemView).load(R.drawable.loading))
                .into(holder.imageView);
    }
}
