/*
 * Delivers animation start and end events to the drawable's registered callbacks on the looper it
 * was created with: a message whose what is 1 calls onAnimationStart on each callback, 2 calls
 * onAnimationEnd, and any other value is ignored.
 */
package app.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;

public final class AnimationDispatchHandler extends Handler {
    public final AbstractAnimatedDrawable drawable;

    public AnimationDispatchHandler(AbstractAnimatedDrawable abstractAnimatedDrawable, Looper looper){
        super(looper);
        this.drawable = abstractAnimatedDrawable;
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        final AbstractAnimatedDrawable drawable = this.drawable;
        if (what != 1) {
            if (what == 2) {
                // Iterates over a copy so a callback may unregister itself while being notified.
                for (final Animatable2Compat.AnimationCallback animationCallback : new ArrayList<>(drawable.animationCallbacks)) {
                    animationCallback.onAnimationEnd(drawable);
                }
                return;
            }
            return;
        }
        for (final Animatable2Compat.AnimationCallback animationCallback : new ArrayList<>(drawable.animationCallbacks)) {
            animationCallback.onAnimationStart(drawable);
        }
    }
}
