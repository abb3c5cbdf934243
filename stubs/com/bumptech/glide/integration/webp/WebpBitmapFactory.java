// Stands in for com.github.zjupure:webpdecoder's WebpBitmapFactory, whose class loads the native
// libglide-webp (not loadable on this JVM). The flag picks the system decoder for WebP; here the
// system decoder (BitmapFactory) is the only one, so the flag changes nothing.
package com.bumptech.glide.integration.webp;

public class WebpBitmapFactory {
    public static boolean sUseSystemDecoder = true;
}
