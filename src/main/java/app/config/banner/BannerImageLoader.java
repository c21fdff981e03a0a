package app.config.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import cn.dorrivio.vod.R;

import com.blankj.utilcode.util.ImageUtils;
import com.youth.banner.loader.ImageLoader;

import e.b.i0;

import h.a.a.c;
import h.a.a.k_2;
import h.a.a.q.h_2;
import h.a.a.q.o.q_2;
import h.a.a.q.q.c.j_2;
import h.a.a.u.g_2;
import h.a.a.u.l.p_2;

import l.a.a.a.l_2;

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

        BannerItem banner = (BannerItem) path;

        if (banner == null) return;
        // 组合图片变换
        h_2<Bitmap> transformation = new h_2<>(
                new j_2(),
                new l_2(20, 0, l_2.b.ALL));
        Log.e("TAG", "displayImage: "+banner.getImageUrl());

        k_2<Bitmap> requestBuilder = c.f(context)
                .a()
                .load(banner.getImageUrl())
                .b(1.0f)
                .a(h.a.a.q.o.j_2.a_4)
                .a(h.a.a.u.h_2.c(transformation))
                .b(placeholderRes);
        requestBuilder.b(new g_2<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, p_2<Bitmap> target, h.a.a.q.a dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onBitmapReady(resource, String.valueOf(model));
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@i0 q_2 e, Object model, p_2<Bitmap> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onBitmapReady(ImageUtils.getBitmap(placeholderRes), String.valueOf(model));
                }
                return false;
            }
        }).a(imageView);

    }

    public interface BitmapLoadListener {
        void onBitmapReady(Bitmap bitmap, String imagePath);
    }
}
