// Stand-in for an APNG4Android FrameSeqDecoder runnable that R8 merged under this name: kind 14 adds
// the drawable's render listener.
package com.google.android.gms.internal.ads;

import app.animation.AbstractAnimatedDrawable;
import frame.FrameDecoder;

public class mh_2 implements Runnable {
    private final int kind;
    private final FrameDecoder decoder;
    private final AbstractAnimatedDrawable drawable;

    public mh_2(int kind, FrameDecoder decoder, boolean unused, AbstractAnimatedDrawable drawable) {
        this.kind = kind;
        this.decoder = decoder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (kind == 14) decoder.addRenderListener(drawable);
    }
}
