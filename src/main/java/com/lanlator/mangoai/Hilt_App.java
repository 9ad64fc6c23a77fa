/*
 * A base application class that gets its component from a component manager and runs a one-time
 * injection step in onCreate before the framework startup.
 */
package com.lanlator.mangoai;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.AppInjector;
import unnamed.RetainedComponent;

abstract public class Hilt_App extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> new RetainedComponent());

    /**
     * Keeps the injection step from running twice.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        if (!this.injected) {
            // The flag is set first, so a repeated onCreate skips this block.
            this.injected = true;
            AppInjector injector = (AppInjector) this.componentManager.generatedComponent();
            injector.getClass();
        }
        super.onCreate();
    }
}
