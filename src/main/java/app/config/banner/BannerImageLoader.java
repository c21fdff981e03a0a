/*
 * Loads a banner image into an ImageView through Glide as a bitmap, centre-cropped with rounded
 * corners. It reports the resulting bitmap and its source model to an optional listener. On
 * failure the listener receives the placeholder drawable as a bitmap instead, so it hears from
 * every load that completes. The listener and placeholder are per-instance fields, and the
 * listener is set through the chainable setListener before images load.
 */
package app.config.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.dorrivio.vod.R;

import com.blankj.utilcode.util.ImageUtils;
import com.youth.banner.loader.ImageLoader;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BannerImageLoader extends ImageLoader {

    public static final long serialVersionUID = 7338929115611451024L;

    public BannerImageLoader setListener(BitmapLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public BitmapLoadListener listener;

    public int placeholderRes = R.drawable.blur_bg;

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {

        // The path argument must implement BannerItem. Any other type throws ClassCastException
        // before the null check, which only catches a null path.
        BannerItem banner = (BannerItem) path;

        if (banner == null) return;
        // 组合图片变换
        MultiTransformation<Bitmap> transformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));
        Log.e("TAG", "displayImage: "+banner.getImageUrl());

        // Caches both the source and the transformed image on disk. The bitmap transform applies
        // the crop first, then rounds all corners with radius 20 and no margin.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(banner.getImageUrl())
                .sizeMultiplier(1.0f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(transformation))
                .placeholder(placeholderRes);
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    // model is the value given to load, so the listener gets the image URL as a
                    // string; a null URL becomes the text "null".
                    listener.onBitmapReady(resource, String.valueOf(model));
                }
                // Returning false lets Glide go on to put the bitmap into the ImageView itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onBitmapReady(ImageUtils.getBitmap(placeholderRes), String.valueOf(model));
                }
                // Returning false keeps Glide's normal failure handling for the view, while the
                // listener has already been given the placeholder bitmap.
                return false;
            }
        }).into(imageView);

    }

    public interface BitmapLoadListener {
        void onBitmapReady(Bitmap bitmap, String imagePath);
    }
}
