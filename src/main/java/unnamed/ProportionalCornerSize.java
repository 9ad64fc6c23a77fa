/*
 * Corner radius as a fraction of the bounds' shorter side. For example, percent 0.25 on a 200 by
 * 80 rectangle gives 20.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ProportionalCornerSize implements CornerSizing {
    public final float percent;

    public ProportionalCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public final float getCornerRadius(RectF rectF) {
        return Math.min(rectF.width(), rectF.height()) * this.percent;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality and hashCode both depend only on percent, so equal instances hash alike.
        return this == obj || ((obj instanceof ProportionalCornerSize) && this.percent == ((ProportionalCornerSize) obj).percent);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {Float.valueOf(this.percent)});
    }
}
