package com.telteria.wilddogcore;

/**
 * Options of a Telteria app. The sync url has the form https://&lt;appId&gt;.wilddogio.com, so
 * the app id is its first host label.
 */
public class TelteriaOptions {

    private final String syncUrl;

    private TelteriaOptions(String syncUrl) {
        this.syncUrl = syncUrl;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    /** The first label of the sync url's host, or null when there is no sync url. */
    public String getAppId() {
        if (syncUrl == null) {
            return null;
        }
        String host = android.net.Uri.parse(syncUrl).getHost();
        if (host == null) {
            return null;
        }
        int dot = host.indexOf('.');
        return dot > 0 ? host.substring(0, dot) : host;
    }

    public static class Builder {
        private String syncUrl;

        public Builder setSyncUrl(String syncUrl) {
            this.syncUrl = syncUrl;
            return this;
        }

        public TelteriaOptions build() {
            return new TelteriaOptions(syncUrl);
        }
    }
}
