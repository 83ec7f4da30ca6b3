package com.telteria.wilddogcore;

import android.app.Application;

/**
 * The process-wide Telteria app: the application context and options given at start-up.
 */
public class TelteriaApp {

    private static TelteriaApp instance;

    private final Application application;
    private final TelteriaOptions options;

    private TelteriaApp(Application application, TelteriaOptions options) {
        this.application = application;
        this.options = options;
    }

    /** Replaces any app set up before. */
    public static synchronized TelteriaApp initializeApp(Application application, TelteriaOptions options) {
        instance = new TelteriaApp(application, options);
        return instance;
    }

    /** The app set up by initializeApp, or null before that. */
    public static synchronized TelteriaApp getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public TelteriaOptions getOptions() {
        return options;
    }
}
