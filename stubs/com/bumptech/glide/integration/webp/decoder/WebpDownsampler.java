// Stands in for webpdecoder's WebpDownsampler options (its decoder needs the native libglide-webp):
// the request option that picks the system decoder for WebP, which is the only decoder here.
package com.bumptech.glide.integration.webp.decoder;

import com.bumptech.glide.load.Option;

public final class WebpDownsampler {
    public static final Option<Boolean> USE_SYSTEM_DECODER =
        Option.memory("com.bumptech.glide.integration.webp.decoder.WebpDownsampler.SystemDecoder", true);

    private WebpDownsampler() {}
}
