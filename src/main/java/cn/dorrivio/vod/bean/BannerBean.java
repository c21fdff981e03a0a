/*
 * Holds the list of VodBean items shown in the banner.
 */
package cn.dorrivio.vod.bean;

import java.util.List;

public class BannerBean {
    public List<VodBean> list;

    public List<VodBean> getList() {
        return list;
    }
}
