package com.zd.yuyi.ui.medicalrecord;

import android.app.Application;
import android.content.Context;

/** Holds the application context for the medical-record screens of the older program. */
public class MedicalRecordManager {
    private static MedicalRecordManager instance;
    private Context context;

    public static synchronized MedicalRecordManager getInstance() {
        if (instance == null) instance = new MedicalRecordManager();
        return instance;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
