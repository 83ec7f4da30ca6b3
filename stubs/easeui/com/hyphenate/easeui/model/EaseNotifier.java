// Stand-in for EaseUI's new-message notifier (com.hyphenate.easeui.model.EaseNotifier): posts no notices on this host, so reset has nothing to clear.
package com.hyphenate.easeui.model;

public class EaseNotifier {
    public void reset() {
    }
}
