/*
 * Shows the current date as text, refreshed by a self-reposting ticker that starts when the view
 * is attached and stops when it is detached. While attached, a content observer watches system
 * settings and restores the default pattern on any change. A pattern passed to setFormat shows
 * from the next tick.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import java.util.Calendar;

public class TimeText extends TextView {

    Calendar calendar;

    private String format;

    private Handler handler;

    private SettingsObserver settingsObserver;

    private boolean detached = false;

    private Runnable ticker;

    public TimeText(Context context) {
        super(context);
        init();
    }

    public TimeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The observer's Handler is created on the constructing thread, so the view must be built
        // on a thread with a Looper.
        settingsObserver = new SettingsObserver();

        setDefaultFormat();
    }

    @Override
    protected void onAttachedToWindow() {
        detached = false;

        super.onAttachedToWindow();

        // Registered with descendants set to true, so a change to any system setting triggers
        // onChange.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI,
                true, settingsObserver);

        handler = new Handler();

        // Ticks align to whole seconds of uptime: at uptime 12345 ms the next run is scheduled for
        // 13000.
        ticker = new Runnable() {
            @Override
            public void run() {
                // After detaching, a tick that still runs returns here and does not repost, which
                // ends the chain.
                if (detached) {
                    return;
                }

                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(format, calendar));

                invalidate();

                long now = SystemClock.uptimeMillis();
                long next = now + (1000 - now % 1000);

                handler.postAtTime(ticker, next);
            }
        };

        // The first run updates the text at once instead of waiting up to a second.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both the detached flag and removing pending callbacks stop the chain; handler only
        // exists after an attach, which Android always delivers before a detach.
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    private void setDefaultFormat() {
        // A date-only pattern with a trailing space, even though the text refreshes every second.
        format = "yyyy/MM/dd ";
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TimeText.class.getName());
    }

    private class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // Overwrites any pattern given to setFormat with the default.
            setDefaultFormat();
        }
    }
}
