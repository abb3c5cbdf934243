// Stand-in for APNG4Android's APNG frame decoder (R8 renamed it): hands the work to the served
// library's APNGDecoder.
package image;

import android.graphics.Rect;

import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.github.penfeizhou.animation.decode.FrameSeqDecoder;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import frame.FrameDecoder;
import frame.RenderListener;
import loader.FrameLoader;

/**
 * The sampleSize that the base class and its tasks set is never passed to the wrapped APNGDecoder,
 * so unlike the library's decoder, a size change here restarts decoding without shrinking the
 * frames.
 */
public class ImageFrameDecoder extends FrameDecoder {
    private final APNGDecoder decoder;
    private final Map<RenderListener, FrameSeqDecoder.RenderListener> listeners = new HashMap<>();

    public ImageFrameDecoder(FrameLoader loader, RenderListener listener) {
        decoder = new APNGDecoder(loader, adapter(listener));
    }

    private FrameSeqDecoder.RenderListener adapter(RenderListener listener) {
        FrameSeqDecoder.RenderListener adapter = new FrameSeqDecoder.RenderListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onRender(ByteBuffer byteBuffer) {
                listener.onRender(byteBuffer);
            }

            @Override
            public void onEnd() {
                listener.onEnd();
            }
        };
        listeners.put(listener, adapter);
        return adapter;
    }

    @Override
    public void startDecoding() {
        decoder.start();
    }

    @Override
    public void stopDecoding() {
        decoder.stop();
    }

    @Override
    public boolean isRunning() {
        return decoder.isRunning();
    }

    @Override
    public Rect getBounds() {
        return decoder.getBounds();
    }

    @Override
    public void addRenderListener(RenderListener listener) {
        FrameSeqDecoder.RenderListener adapter = listeners.get(listener);
        decoder.addRenderListener(adapter != null ? adapter : adapter(listener));
    }

    @Override
    public void removeRenderListener(RenderListener listener) {
        FrameSeqDecoder.RenderListener adapter = listeners.get(listener);
        if (adapter != null) decoder.removeRenderListener(adapter);
    }

    @Override
    public void stopIfNeeded() {
        decoder.stopIfNeeded();
    }

    @Override
    public void reset() {
        decoder.reset();
    }
}
