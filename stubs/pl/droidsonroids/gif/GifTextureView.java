// Replacement for android-gif-drawable's GifTextureView (pl.droidsonroids.gif), whose native decoder
// cannot load on this JVM: frames are decoded in Java by Glide's StandardGifDecoder and drawn, fitted
// to the centre, on the TextureView's canvas by a render thread, looping with the GIF's frame delays.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import java.io.IOException;

/**
 * Unlike the library's GifTextureView, this class does not read its layout attributes: they only
 * reach TextureView, so gifSource and isOpaque have no effect. It also has no scale type or speed
 * to set. Every frame is fitted to the centre at the GIF's own pace, and playback starts only
 * through setInputSource.
 */
public class GifTextureView extends TextureView {
    private Thread renderThread;

    public GifTextureView(Context context) {
        super(context);
    }

    public GifTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts playing source, replacing what played before. */
    public synchronized void setInputSource(InputSource source) {
        stopRendering();
        renderThread = new Thread(() -> render(source), "GifRenderThread");
        renderThread.start();
    }

    private synchronized void stopRendering() {
        if (renderThread != null) {
            renderThread.interrupt();
            renderThread = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRendering();
        super.onDetachedFromWindow();
    }

    private void render(InputSource source) {
        StandardGifDecoder decoder = new StandardGifDecoder(new FrameBitmaps());
        try {
            if (decoder.read(source.readBytes()) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        Matrix matrix = new Matrix();
        try {
            while (!Thread.currentThread().isInterrupted()) {
                decoder.advance();
                Bitmap frame = decoder.getNextFrame();
                Canvas canvas = frame != null && isAvailable() ? lockCanvas() : null;
                if (canvas != null) {
                    matrix.setRectToRect(new RectF(0, 0, frame.getWidth(), frame.getHeight()),
                            new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), Matrix.ScaleToFit.CENTER);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(frame, matrix, null);
                    unlockCanvasAndPost(canvas);
                }
                Thread.sleep(Math.max(decoder.getNextDelay(), 20));
            }
        } catch (InterruptedException e) {
            // stopped
        } finally {
            decoder.clear();
        }
    }

    private static final class FrameBitmaps implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
