package app.util;

import cn.dorrivio.vod.R;

import java.util.ArrayList;
import java.util.List;

import m.i0;

/**
 * Holds a fixed list of tag labels, each with a drawable resource id.
 */
public final class TagConfig {
    public static final TagConfig INSTANCE = new TagConfig();
    public static final List<i0<String, Integer>> tags = new ArrayList();

    // 不论参数如何，都返回透明背景的空标签
    @m.q2.h_2
    @r.e.a.d_2
    public static final i0<String, Integer> emptyTag(int index, @r.e.a.e_2 String tag) {
        // Both arguments are ignored, so every call gives an empty label with a transparent
        // background.
        return new i0<>("",  R.drawable.shape_tip_bg_transparent);
    }

    static {
        // Entries are added once, in this order, so an entry's list index is fixed.
        List<i0<String, Integer>> list = tags;
        list.add(new i0<>("1080P", R.drawable.shape_tip_bg_blue));
        list.add(new i0<>("热播", R.drawable.shape_tip_bg_red));
        list.add(new i0<>("抢先", R.drawable.shape_tip_bg_purple));
        list.add(new i0<>("VIP", R.drawable.shape_tip_bg_orange));
        list.add(new i0<>("经典", R.drawable.shape_tip_bg_green));
    }
}
