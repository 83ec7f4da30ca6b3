// Stand-in for Easemob's EaseUI source module (com.hyphenate.easeui.controller.EaseUI), never a Maven artifact: holds the notifier.
package com.hyphenate.easeui.controller;

import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static EaseUI instance;
    private final EaseNotifier notifier = new EaseNotifier();

    public static synchronized EaseUI getInstance() {
        if (instance == null) instance = new EaseUI();
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }
}
