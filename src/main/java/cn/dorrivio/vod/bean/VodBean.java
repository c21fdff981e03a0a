/*
 * Banner item whose image and link URLs come straight from its public fields through BannerItem.
 */
package cn.dorrivio.vod.bean;

import app.config.banner.BannerItem;

public class VodBean implements BannerItem {
    public String imageUrl;
    public String linkUrl;

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }
}
