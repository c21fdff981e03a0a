/*
 * A Glide bitmap transformation that center-crops the source to the target aspect ratio and draws
 * the crop with rounded corners. The crop size is chosen from outWidth and outHeight, and the
 * radius is scaled to it. Corners whose flag is true are then painted over with a square, which
 * leaves them sharp. The output bitmap is taken from Glide's pool when one fits.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {


    public BitmapPool bitmapPool;

    /**
     * Given in output pixels; transform scales it to the size of the crop.
     */
    public float radius;

    /**
     * A true flag makes this corner square, not rounded.
     */
    public boolean cornerTopLeft;

    public boolean cornerTopRight;

    public boolean cornerBottomLeft;

    public boolean cornerBottomRight;

    public RoundedCornerTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }


    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomLeft = bottomLeft;
        this.cornerBottomRight = bottomRight;
    }
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        //生成目标图片的尺寸，按目标宽高比例从源图中截取
        if (outWidth > outHeight) {
            width = source.getWidth();
            // Landscape target: keep the source width and derive the height, so a 1000x800 source
            // with a 400x200 target becomes a 1000x500 crop.
            height = (int) (source.getWidth() * ((float) outHeight / outWidth));
            //如果decode时，设定的图片大小超出真实的图片大小则另作处理
            if (height > source.getHeight()) {
                height = source.getHeight();
                // If the derived height doesn't fit, keep the source height instead, so a 600x200
                // source with a 400x200 target becomes a 400x200 crop.
                width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {
            height = source.getHeight();
            width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        //两个相等则取源图的短边生成正方形
        } else {
            // For a square target the crop is the source's shorter side, so 600x200 becomes
            // 200x200.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }
        //用于生成圆角的半径根据源图与目标图的尺寸比例成比例
        float radius = this.radius * height / outHeight;
        //回收利用
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        // A pool miss gives null, and a new bitmap of the crop size is made instead.
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // The radius above keeps its size relative to the output: radius 20 with a 200-high target
        // and a 500-high crop becomes 50.
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        //用源图生成shader的画笔
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        //截取正中间
        int x = (source.getWidth() - width) / 2;
        // These offsets center the crop, so a 400-wide crop of a 600-wide source gives x = 100.
        int y = (source.getHeight() - height) / 2;
        //平移
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by the negative offsets maps the crop's top-left corner to the
            // canvas origin.
            matrix.setTranslate(-x, -y);
            //使用此矩阵平移本地渲染器
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        //绘制圆角
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //被选中的角覆盖绘制正方形，使其成为直角
        //左上角的正方形
        if (this.cornerTopLeft) {
            // The square uses the same shader, so it fills the rounded corner with image pixels
            // and makes it a right angle.
            canvas.drawRect(0f, 0f, radius, radius, paint);
        }
        //右上角的正方形
        if (this.cornerTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0f, canvas.getWidth(), radius, paint);
        }
        //左下角的正方形
        if (this.cornerBottomLeft) {
            canvas.drawRect(0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        //右下角的正方形
        if (this.cornerBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }

        // The result is wrapped with the pool so Glide can return the bitmap to it when done.
        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }
}
