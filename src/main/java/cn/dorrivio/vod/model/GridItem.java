/*
 * One grid entry read from the app_list JSON in the settings, with "0" as the default for both
 * flags.
 */
package cn.dorrivio.vod.model;

/**
 * 网格项目，由设置里 app_list 的 JSON 数组读出
 */
public class GridItem {
    public String imageUrl;
    public String labelText;
    /**
     * Items with show set to false are left out of the grid, as GridTest expects for a2.
     */
    public boolean show;
    /**
     * An empty url makes the grid show a toast instead of the item dialog.
     */
    public String url;
    public String info;
    // "1": Back leaves the in-app web page at once
    public String directexit = "0";
    // "1": the dialog hides its open-in-browser button
    public String onlyOpenInAPP = "0";
    /**
     * Items are grouped into one tab per category value.
     */
    public String category;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabelText() {
        return labelText;
    }

    public boolean isShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getInfo() {
        return info;
    }

    public String getDirectexit() {
        return directexit;
    }

    public String getOnlyOpenInAPP() {
        return onlyOpenInAPP;
    }

    public String getCategory() {
        return category;
    }
}
