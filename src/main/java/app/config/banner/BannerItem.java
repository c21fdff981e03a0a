/*
 * Defines what a banner entry supplies: an image address to display and a link address.
 */
package app.config.banner;

public interface BannerItem {
    public String getImageUrl();

    public String getLinkUrl();
}
