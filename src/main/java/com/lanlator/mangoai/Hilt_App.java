package com.lanlator.mangoai;

import android.app.Application;

import unnamed.AppInjector;
import unnamed.du1;
import unnamed.ni;
import unnamed.NativeTemplateStyleBuilder;

abstract public class Hilt_App extends Application implements du1 {
    public final ni componentManager = new ni(new NativeTemplateStyleBuilder(this, 28));

    public boolean injected = false;

    @Override
    public final Object a() {
        return this.componentManager.a();
    }

    @Override // android.app.Application
    public void onCreate() {
        // The flag keeps this block to one run per instance. It runs before super.onCreate().
        if (!this.injected) {
            this.injected = true;
            AppInjector injector = (AppInjector) this.componentManager.a();
            App app = (App) this;
            // getClass() throws NullPointerException if the component is null.
            injector.getClass();
        }
        super.onCreate();
    }
}
