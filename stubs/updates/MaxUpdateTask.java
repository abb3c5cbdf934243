// Stand-in for an APNG4Android runnable that R8 merged under this name: kind 18 redraws the
// frame-animation drawable.
package updates;

import android.graphics.drawable.Drawable;

public class MaxUpdateTask implements Runnable {
    private final Object target;
    private final int kind;

    public MaxUpdateTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) ((Drawable) target).invalidateSelf();
    }
}
