// Stand-in: the CardView's host under its R8 name (the served androidx.cardview keeps CardViewDelegate package-private):
// the card's background drawable (a) and the card view (b), as CardViewDelegate/CardViewCompatDelegate use them.
package androidx.cardview.widget;

public class a {
    public android.graphics.drawable.Drawable a;
    public CardView b;
}
