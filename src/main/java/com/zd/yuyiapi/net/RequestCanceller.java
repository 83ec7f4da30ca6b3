package com.zd.yuyiapi.net;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.zd.yuyiapi.ApiClient;

/** Cancels a screen's pending requests of the older API: those tagged with the screen or with the given name. */
public class RequestCanceller {
    private final Activity activity;

    public RequestCanceller(Activity activity) {
        this.activity = activity;
    }

    public void cancel(final String name) {
        ApiClient.queue(activity).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                Object tag = request.getTag();
                return tag == activity || (name != null && name.equals(tag));
            }
        });
    }

    public void cancelRequest(String name) {
        cancel(name);
    }
}
