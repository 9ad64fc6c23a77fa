/*
 * Declares the operations a card implementation supplies: one setup call with background color,
 * corner radius, elevation and maximum elevation, then per-card getters, setters and padding or
 * layout refreshes that all work through a CardHost.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewDelegate {
    /**
     * Receives every starting value in one call. The remaining methods read or change those values
     * one at a time through a CardHost.
     */
    void initialize(androidx.cardview.widget.a cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);

    void refreshPadding(CardHost card);

    void setBackgroundColor(CardHost card, ColorStateList backgroundColor);

    void updateLayout(CardHost card);

    ColorStateList getBackgroundColor(CardHost card);

    float getMaxElevation(CardHost card);

    float getElevation(CardHost card);

    void setElevation(CardHost card, float elevation);

    void setRadius(CardHost card, float radius);

    void setMaxElevation(CardHost card, float maxElevation);

    void updatePadding(CardHost card);

    float getMinWidth(CardHost card);

    float getMinHeight(CardHost card);

    float getRadius(CardHost card);
}
