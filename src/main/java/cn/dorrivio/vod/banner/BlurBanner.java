/*
 * Generic banner that stacks a full-size ImageView under a ViewPager. setDataList installs an
 * adapter that builds one ImageView page per item and loads its image, caching each bitmap by
 * position. Whenever a page is selected, or the bitmap for the current page arrives, showBlur
 * blurs that bitmap into the back view. Clicks and loaded bitmaps are passed to the optional
 * listener.
 */
package cn.dorrivio.vod.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.config.banner.BannerImageLoader;
import app.config.banner.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * 轮播图：分页显示每一项的图片，当前页的图片模糊后铺在背后
 */
public class BlurBanner<T> extends FrameLayout {

    public final ImageView blurView;
    public final ViewPager viewPager;
    /**
     * Loaded images keyed by page position; setDataList empties the cache, but destroying a page
     * does not.
     */
    public final SparseArray<Bitmap> bitmaps = new SparseArray<>();
    public List<T> dataList = new ArrayList<>();
    public OnBannerActionListener listener;

    public BlurBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added before the pager, so the FrameLayout draws it underneath the pages.
        blurView = new ImageView(context);
        blurView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(blurView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        viewPager.setPageTransformer(false, new ScalePageTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBlur(position);
            }
        });
        addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnBannerActionListener(OnBannerActionListener listener) {
        this.listener = listener;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        bitmaps.clear();
        // The adapter reads BlurBanner.this.dataList on every call, so it follows the field rather
        // than the argument.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BlurBanner.this.dataList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The item and position are captured for each page, so a click reports the item
                // that page was built for.
                T item = BlurBanner.this.dataList.get(position);
                ImageView page = new ImageView(getContext());
                page.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onBannerItem(position, item);
                    }
                });
                container.addView(page, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Each page gets its own loader. The callback also runs for pages the pager builds
                // ahead of the current one, so the blur is redrawn only when the loaded position
                // is the one on screen.
                new BannerImageLoader().setListener((bitmap, imagePath) -> {
                    bitmaps.put(position, bitmap);
                    if (listener != null) {
                        listener.onBannerBitmap(position, bitmap);
                    }
                    if (viewPager.getCurrentItem() == position) {
                        showBlur(position);
                    }
                }).displayImage(getContext(), item, page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Only the view is removed; the cached bitmap stays, so returning to the page
                // blurs at once.
                container.removeView((View) object);
            }
        });
    }

    // 显示第一页
    public void start() {
        // Jumps without animation. showBlur is called directly because staying on page 0 may not
        // fire onPageSelected.
        viewPager.setCurrentItem(0, false);
        showBlur(0);
    }

    public void showBlur(int position) {
        // With no cached bitmap the back view keeps its last image until the load callback calls
        // this again.
        Bitmap bitmap = bitmaps.get(position);
        if (bitmap != null) {
            blurView.setImageBitmap(FastBlur.blur(bitmap, 25, false));
        }
    }

    /**
     * onBannerItem receives the item as Object, so listeners cast it to the banner's item type.
     */
    public interface OnBannerActionListener {
        void onBannerBitmap(int position, Bitmap bitmap);

        void onBannerItem(int position, Object item);
    }
}
