// Stands in for webpdecoder's animated WebP drawable. Without the native decoder no animated WebP
// is decoded, so no WebpDrawable is ever made; the class names the resource type of transforms.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.drawable.ColorDrawable;

public class WebpDrawable extends ColorDrawable {
}
