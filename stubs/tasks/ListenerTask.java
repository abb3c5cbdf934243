// Stand-in for an APNG4Android FrameSeqDecoder runnable (R8 merged): kind 15 removes the drawable's
// render listener.
package tasks;

import app.animation.AbstractAnimatedDrawable;
import frame.FrameDecoder;

public class ListenerTask implements Runnable {
    private final int kind;
    private final FrameDecoder decoder;
    private final AbstractAnimatedDrawable drawable;

    public ListenerTask(int kind, FrameDecoder decoder, boolean unused, AbstractAnimatedDrawable drawable) {
        this.kind = kind;
        this.decoder = decoder;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (kind == 15) decoder.removeRenderListener(drawable);
    }
}
