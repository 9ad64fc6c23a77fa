/*
 * One class fills many callback and backend roles, and the kind set at construction picks which
 * role an instance plays. The delegate field holds that role's target: a ContentInfo, a menu
 * presenter or view, a cascading menu, a coordinator layout, a future, or an option config. The
 * card-background methods ignore delegate. They work on the RoundRectDrawable stored on the card
 * wrapper, and each change ends in updateLayout, which recomputes sizes and padding. The
 * option-config methods all route through getDelegateImpl, so kind 15 reads the wrapped config and
 * every other kind reads the empty bundle.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class CardViewCompatDelegate implements MenuHoverCallback, MenuPresenterCallback, MenuCallback, InsetsListener,
        ConfigReader, FutureResolver, ScrollViewCallback, CardViewBackend, ViewStateCallback, ContentInfoWrapper,
        LayoutCallback {
    // Selects which of the roles below this instance plays.
    public final int kind;

    /**
     * The object's type depends on kind, and each method casts it to the type its role needs.
     * Calling a method meant for another kind throws ClassCastException, for example
     * scheduleDismiss on an instance built with kind 1, whose delegate is an ArrayDeque.
     */
    public Object delegate;

    public CardViewCompatDelegate(TitleProvider titleProvider) {
        this.kind = 26;
        this.delegate = titleProvider;
    }

    public CardViewCompatDelegate(final Object delegate, final int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 12 stores the registry's TransitionListener, which may be null. Any other kind stores
     * the value of the registry's ValueQuirk, or null when no such quirk is registered.
     */
    public CardViewCompatDelegate(final QuirkRegistry registry, final int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                final ValueQuirk cachingCallGraph = (ValueQuirk) registry.get(ValueQuirk.class);
                this.delegate = ((cachingCallGraph == null) ? null : cachingCallGraph.value);
                break;
            }
            case 12: {
                this.delegate = (TransitionListener) registry.get(TransitionListener.class);
                break;
            }
        }
    }

    /**
     * Builds the delegate from the kind alone. Kind 1 gets a new ArrayDeque, 11 the component from
     * ComponentRegistry, 22 a new RectF, and 16 a SyncHolder around a fresh Object. Every other
     * kind shares MediaTypeAll.INSTANCE.
     */
    public CardViewCompatDelegate(final int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.delegate = MediaTypeAll.INSTANCE;
                break;
            }
            case 1: {
                this.delegate = new ArrayDeque();
                break;
            }
            case 11: {
                this.delegate = (RegisteredComponent) ComponentRegistry.INSTANCE.get(RegisteredComponent.class);
                break;
            }
            case 22: {
                this.delegate = new RectF();
                break;
            }
            case 16: {
                final Object delegate = new Object();
                this.delegate = new SyncHolder(delegate);
                break;
            }
        }
    }

    public CardViewCompatDelegate(final ContentInfo delegate) {
        this.kind = 28;
        // getClass() throws NullPointerException on a null argument, so a null ContentInfo fails
        // here instead of later.
        delegate.getClass();
        this.delegate = delegate;
    }

    public CardViewCompatDelegate(final ClipData clipData, final int n) {
        this.kind = 27;
        // On API 31 and above the builder wraps the platform ContentInfo builder; below that a
        // compat builder holds the same clip and flag value.
        if (Build.VERSION.SDK_INT >= 31) {
            this.delegate = new ContentInfoBuilderApi31(clipData, n);
        }
        else {
            this.delegate = new ContentInfoBuilderCompat(clipData, n);
        }
    }

    /**
     * Reads back the drawable that initialize stored on the wrapper, so every background method
     * needs initialize to have run first.
     */
    public static RoundRectDrawable toBackground(final CardViewDelegate cardViewDelegate) {
        return (RoundRectDrawable)((androidx.cardview.widget.a)cardViewDelegate).a;
    }

    @Override
    public final float getMaxElevation(final CardViewDelegate cardViewDelegate) {
        return toBackground(cardViewDelegate).maxElevation;
    }
    
    @Override
    public final void onScrollViewChanged(final NestedScrollView nestedScrollView) {
    }

    @Override
    public final void addListener(final ConfigListener configListener) {
        switch (this.kind) {
            default: {
                this.getDelegateImpl().addListener(configListener);
                return;
            }
            case 15: {
                this.getDelegateImpl().addListener(configListener);
                return;
            }
        }
    }

    @Override
    public final Object retrieveOption(final OptionKey optionKey, final Config$OptionPriority config$OptionPriority) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().retrieveOption(optionKey, config$OptionPriority);
            }
            case 15: {
                return this.getDelegateImpl().retrieveOption(optionKey, config$OptionPriority);
            }
        }
    }

    @Override
    public final boolean containsOption(final OptionKey optionKey) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().containsOption(optionKey);
            }
            case 15: {
                return this.getDelegateImpl().containsOption(optionKey);
            }
        }
    }

    /**
     * Copies the card's current corner-overlap setting into the drawable, then recomputes the
     * card's minimum size and padding.
     */
    @Override
    public final void updatePadding(final CardViewDelegate cardViewDelegate) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        background.preventCornerOverlap = ((androidx.cardview.widget.a)cardViewDelegate).b.getPreventCornerOverlap();
        background.invalidateSelf();
        this.updateLayout(cardViewDelegate);
    }

    @Override
    public void setLayoutDirection(final int n) {
    }
    
    @Override
    public final Config$OptionPriority getOptionPriority(final OptionKey optionKey) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().getOptionPriority(optionKey);
            }
            case 15: {
                return this.getDelegateImpl().getOptionPriority(optionKey);
            }
        }
    }

    @Override
    public final float getMinWidth(final CardViewDelegate cardViewDelegate) {
        return toBackground(cardViewDelegate).elevation;
    }

    /**
     * Passing null to removeCallbacksAndMessages cancels every pending runnable on the shared
     * handler, not just those for this menu. The loop finds the menu's position in showingMenus,
     * and nothing is posted when the menu is not showing. For example, with three showing menus
     * and the menu at index 1, nextMenu is the menu at index 2; with the menu at index 2, nextMenu
     * stays null. The runnable is posted 200 ms later with menuBuilder as its token, so
     * onMenuItemHover can cancel it.
     */
    @Override
    public final void scheduleDismiss(final MenuBuilder menuBuilder, final MenuPresenter menuPresenter) {
        final Handler handler = ((CascadingMenu)this.delegate).handler;
        ShowingMenu nextMenu = null;
        handler.removeCallbacksAndMessages((Object)null);
        final int size = ((CascadingMenu)this.delegate).showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menuBuilder == ((ShowingMenu)((CascadingMenu)this.delegate).showingMenus.get(index)).menu) {
                break;
            }
            ++index;
        }
        if (index == -1) {
            return;
        }
        ++index;
        if (index < ((CascadingMenu)this.delegate).showingMenus.size()) {
            nextMenu = (ShowingMenu)((CascadingMenu)this.delegate).showingMenus.get(index);
        }
        final HoverRunnable hoverRunnable = new HoverRunnable(this, nextMenu, menuPresenter, menuBuilder, 0);
        ((CascadingMenu)this.delegate).handler.postAtTime(hoverRunnable, (Object)menuBuilder, SystemClock.uptimeMillis() + 200L);
    }
    
    /**
     * Work happens only when the insets differ from the stored ones, so repeated identical insets
     * cause no relayout. The layout skips drawing only when the top inset is zero or less and it
     * has no background. The returned insets may be the consumed result from a child's behavior.
     */
    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(final View view, WindowInsetsWrapper lastInsets) {
        final CoordinatorLayout coordinatorLayout = (CoordinatorLayout)this.delegate;
        if (!ObjectUtils.areEqual(coordinatorLayout.p, lastInsets)) {
            coordinatorLayout.p = lastInsets;
            final boolean q = lastInsets.getTopInset() > 0;
            coordinatorLayout.q = q;
            coordinatorLayout.setWillNotDraw(!q && coordinatorLayout.getBackground() == null);
            final InsetsImpl impl = lastInsets.impl;
            if (!impl.isConsumed()) {
                // Each child that fits system windows hands the insets to its behavior first; the scan
                // stops as soon as a behavior has consumed them.
                for (int childCount = coordinatorLayout.getChildCount(), i = 0; i < childCount; ++i) {
                    final View child = coordinatorLayout.getChildAt(i);
                    final WeakHashMap cache = ViewCompatHelper.cache;
                    if (ViewFitHelper.getFitsSystemWindows(child)
                            && ((androidx.coordinatorlayout.widget.c)child.getLayoutParams()).a != null) {
                        lastInsets = ((androidx.coordinatorlayout.widget.c)child.getLayoutParams()).a.onApplyWindowInsets(coordinatorLayout, child, lastInsets);
                        if (lastInsets.impl.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return lastInsets;
    }

    /**
     * A null list becomes a single-color list of value 0. The paint then takes the color for the
     * drawable's current state, falling back to the list's default color.
     */
    @Override
    public final void setBackgroundColor(final CardViewDelegate cardViewDelegate, final ColorStateList colorStateList) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        ColorStateList valueOf;
        if (colorStateList == null) {
            valueOf = ColorStateList.valueOf(0);
        }
        else {
            valueOf = colorStateList;
        }
        background.colors = valueOf;
        background.paint.setColor(valueOf.getColorForState(background.getState(), background.colors.getDefaultColor()));
        background.invalidateSelf();
    }

    /**
     * The drawable is stored on the wrapper before updateLayout, because updateLayout reads it
     * back through toBackground.
     */
    @Override
    public final void initialize(final androidx.cardview.widget.a cardView, final Context context,
            final ColorStateList backgroundColor, final float radius, final float elevation, final float maxElevation) {
        final RoundRectDrawable background = new RoundRectDrawable(context.getResources(), backgroundColor, radius,
                elevation, maxElevation);
        final CardView view = cardView.b;
        background.preventCornerOverlap = view.getPreventCornerOverlap();
        background.invalidateSelf();
        cardView.a = background;
        view.setBackgroundDrawable(background);
        this.updateLayout(cardView);
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo)this.delegate;
    }

    @Override
    public final void onMenuModeChange(final MenuBuilder menuBuilder) {
        // The menu-mode change is forwarded only when the view's callback field x is set;
        // otherwise it is dropped.
        final MenuCallback callback = ((ActionMenuView)this.delegate).x;
        if (callback != null) {
            callback.onMenuModeChange(menuBuilder);
        }
    }
    
    @Override
    public void setVisibility(final int n) {
    }

    /**
     * Keeps the current elevation and replaces only the maximum, then recomputes size and padding
     * because both formulas depend on maxElevation.
     */
    @Override
    public final void setMaxElevation(final CardViewDelegate cardViewDelegate, final float n) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        background.setShadowSizes(background.elevation, n);
        this.updateLayout(cardViewDelegate);
    }

    @Override
    public final ClipData getClip2() {
        return ((ContentInfo)this.delegate).getClip();
    }

    /**
     * Returns false without recording anything when the menu is the one held in the presenter's
     * field e. Otherwise it stores the submenu item's id and returns what the presenter's callback
     * reports, or false when no callback is set.
     */
    @Override
    public final boolean onSubMenuSelected(final MenuBuilder menuBuilder) {
        final ActionMenuPresenter b = (ActionMenuPresenter)this.delegate;
        if (menuBuilder == b.e) {
            return false;
        }
        b.A = ((SubMenuBuilder)menuBuilder).item.itemId;
        final MenuPresenterCallback g = b.g;
        return g != null && g.onSubMenuSelected(menuBuilder);
    }

    @Override
    public final void setRadius(final CardViewDelegate cardViewDelegate, final float n2) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        if (n2 < 0.0f) {
            throw new IllegalArgumentException("Invalid radius " + n2 + ". Must be >= 0");
        }
        final float n3 = (int)(n2 + 0.5f);
        if (background.radius != n3) {
            background.radius = n3;
            background.dirty = true;
            background.invalidateSelf();
        }
        this.updateLayout(cardViewDelegate);
    }

    @Override
    public final void onCloseMenu(final MenuBuilder menuBuilder, final boolean b) {
        // Closing a submenu first closes its root menu, passing false, before the presenter's
        // callback hears about the close.
        if (menuBuilder instanceof SubMenuBuilder) {
            menuBuilder.getRootMenu().close(false);
        }
        final MenuPresenterCallback g = ((ActionMenuPresenter)this.delegate).g;
        if (g != null) {
            g.onCloseMenu(menuBuilder, b);
        }
    }
    
    /**
     * When no listener was registered, only TransitionUtils.apply runs. Otherwise each list is
     * scanned up to the first occurrence of target. The LinkedHashSet drops duplicates but keeps
     * their order, so [A, B, A, T, C] gives A then B. If target is absent, every item is
     * collected. Items from the first list get onStart before apply, and items from the second
     * list get onEnd after it.
     */
    public final void dispatchTransition(final TransitionTarget target, final ArrayList list, final ArrayList list2,
            final TransitionContext context) {
        if ((TransitionListener)this.delegate != null) {
            final Set before = new LinkedHashSet();
            for (final TransitionTarget item : (ArrayList<TransitionTarget>)list) {
                if (item == target) {
                    break;
                }
                before.add(item);
            }
            for (final TransitionTarget item : (Set<TransitionTarget>)before) {
                item.onStart(item);
            }
        }
        TransitionUtils.apply(context.target, target);
        if ((TransitionListener)this.delegate != null) {
            final Set after = new LinkedHashSet();
            for (final TransitionTarget item : (ArrayList<TransitionTarget>)list2) {
                if (item == target) {
                    break;
                }
                after.add(item);
            }
            for (final TransitionTarget item : (Set<TransitionTarget>)after) {
                item.onEnd(item);
            }
        }
    }

    @Override
    public final float getRadius(final CardViewDelegate cardViewDelegate) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        return (Math.max(background.maxElevation, background.radius + background.inset + background.maxElevation / 2.0f) * 2.0f
                + (background.maxElevation + background.inset) * 2.0f);
    }
    
    @Override
    public final boolean onMenuItemSelected(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        // Returns false when the view's listener field C is null; otherwise the hosting menu
        // helper decides.
        final ActionMenuView delegate = (ActionMenuView)this.delegate;
        return delegate.C != null && ((ToolbarItemListener)delegate.C).host.menuHelper.onMenuItemSelected(menuItem);
    }

    @Override
    public final void refreshPadding(final CardViewDelegate cardViewDelegate) {
    }
    
    @Override
    public final int getFlags() {
        return ((ContentInfo)this.delegate).getFlags();
    }

    @Override
    public final int getSource() {
        return ((ContentInfo)this.delegate).getSource();
    }

    /**
     * Cancels only the runnable that scheduleDismiss posted with this menu as its token.
     */
    @Override
    public final void onMenuItemHover(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        ((CascadingMenu)this.delegate).handler.removeCallbacksAndMessages((Object)menuBuilder);
    }
    
    /**
     * The two sizes are rounded up with ceil, so 27.2 becomes 28. The sizes are passed to the
     * wrapper before the drawable's shadow padding is.
     */
    @Override
    public final void updateLayout(final CardViewDelegate cardViewDelegate) {
        final Rect rect = new Rect();
        toBackground(cardViewDelegate).getPadding(rect);
        final int n = (int)Math.ceil(this.getRadius(cardViewDelegate));
        final int n2 = (int)Math.ceil(this.getElevation(cardViewDelegate));
        final androidx.cardview.widget.a cardView = (androidx.cardview.widget.a)cardViewDelegate;
        cardView.a(n, n2);
        cardView.b(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Kind 15 returns the wrapped config. Every other kind returns OptionBundle.EMPTY, so the
     * config methods never touch delegate for those kinds.
     */
    @Override
    public final OptionConfig getDelegateImpl() {
        switch (this.kind) {
            default: {
                return OptionBundle.EMPTY;
            }
            case 15: {
                return (OptionConfig)this.delegate;
            }
        }
    }

    @Override
    public final float getMinHeight(final CardViewDelegate cardViewDelegate) {
        return toBackground(cardViewDelegate).radius;
    }

    @Override
    public final Object retrieveOptionOrDefault(final OptionKey optionKey, final Object o) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().retrieveOptionOrDefault(optionKey, o);
            }
            case 15: {
                return this.getDelegateImpl().retrieveOptionOrDefault(optionKey, o);
            }
        }
    }

    @Override
    public final ColorStateList getBackgroundColor(final CardViewDelegate cardViewDelegate) {
        return toBackground(cardViewDelegate).colors;
    }
    
    /**
     * Preconditions.checkState throws IllegalStateException if a completer was already stored, so
     * each future accepts one completer. The returned string serves as the adapter's tag. Kind 17
     * sets it on a CameraFuture and every other kind on a ListFuture.
     */
    @Override
    public final Object setFutureResult(final CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            default: {
                androidx.core.util.Preconditions.checkState(((ListFuture)this.delegate).completer == null, "The result can only set once!");
                ((ListFuture)this.delegate).completer = completer;
                return "ListFuture[" + this + "]";
            }
            case 17: {
                androidx.core.util.Preconditions.checkState(((CameraFuture)this.delegate).completer == null, "The result can only set once!");
                ((CameraFuture)this.delegate).completer = completer;
                return "FutureChain[" + (CameraFuture)this.delegate + "]";
            }
        }
    }

    @Override
    public final Set getOptionKeys() {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().getOptionKeys();
            }
            case 15: {
                return this.getDelegateImpl().getOptionKeys();
            }
        }
    }

    @Override
    public final Object retrieveValue(final OptionKey optionKey) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().retrieveValue(optionKey);
            }
            case 15: {
                return this.getDelegateImpl().retrieveValue(optionKey);
            }
        }
    }
    
    @Override
    public final String toString() {
        // Only kind 28 prints the wrapped ContentInfo; every other kind uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 28: {
                return "ContentInfoCompat{" + (ContentInfo)this.delegate + "}";
            }
        }
    }
    
    @Override
    public final Set getOptionSet(final OptionKey optionKey) {
        switch (this.kind) {
            default: {
                return this.getDelegateImpl().getOptionSet(optionKey);
            }
            case 15: {
                return this.getDelegateImpl().getOptionSet(optionKey);
            }
        }
    }

    /**
     * Returns the card's minimum height, using 1.5 * maxE in place of maxE: 2 * max(maxE, radius +
     * inset + 1.5 * maxE / 2) + 2 * (1.5 * maxE + inset). With maxE 4, radius 8 and inset 0, this
     * is 2 * 11 + 2 * 6 = 34.
     */
    @Override
    public final float getElevation(final CardViewDelegate cardViewDelegate) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        return (Math.max(background.maxElevation, background.radius + background.inset + background.maxElevation * 1.5f / 2.0f) * 2.0f
                + (background.maxElevation * 1.5f + background.inset) * 2.0f);
    }

    /**
     * Keeps the current maximum and changes only the elevation; unlike setMaxElevation, no layout
     * pass follows.
     */
    @Override
    public final void setElevation(final CardViewDelegate cardViewDelegate, final float n) {
        final RoundRectDrawable background = toBackground(cardViewDelegate);
        background.setShadowSizes(n, background.maxElevation);
    }
}
