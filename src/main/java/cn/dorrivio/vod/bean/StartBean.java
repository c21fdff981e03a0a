/*
 * Start-up payload: one Ad per advert slot plus a string config map, all held in public fields
 * that the JSON converter fills. It is Serializable, together with its nested classes, so it can
 * go into a Bundle or Intent.
 */
package cn.dorrivio.vod.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 启动数据：各个广告位和配置
 */
public class StartBean implements Serializable {
    /**
     * Null when the answer has no ads object, so reading a slot needs checks at both levels.
     */
    public Ads ads;
    public Map<String, String> config;

    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    public Map<String, String> getConfig() {
        return config;
    }

    /**
     * Each field is one advert slot; a slot missing from the JSON stays null.
     */
    public static class Ads implements Serializable {
        public Ad index;
        public Ad cartoon;
        public Ad sitcom;
        public Ad vod;
        public Ad searcher;
        public Ad variety;
        public Ad startup;
        public Ad kaiyan;
        public Ad vodDetail;
        public Ad player;
        public Ad playerTop;

        public Ad getIndex() {
            return index;
        }

        public void setIndex(Ad index) {
            this.index = index;
        }

        public Ad getCartoon() {
            return cartoon;
        }

        public void setCartoon(Ad cartoon) {
            this.cartoon = cartoon;
        }

        public Ad getSitcom() {
            return sitcom;
        }

        public void setSitcom(Ad sitcom) {
            this.sitcom = sitcom;
        }

        public Ad getVod() {
            return vod;
        }

        public void setVod(Ad vod) {
            this.vod = vod;
        }

        public Ad getSearcher() {
            return searcher;
        }

        public void setSearcher(Ad searcher) {
            this.searcher = searcher;
        }

        public Ad getVariety() {
            return variety;
        }

        public void setVariety(Ad variety) {
            this.variety = variety;
        }

        /**
         * The later slots have getters only, and the getter names differ from the fields, so the
         * JSON keys follow the field names.
         */
        public Ad getStartupAd() {
            return startup;
        }

        public Ad getKaiyanAd() {
            return kaiyan;
        }

        public Ad getVodDetailAd() {
            return vodDetail;
        }

        public Ad getPlayerAd() {
            return player;
        }

        public Ad getPlayerTopAd() {
            return playerTop;
        }
    }

    /**
     * A single advert: HTML in content plus a status. AdWebView shows it only when status is 1 and
     * content is non-empty.
     */
    public static class Ad implements Serializable {
        public String content;
        /**
         * Defaults to 0 when absent, which AdWebView treats as hidden.
         */
        public int status;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStatus() {
            return status;
        }
    }
}
