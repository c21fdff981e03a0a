/*
 * Replacement for the banner library's image loader base (Banner 1.4 is not served): the member
 * that BannerImageLoader overrides.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Unlike the banner library's ImageLoader, this stub has no createImageView default.
 */
public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
