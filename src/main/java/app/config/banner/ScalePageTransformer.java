/*
 * Shrinks and fades ViewPager pages as they move away from centre, never going below minScale and
 * minAlpha. Pages beyond one width on either side are fully hidden.
 */
package app.config.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public final static float DEFAULT_SCALE = 0.7f;

    public final static float DEFAULT_ALPHA = 0.7f;

    public float minScale = DEFAULT_SCALE;

    public float minAlpha = DEFAULT_ALPHA;

    /**
     * ***构造函数**
     */
    public ScalePageTransformer() {

    }

    /**
     * ***构造函数**
     * @param minScale 缩放值
     * @param minAlpha 透明值
     */
    public ScalePageTransformer(float minScale, float minAlpha) {
        this.minScale = minScale;
        this.minAlpha = minAlpha;
    }

    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 1) {
            // Position 0 gives full size. Position 0.2 gives 0.8. At position 0.5 with the default
            // floor, max(0.7, 0.5) = 0.7, so the floor is already reached halfway.
            float scaleFactor = Math.max(minScale, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                // Shrinking leaves margins around each page, so the left page shifts right and the
                // right page shifts left by the same amount, pulling both toward centre.
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between minScale and 1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

            // Fade the page relative to its size.
            view.setAlpha(minAlpha + (scaleFactor - minScale) / (1 - minScale) * (1 - minAlpha));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
        }
    }
}
