package com.yuyi.step;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.step.remote.StepCounter;

/**
 * Counts today's steps from the step counter sensor (or, without one, the step detector) and
 * keeps the count in preferences, so it survives restarts of the service and of the phone. The
 * count starts from zero on a new day. Bound clients read it through StepCounter.
 */
public class TodayStepService extends Service implements SensorEventListener {
    static final String PREFS = "today_step";
    private static final String KEY_DATE = "date";
    private static final String KEY_STEPS = "steps";
    private static final String KEY_BASE = "counter_base";

    private SensorManager sensorManager;
    private SharedPreferences prefs;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    private final StepCounter.Stub binder = new StepCounter.Stub() {
        @Override
        public int getCurrentSteps() {
            return getTodaySteps();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            Sensor detector = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
            if (counter != null) {
                sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
            } else if (detector != null) {
                sensorManager.registerListener(this, detector, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    private String today() {
        return dayFormat.format(new Date());
    }

    /**
     * Today's steps; 0 when the stored count belongs to an earlier day.
     */
    synchronized int getTodaySteps() {
        return today().equals(prefs.getString(KEY_DATE, null)) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        String today = today();
        boolean sameDay = today.equals(prefs.getString(KEY_DATE, null));
        int steps = sameDay ? prefs.getInt(KEY_STEPS, 0) : 0;
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_DATE, today);
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The counter counts from the last boot. base is its value at today's zero steps.
            long total = (long) event.values[0];
            long base = sameDay ? prefs.getLong(KEY_BASE, total - steps) : total;
            if (total < base) {
                // The phone restarted, so the counter began again from zero.
                base = total - steps;
            }
            steps = (int) (total - base);
            editor.putLong(KEY_BASE, base);
        } else {
            steps += Math.max(1, (int) event.values[0]);
        }
        editor.putInt(KEY_STEPS, steps).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
