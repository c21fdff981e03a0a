/*
 * Renders a banner row in a multi-type list: a blurred carousel narrowed to 80% of screen width,
 * plus an ad web view. selectAd should run before binding; it sets the outer listener and picks
 * which ad from the cached startup data the row shows. The binder registers itself as the
 * carousel's action listener and forwards bitmap and item events to that outer listener. The
 * chosen ad is a field of the binder, so every row bound by one instance shows the same ad.
 */
package app.config.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DataRepository;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ad.AdWebView;
import cn.dorrivio.vod.banner.BlurBanner;
import cn.dorrivio.vod.bean.BannerBean;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.bean.VodBean;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ItemViewBinder;

public class BannerBinder extends ItemViewBinder<BannerBean, BannerBinder.BannerViewHolder>  implements BlurBanner.OnBannerActionListener{
    /**
     * This is the ad shown in every bound row. It stays null until selectAd finds a match, and it
     * keeps its earlier value when a later call finds none.
     */
    public StartBean.Ad selectedAd;

    /**
     * This is the outer receiver for carousel events; while it is null, forwarded events are
     * dropped.
     */
    public BlurBanner.OnBannerActionListener listener;


    /**
     * The listener is stored first, so it is set even for location -1. Locations map to ad slots:
     * 0 startup, 1 kaiyan, 2 vod detail, 3 player, 4 player top. Any other value leaves selectedAd
     * untouched. Each branch null-checks the start data, its ads and the chosen ad before
     * assigning. The method returns this so registration can chain it.
     */
    public BannerBinder selectAd(BlurBanner.OnBannerActionListener listener,int location) {
        this.listener = listener;
        if (location == -1){
            return this;
        }
        // The start data is read only after the -1 check, so a listener-only call never touches
        // the repository.
        StartBean startBean = DataRepository.Companion.getInstance().getStartBean("");

        if (location == 0){
            if (startBean != null && startBean.getAds() != null && startBean.getAds().getStartupAd() != null){
                selectedAd = startBean.getAds().getStartupAd();
            }
        }else if (location == 1){
            if (startBean != null && startBean.getAds() != null && startBean.getAds().getKaiyanAd() != null){
                selectedAd = startBean.getAds().getKaiyanAd();
            }
        }else if (location == 2){
            if (startBean != null && startBean.getAds() != null && startBean.getAds().getVodDetailAd() != null){
                selectedAd = startBean.getAds().getVodDetailAd();
            }
        }else if (location == 3){
            if (startBean != null && startBean.getAds() != null && startBean.getAds().getPlayerAd() != null){
                selectedAd = startBean.getAds().getPlayerAd();
            }
        }else if (location == 4){
            if (startBean != null && startBean.getAds() != null && startBean.getAds().getPlayerTopAd() != null){
                selectedAd = startBean.getAds().getPlayerTopAd();
            }
        }
        return this;
    }


    /**
     * Relays the decoded bitmap for a carousel page to the outer listener, skipping it when no
     * listener is set.
     */
    @Override
    public void onBannerBitmap(int position, Bitmap bitmap) {
        if (listener != null){
            listener.onBannerBitmap(position, bitmap);
        }
    }

    /**
     * The item arrives typed as Object and is passed on unchanged, so the receiver must cast it
     * itself.
     */
    @Override
    public void onBannerItem(int position, Object vodBean) {
        if (listener != null){
            listener.onBannerItem(position, vodBean);
        }
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner, parent, false);

        return new BannerViewHolder(view);
    }

    // 屏幕宽度的80%
    public int getBannerWidth(Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return ((width * 8) / 10);
    }
    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull BannerBean bannerBean) {
        // Turning off child clipping here and on the carousel lets content draw beyond the
        // carousel's narrowed bounds.
        holder.getRootView().setClipChildren(false);
        // The cast requires the carousel's parent to be a RelativeLayout; any other parent type
        // throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getBlurBanner().getLayoutParams();
        layoutParams.width = getBannerWidth(holder.getBlurBanner().getContext());
        holder.getBlurBanner().setLayoutParams(layoutParams);
        holder.getBlurBanner().setClipChildren(false);
        // Registering this binder rather than the outer listener means events read the listener
        // field when they fire, so a listener set by a later selectAd call is still reached.
        holder.getBlurBanner().setOnBannerActionListener(this);
        holder.getBlurBanner().setDataList(bannerBean.getList());
        holder.getBlurBanner().start();

        // Shows whatever ad selectAd chose; if no match was ever found, null is passed to the ad
        // view.
        holder.getAdWebView().showAd(selectedAd);
    }


    // 定义ViewHolder类
    public static class BannerViewHolder extends RecyclerView.ViewHolder { // ViewHolder类


        public BannerViewHolder(@NonNull View itemView) { // 构造函数
            super(itemView); // 调用父类构造函数
            this.blurBanner = itemView.findViewById(R.id.item_banner); // 获取布局文件里的控件
            this.adWebView = itemView.findViewById(R.id.adWebView);
            this.rootView = itemView.findViewById(R.id.rootView);
        }

        @NonNull
        public final BlurBanner<VodBean> blurBanner;
        @NonNull
        public final AdWebView adWebView;
        @NonNull
        public final RelativeLayout rootView;


        public RelativeLayout getRootView() {
            return rootView;
        }

        /**
         * Returns the raw type, so setDataList accepts the bean's list without a VodBean type
         * check.
         */
        public BlurBanner getBlurBanner() {
            return blurBanner;
        }


        public AdWebView getAdWebView() {
            return adWebView;
        }
    }


}
