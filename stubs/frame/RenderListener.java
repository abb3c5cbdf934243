// Stand-in for APNG4Android's FrameSeqDecoder.RenderListener (R8 renamed it): told when decoding
// starts, when a frame is ready in the buffer, and when it ends.
package frame;

import java.nio.ByteBuffer;

public interface RenderListener {
    void onStart();

    void onRender(ByteBuffer byteBuffer);

    void onEnd();
}
