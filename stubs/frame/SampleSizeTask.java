// Stand-in for APNG4Android's setDesiredSize runnable (R8 renamed it): takes the new sample size
// and restarts decoding if it was running.
package frame;

public class SampleSizeTask implements Runnable {
    private final FrameDecoder decoder;
    private final int sampleSize;
    private final boolean running;

    public SampleSizeTask(FrameDecoder decoder, int sampleSize, boolean running) {
        this.decoder = decoder;
        this.sampleSize = sampleSize;
        this.running = running;
    }

    @Override
    public void run() {
        decoder.stopDecoding();
        decoder.sampleSize = sampleSize;
        if (running) decoder.startDecoding();
    }
}
