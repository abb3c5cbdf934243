// Stand-in for an APNG4Android FrameSeqDecoder runnable (R8 merged): kind 1 stops decoding when no
// one listens, kind 4 rewinds to the first frame.
package frame;

public class DecoderTask implements Runnable {
    private final FrameDecoder decoder;
    private final int kind;

    public DecoderTask(FrameDecoder decoder, int kind) {
        this.decoder = decoder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) decoder.stopIfNeeded();
        else if (kind == 4) decoder.reset();
    }
}
