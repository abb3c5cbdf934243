// Stand-in for APNG4Android's FrameSeqDecoder (R8 renamed it): the frame decoder a frame-animation
// drawable drives, with the members the drawable and its tasks use.
package frame;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

public abstract class FrameDecoder {
    /** The thread the drawable's tasks run on. */
    public final Handler workerHandler;
    /** The pending frame step that a sample-size change removes. */
    public final Runnable renderTask = () -> { };
    public int sampleSize = 1;

    protected FrameDecoder() {
        HandlerThread thread = new HandlerThread("FrameDecoder");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    public abstract void startDecoding();

    public abstract void stopDecoding();

    public abstract boolean isRunning();

    public abstract Rect getBounds();

    public abstract void addRenderListener(RenderListener listener);

    public abstract void removeRenderListener(RenderListener listener);

    public abstract void stopIfNeeded();

    public abstract void reset();
}
