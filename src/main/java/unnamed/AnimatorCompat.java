/*
 * Static helper that passes an auto-cancel flag straight to ObjectAnimator.setAutoCancel.
 */
package unnamed;

import android.animation.ObjectAnimator;

public abstract class AnimatorCompat {
    public static void setAutoCancelCompat(final ObjectAnimator objectAnimator, final boolean autoCancel) {
        objectAnimator.setAutoCancel(autoCancel);
    }
}
