/*
 * Static fields hold the app's context, application and activities for code without one at hand.
 * Nothing here assigns them, so they must be set before any getter is used. getContext and
 * context() return the same field.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The application context and the current activity, for code that has neither at hand. */
public class AppActivityHolder {
    public static Context context;
    public static Application application;
    public static Activity activity;
    public static Activity currentActivity;

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        // Throws NullPointerException while context is still null, as getString and
        // getSystemService also do.
        return context.getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static Object getSystemService(String name) {
        return context.getSystemService(name);
    }
}
