/*
 * Holds a fixed list of five label and background-drawable pairs, filled once in a static
 * initializer, plus emptyTag, which ignores its arguments and returns an empty label on a
 * transparent background.
 */
package app.util;

import cn.dorrivio.vod.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TagConfig {
    public static final TagConfig INSTANCE = new TagConfig();
    /**
     * The list is public and mutable, and its indices 0 to 4 follow the order of the static block
     * below.
     */
    public static final List<Pair<String, Integer>> tags = new ArrayList<>();

    // 不论参数如何，都返回透明背景的空标签
    @JvmStatic
    @NotNull
    public static final Pair<String, Integer> emptyTag(int index, @Nullable String tag) {
        return new Pair<>("",  R.drawable.shape_tip_bg_transparent);
    }

    static {
        tags.add(new Pair<>("1080P", R.drawable.shape_tip_bg_blue));
        tags.add(new Pair<>("热播", R.drawable.shape_tip_bg_red));
        tags.add(new Pair<>("抢先", R.drawable.shape_tip_bg_purple));
        tags.add(new Pair<>("VIP", R.drawable.shape_tip_bg_orange));
        tags.add(new Pair<>("经典", R.drawable.shape_tip_bg_green));
    }
}
