/*
 * A Glide bitmap transformation that redraws the source into a pooled bitmap of the same size.
 * Paint reaches the output only where the rounded shapes are drawn, so everything outside them
 * stays transparent. One key string, built from radius, margin and corner type, drives the disk
 * cache key, equals and hashCode together. Two instances with equal settings therefore share
 * cached results.
 */
package com.lordario.myfiles.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners that the CornerType names with the given radius, inset by margin pixels.
 * The other corners stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    public enum CornerType {
        TOP
    }

    public int radius;
    public int margin;
    public CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source's size; outWidth and outHeight play no part in it.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // setHasAlpha(true) lets the undrawn margin and the cut-off corners show as transparent.
        bitmap.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shapes never leave the source bounds, so the shader maps each canvas pixel to the
        // same source pixel and CLAMP never has edge pixels to repeat.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(bitmap);
        float right = width - margin;
        float bottom = height - margin;
        // TOP: a rounded rectangle as tall as two radii at the top, and a square-cornered one from
        // one radius down to the bottom.
        canvas.drawRoundRect(new RectF(margin, margin, right, margin + 2 * radius), radius, radius, paint);
        // Example with height 100, radius 10 and margin 0: the round rect spans 0 to 20 and is
        // rounded top and bottom, and this rect spans 10 to 100. It covers the round rect's lower
        // corners, so only the top two stay rounded.
        canvas.drawRect(new RectF(margin, margin + radius, right, bottom), paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide builds the disk cache key from this digest, so any setting that changes the output
        // has to appear in key().
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    private String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares key strings, so it agrees with hashCode and with the disk cache key.
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
