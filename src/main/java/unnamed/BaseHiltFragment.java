/*
 * Fragment base that builds its dependency component lazily and once, under double-checked
 * locking. It wraps the host context in a component-manager ContextWrapper, which getContext
 * returns and layout inflation uses. On attach it creates that wrapper and runs the injection
 * block a single time. The view-model factory comes from the application's component, not from
 * this fragment's component.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.lanlator.mangoai.App;
import com.lanlator.mangoai.page.webview.WebViewFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseHiltFragment<VB extends ViewBinding> extends BaseFragment<VB> implements ComponentProvider {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built holder
     * published by another thread.
     */
    public volatile ComponentHolder componentHolder;

    public final Object componentLock = new Object();
    public ContextWrapper componentManager;
    /**
     * Copied from the get-context-fix flag when the wrapper is made. While it is true, getContext
     * keeps returning the wrapper even after the host context is gone.
     */
    public boolean componentInjected;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new ComponentHolder(this);
                }
            }
        }
        return componentHolder.component();
    }

    @Override
    public final Context getContext() {
        // Returns null before the first attach, and after detach unless the fix-disabled flag was
        // recorded.
        if (super.getContext() == null && !componentInjected) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    public final void ensureComponentManager() {
        // The wrapper and the flag are created together only once. Later attaches reuse the first
        // host's wrapper, which is why onAttach(Activity) checks the activity.
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // requireActivity throws when the fragment is not attached, so call this only while
        // attached.
        return new ViewModelFactory((RetainedComponent) ((App) requireActivity().getApplication()).generatedComponent());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper result = componentManager;
        // A retained fragment re-attached to a different activity would keep a wrapper around the
        // old one, so this check fails instead.
        InternalUtils.checkState(result == null || ComponentHolder.unwrapActivity(result) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");
        ensureComponentManager();
        // The injected flag makes this block run only on the first attach, whichever onAttach
        // overload the framework calls.
        if (!injected) {
            injected = true;
            FragmentInjector rd = (FragmentInjector) generatedComponent();
            WebViewFragment uiFragment = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            FragmentInjector rd = (FragmentInjector) generatedComponent();
            WebViewFragment uiFragment = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with the wrapper makes inflated views receive the component-aware
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
