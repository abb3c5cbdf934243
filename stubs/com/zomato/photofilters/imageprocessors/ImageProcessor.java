// Stands in for zomato photofilters (info.androidhive:imagefilters, not served by a registry):
// the pixel work its native library does, here in Java on ARGB pixels, in place.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public final class ImageProcessor {
    private ImageProcessor() {
    }

    /** Adds value (-255..255) to each channel. */
    public static Bitmap doBrightness(int value, Bitmap image) {
        return apply(image, 1f, value, 1f);
    }

    /** Scales each channel's distance from mid-grey by contrast (1 = unchanged). */
    public static Bitmap doContrast(float contrast, Bitmap image) {
        return apply(image, contrast, 0, 1f);
    }

    /** Scales each channel's distance from the pixel's luminance by level (0 = grey, 1 = unchanged). */
    public static Bitmap doSaturation(float level, Bitmap image) {
        return apply(image, 1f, 0, level);
    }

    private static Bitmap apply(Bitmap image, float contrast, int brightness, float saturation) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            r = (grey + (r - grey) * saturation - 127.5f) * contrast + 127.5f + brightness;
            g = (grey + (g - grey) * saturation - 127.5f) * contrast + 127.5f + brightness;
            b = (grey + (b - grey) * saturation - 127.5f) * contrast + 127.5f + brightness;
            pixels[i] = (p & 0xff000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        return image;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
