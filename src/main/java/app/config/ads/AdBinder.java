package app.config.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.ad.AdWebView;
import cn.dorrivio.vod.bean.StartBean;

import e.b.h0;

import me.drakeet.multitype.ItemViewBinder;

public class AdBinder extends ItemViewBinder<StartBean.Ad, AdBinder.AdViewHolder> {

    // 创建ViewHolder
    @h0
    @Override
    public AdBinder.AdViewHolder onCreateViewHolder(@h0 LayoutInflater inflater, @h0 ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_ads, parent, false);

        return new AdBinder.AdViewHolder(view);
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@h0 AdBinder.AdViewHolder holder, @h0 StartBean.Ad ad) {
    }

    // 自定义ViewHolder
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        // ViewHolder的构造方法
        public AdViewHolder(@h0 View itemView) {
            super(itemView);
            adWebView = itemView.findViewById(R.id.adWebView);
        }

        @h0
        public final AdWebView adWebView;

    }
}
