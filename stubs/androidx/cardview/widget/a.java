// Stand-in: the CardView's host under its R8 name (the served androidx.cardview keeps CardViewDelegate package-private):
// the card's background drawable (a), the card view (b) and its size and padding setters, as CardViewDelegate/CardViewCompatDelegate use them
// (it is the card that unnamed.CardViewDelegate names, so it is one).
package androidx.cardview.widget;

public abstract class a implements unnamed.CardViewDelegate {
    public android.graphics.drawable.Drawable a;
    public CardView b;

    /** Sets the card's minimum width and height. */
    public void a(int minWidth, int minHeight) {
        b.setMinimumWidth(minWidth);
        b.setMinimumHeight(minHeight);
    }

    /** Sets the card's content padding. */
    public void b(int left, int top, int right, int bottom) {
        b.setContentPadding(left, top, right, bottom);
    }
}
