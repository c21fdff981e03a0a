package app.util;

import cn.dorrivio.vod.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Holds a fixed list of tag labels, each with a drawable resource id.
 */
public final class TagConfig {
    public static final TagConfig INSTANCE = new TagConfig();
    public static final List<Pair<String, Integer>> tags = new ArrayList();

    // 不论参数如何，都返回透明背景的空标签
    @kotlin.jvm.JvmStatic
    @org.jetbrains.annotations.NotNull
    public static final Pair<String, Integer> emptyTag(int index, @org.jetbrains.annotations.Nullable String tag) {
        // Both arguments are ignored, so every call gives an empty label with a transparent
        // background.
        return new Pair<>("",  R.drawable.shape_tip_bg_transparent);
    }

    static {
        // Entries are added once, in this order, so an entry's list index is fixed.
        List<Pair<String, Integer>> list = tags;
        list.add(new Pair<>("1080P", R.drawable.shape_tip_bg_blue));
        list.add(new Pair<>("热播", R.drawable.shape_tip_bg_red));
        list.add(new Pair<>("抢先", R.drawable.shape_tip_bg_purple));
        list.add(new Pair<>("VIP", R.drawable.shape_tip_bg_orange));
        list.add(new Pair<>("经典", R.drawable.shape_tip_bg_green));
    }
}
