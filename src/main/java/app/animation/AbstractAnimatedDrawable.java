/*
 * Draws an animated image whose frames come from an ImageFrameDecoder, created in the constructor
 * with this drawable as its listener, which does its work through tasks posted to its worker
 * handler. draw copies the current bitmap onto the canvas through a matrix that scales the
 * decoded, possibly subsampled frame up to the drawable's bounds. setBounds chooses a power-of-two
 * sample size, hands it to the decoder and reallocates the bitmap, and draw does nothing until a
 * bitmap exists. Visibility changes start or stop decoding, and extra host callbacks are held
 * weakly in callbackRefs so that several views get invalidated together.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.gms.internal.ads.mh_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import updates.MaxUpdateTask;

import frame.DecoderTask;
import frame.FrameDecoder;
import frame.RenderListener;
import frame.SampleSizeTask;

import image.ImageFrameDecoder;

import loader.FrameLoader;

import tasks.ListenerTask;

public abstract class AbstractAnimatedDrawable
        extends Drawable
        implements RenderListener, Animatable2Compat {

    public final ImageFrameDecoder controller;

    /**
     * Replaced whenever setBounds changes the sample size; draw skips it while it is null or
     * recycled.
     */
    public Bitmap bitmap;

    public final Paint paint;

    public final PaintFlagsDrawFilter drawFilter;

    public final Matrix matrix;

    public final HashSet<Animatable2Compat.AnimationCallback> animationCallbacks;

    /**
     * Bound to the main looper, so registered animation callbacks are invoked on the UI thread.
     */
    public final AnimationDispatchHandler handler;

    public final MaxUpdateTask callbackTask;

    public final boolean autoStart = true;

    /**
     * Weak references, so a view that stops using this drawable can still be garbage collected;
     * cleared entries are pruned in setVisible.
     */
    public final HashSet<WeakReference> callbackRefs = new HashSet<>();

    public AbstractAnimatedDrawable(FrameLoader frameLoader) {
        paint = new Paint();
        drawFilter = new PaintFlagsDrawFilter(0, 3);
        matrix = new Matrix();
        animationCallbacks = new HashSet<>();
        handler = new AnimationDispatchHandler(this, Looper.getMainLooper());
        callbackTask = new MaxUpdateTask(this,18);

        paint.setAntiAlias(true);
        controller = new ImageFrameDecoder(frameLoader, this);
    }

    public final void startAnimation() {
        FrameDecoder controller = this.controller;
        // The task is queued on the decoder's worker thread before decoding starts, so the two run
        // in posting order there.
        controller.workerHandler.post(new mh_2(14,controller,false,this));
        if (this.autoStart) {
            controller.startDecoding();
        } else if (!controller.isRunning()) {
            controller.startDecoding();
        }
    }

    public final void stopAnimation() {
        FrameDecoder controller = this.controller;
        controller.workerHandler.post(new ListenerTask(15,controller,false,this));
        if (this.autoStart) {
            controller.stopDecoding();
            return;
        }
        // Reached only when autoStart is false; decoding is then stopped by a posted task rather
        // than directly.
        controller.workerHandler.post(new DecoderTask(controller, 1));
    }

    @Override
    public final void clearAnimationCallbacks() {
        this.animationCallbacks.clear();
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        // A recycled bitmap would throw when drawn, so the frame is skipped instead.
        if (bitmap == null || bitmap.isRecycled()) return;
        canvas.setDrawFilter(this.drawFilter);
        canvas.drawBitmap(this.bitmap, this.matrix, this.paint);
    }

    @Override
    public final int getIntrinsicHeight() {
        // If the decoder cannot report its bounds, the drawable reports a size of 0 instead of
        // propagating the exception.
        try {
            return controller.getBounds().height();
        } catch (Exception unused) {
            return 0;
        }
    }

    @Override
    public final int getIntrinsicWidth() {
        try {
            return controller.getBounds().width();
        } catch (Exception unused) {
            return 0;
        }
    }

    @Override
    public final int getOpacity() {
        // Frames may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void invalidateSelf() {
        super.invalidateSelf();
        // Iterates over a copy, so a callback that changes callbackRefs while handling the
        // invalidation cannot disturb the loop.
        for (WeakReference weakReference : new HashSet<>(this.callbackRefs)) {
            Drawable.Callback callback = (Drawable.Callback) weakReference.get();
            // The primary callback was already notified by super.invalidateSelf, so it is skipped
            // to avoid a second invalidation.
            if (callback != null && callback != super.getCallback()) {
                callback.invalidateDrawable(this);
            }
        }
    }

    @Override
    public final boolean isRunning() {
        return this.controller.isRunning();
    }

    @Override
    public final void registerAnimationCallback(Animatable2Compat.AnimationCallback animationCallback) {
        this.animationCallbacks.add(animationCallback);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int width = getBounds().width();
        int height = getBounds().height();
        ImageFrameDecoder controller = this.controller;
        // The sample size is the largest power of two not above the smaller of the two shrink
        // ratios; e.g. a 450x900 source in 100x100 bounds gives ratios 4 and 9, min 4, and the
        // loop goes 1, 2, 4. Zero-sized bounds keep it at 1.
        int sampleSize = 1;
        if (!(width == 0 || height == 0)) {
            int widthRatio = controller.getBounds().width() / width;
            int heightRatio = controller.getBounds().height() / height;
            int min = Math.min(widthRatio, heightRatio);

            sampleSize = 1;
            while (sampleSize * 2 <= min) {
                sampleSize <<= 1;
            }
        }
        boolean sampleSizeChanged = true;
        if (sampleSize != controller.sampleSize) {
            boolean running = controller.isRunning();
            Handler decoderHandler = controller.workerHandler;
            // A pending render is dropped so no frame is decoded at the old size once the new size
            // has been requested.
            decoderHandler.removeCallbacks(controller.renderTask);
            decoderHandler.post(new SampleSizeTask(controller, sampleSize, running));
        } else {
            sampleSizeChanged = false;
        }
        // Maps decoded pixels to bounds; with the example above, x scale is 100*4/450, about 0.89.
        this.matrix.setScale((((getBounds().width() * 1.0f) * controller.sampleSize) / controller.getBounds().width()), (((getBounds().height() * 1.0f) * controller.sampleSize) / controller.getBounds().height()));
        if (sampleSizeChanged) {
            // Width and height are integer-divided, so 450/4 gives a 112-pixel-wide buffer.
            this.bitmap = Bitmap.createBitmap(controller.getBounds().width() / controller.sampleSize, controller.getBounds().height() / controller.sampleSize, Bitmap.Config.ARGB_8888);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean setVisible(boolean visible, boolean restart) {
        // Cleared references are collected first and removed after the loop, since the loop walks
        // a copy of refs.
        ArrayList<WeakReference> staleRefs = new ArrayList<>();
        Drawable.Callback callback = super.getCallback();
        HashSet<WeakReference> refs = this.callbackRefs;
        Iterator it = new HashSet<>(refs).iterator();

        boolean hasOwnCallback = false;
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            Drawable.Callback refCallback = (Drawable.Callback) weakReference.get();
            if (refCallback == null) {
                staleRefs.add(weakReference);
            } else if (refCallback == callback) {
                hasOwnCallback = true;
            } else {
                refCallback.invalidateDrawable(this);
            }
        }
        for (WeakReference staleRef : staleRefs) {
            refs.remove(staleRef);
        }
        // Records the current host callback so later invalidations reach it even if the drawable
        // is attached elsewhere.
        if (!hasOwnCallback) {
            refs.add(new WeakReference(callback));
        }
        // Only toggles decoding when the running state disagrees with the new visibility, so
        // repeated calls do nothing extra.
        if (this.autoStart) {
            FrameDecoder controller = this.controller;
            if (visible) {
                if (!controller.isRunning()) {
                    startAnimation();
                }
            } else if (controller.isRunning()) {
                stopAnimation();
            }
        }
        return super.setVisible(visible, restart);
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat
    public final void start() {
        // A running animation is stopped first so start always restarts decoding rather than
        // continuing it.
        FrameDecoder controller = this.controller;
        if (controller.isRunning()) {
            controller.stopDecoding();
        }
        controller.workerHandler.post(new DecoderTask(controller, 4));
        startAnimation();
    }

    @Override // androidx.vectordrawable.graphics.drawable.Animatable2Compat
    public final void stop() {
        stopAnimation();
    }

    @Override
    public final boolean unregisterAnimationCallback(Animatable2Compat.AnimationCallback animationCallback) {
        return this.animationCallbacks.remove(animationCallback);
    }
}
