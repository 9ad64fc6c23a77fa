/*
 * Abstract contract for vertical scrollability and looking up child views by index.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider {
    public abstract boolean canScrollVertically();
    
    public abstract View getChildView(final int index);
}
