/*
 * Robolectric tests of three app.util helpers: RoundedCornerTransform's crop and corner rounding,
 * TagConfig's tag list, and CodeUtil's encode and decode round trip. Native graphics mode is used,
 * so pixel reads reflect real drawing. The transform is given its source wrapped in a
 * BitmapResource taken from Glide's bitmap pool.
 */
package cn.dorrivio.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.util.CodeUtil;
import app.util.RoundedCornerTransform;
import app.util.TagConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    // Green left quarter, red elsewhere: a centred crop of a landscape source starts in the red.
    private Bitmap source(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 0; x < width / 4; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.GREEN);
            }
        }
        return bitmap;
    }

    private Bitmap transform(RoundedCornerTransform transform, Bitmap source, int outWidth, int outHeight) {
        return transform.transform(context, BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), outWidth, outHeight).get();
    }

    private void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing "WxH" strings shows both sizes in a single failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    public void roundedCornerTransformCentreCropsToOutputAspectAndRoundsCorners() {
        RoundedCornerTransform transform = new RoundedCornerTransform(context, 10);
        // A 200x100 source with a 50x50 request gives 100x100. The source is cropped to the
        // requested 1:1 aspect at its full height and is not scaled down to 50. The centre crop
        // drops 50 columns on each side, so result column 5 is source column 55, past the green
        // columns 0 to 49, and reads red.
        Bitmap square = transform(transform, source(200, 100), 50, 50);
        assertSize(100, 100, square);
        assertEquals(Color.RED, square.getPixel(5, 50));
        // Unrounded, this corner would be red, so an alpha of 0 shows it was cut away.
        assertEquals(0, Color.alpha(square.getPixel(0, 0)));
        assertEquals(Color.RED, square.getPixel(50, 50));
        // Two runs on equal sources must give identical pixels.
        assertTrue(square.sameAs(transform(transform, source(200, 100), 50, 50)));

        // Each result is the largest crop of the source with the requested aspect. A 2:1 request
        // keeps the whole 200x100 source, and 1:2 gives 50x100. For the 100x200 source, 2:1 gives
        // 100x50, 1:2 keeps the whole source, and 1:1 gives 100x100.
        assertSize(200, 100, transform(transform, source(200, 100), 100, 50));
        assertSize(50, 100, transform(transform, source(200, 100), 50, 100));
        assertSize(100, 50, transform(transform, source(100, 200), 100, 50));
        assertSize(100, 200, transform(transform, source(100, 200), 50, 100));
        assertSize(100, 100, transform(transform, source(100, 200), 50, 50));
    }

    @Test
    public void flaggedCornersStaySquare() {
        RoundedCornerTransform transform = new RoundedCornerTransform(context, 10);
        // The square source is not cropped, and its left corners would be green. The asserts show
        // the left corners transparent and the right ones opaque red. So the second and fourth
        // flags keep the right-hand corners square, and a false flag leaves a corner rounded.
        transform.setCorners(false, true, false, true);
        Bitmap result = transform(transform, source(100, 100), 100, 100);
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.RED, result.getPixel(99, 0));
        assertEquals(0, Color.alpha(result.getPixel(0, 99)));
        assertEquals(Color.RED, result.getPixel(99, 99));
    }

    @Test
    public void tagConfigListsFiveTagsInOrderAndAnEmptyTag() {
        String[] labels = {"1080P", "热播", "抢先", "VIP", "经典"};
        int[] backgrounds = {R.drawable.shape_tip_bg_blue, R.drawable.shape_tip_bg_red, R.drawable.shape_tip_bg_purple,
                R.drawable.shape_tip_bg_orange, R.drawable.shape_tip_bg_green};
        // The tags list is expected to hold five label and background Pairs, in exactly this
        // order.
        assertEquals(5, TagConfig.tags.size());
        for (int i = 0; i < 5; i++) {
            assertEquals(new Pair<>(labels[i], backgrounds[i]), TagConfig.tags.get(i));
        }
        // emptyTag(2, "VIP") is expected to give an empty label on the transparent background.
        assertEquals(new Pair<>("", R.drawable.shape_tip_bg_transparent), TagConfig.emptyTag(2, "VIP"));
    }

    @Test
    public void codeUtilDecodeReversesEncodeAndKeepsTextWithoutDigits() {
        // The text mixes CJK, Latin letters, the numero sign and a digit.
        String text = "片名 Movie №1";
        assertEquals(text, CodeUtil.decode(CodeUtil.encode(text, "k3y"), "k3y"));
        // Input with no digits is expected to come back from decode unchanged.
        assertEquals("no digits here", CodeUtil.decode("no digits here", "k3y"));
    }
}
