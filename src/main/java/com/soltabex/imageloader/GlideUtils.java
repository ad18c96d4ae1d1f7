/*
 * Loads pictures with Glide into an ImageView as circles: plain ones through Glide's built-in
 * circle crop, and framed ones through the nested transformation. That transformation first crops
 * with TransformationUtils.circleCrop and then paints a stroked ring on the cropped bitmap. Its
 * equals, hashCode and cache-key methods give every instance one identity, so Glide's memory and
 * disk caches treat all framed loads of one url alike.
 */
package com.soltabex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载 through Glide; the url may also be a local file path.
 */
public class GlideUtils {

    /**
     * 圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**
     * 带边框的圆形图片: the circle with a light grey ring around it.
     */
    public static void loadFrameCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new FrameCircleTransformation()))
                .into(imageView);
    }

    /**
     * Circle crop, then a ring drawn along the edge.
     */
    private static class FrameCircleTransformation extends BitmapTransformation {
        /**
         * Fixed identity string; it feeds hashCode and, as bytes, the disk cache key, so changing
         * it leaves earlier cached results unused.
         */
        private static final String ID = "com.soltabex.imageloader.GlideUtils.FrameCircleTransformation";
        /**
         * Encoded once, so updateDiskCacheKey does not re-encode the string on every load.
         */
        private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Canvas canvas = new Canvas(circle);
            // The stroke scales with the smaller side but never drops below 2 px: 120x120 gives
            // 120/30 = 4, while 45x45 gives 1.5, raised to 2.
            float stroke = Math.max(2f, Math.min(circle.getWidth(), circle.getHeight()) / 30f);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.parseColor("#DDDDDD"));
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            // The ring's centre line sits half a stroke inside the edge, so its outer edge meets
            // the crop's rim; for 120x120, radius 60 and stroke 4 draw at 58.
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - stroke / 2f, paint);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // The transformation has no parameters, so any two instances are equal.
            return o instanceof FrameCircleTransformation;
        }

        @Override
        public int hashCode() {
            return ID.hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID_BYTES);
        }
    }
}
