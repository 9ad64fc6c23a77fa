/*
 * Exposes a drawable's scale as a float property on a 0 to 10000 range. Reading multiplies by
 * 10000; writing divides back and invalidates the drawable so it redraws.
 */
package unnamed;

import io.noties.markwon.html.jsoup.parser.Token;

public final class FloatPropertyAdapter extends ValueProperty {
	public FloatPropertyAdapter(int i6) {
		// Argument 1 selects a PropertyCallback as the base value; any other value selects a
		// PropertyDelegate.
		super(i6 != 1 ? (Object) new PropertyDelegate(3) : new PropertyCallback(3));
	}

	@Override
	public float getValue(Object object) {
		return ((ScalableDrawable) object).scale * 10000.0F;
	}

	@Override
	public ValueProperty asProperty() {
		return this;
	}

	@Override
	public void setValue(Object dVar, float f5) {
		ScalableDrawable dVar2 = (ScalableDrawable) dVar;
		dVar2.scale = f5 / 10000.0F;
		dVar2.invalidateSelf();
	}

	public FloatPropertyAdapter() {
		super(Token.TokenType.EOF);
	}

	public FloatPropertyAdapter(Object object) {
		super(object);
	}
}
