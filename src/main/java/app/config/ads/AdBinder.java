/*
 * Binds ad items in a multi-type RecyclerView list to rows inflated from item_ads. The holder
 * looks up the ad web view once, when the row is created. Each bind only hands the current ad to
 * that view, so a recycled row simply shows the new ad.
 */
package app.config.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ad.AdWebView;
import cn.dorrivio.vod.bean.StartBean;

import androidx.annotation.NonNull;

import me.drakeet.multitype.ItemViewBinder;

public class AdBinder extends ItemViewBinder<StartBean.Ad, AdBinder.AdViewHolder> {

    // 创建ViewHolder
    @NonNull
    @Override
    public AdBinder.AdViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.item_ads, parent, false);

        return new AdBinder.AdViewHolder(view);
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull AdBinder.AdViewHolder holder, @NonNull StartBean.Ad ad) {
        holder.adWebView.showAd(ad);
    }

    // 自定义ViewHolder
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        // ViewHolder的构造方法
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adWebView = itemView.findViewById(R.id.adWebView);
        }

        @NonNull
        public final AdWebView adWebView;

    }
}
