package com.zd.yuyi.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyiapi.bean.MedicalRecord;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's medical records as the server last listed them (the JSON array, kept in
 * SharedPreferences), which a new disease card is written about; and, through getInstance(), the
 * card a screen hands to the next one in memory.
 */
public class DiseaseCardCache {
    private static final String PREFS = "disease_card_cache";
    private static final String KEY_RECORDS = "medical_records";
    private static final DiseaseCardCache MEMORY = new DiseaseCardCache();
    private static final Map<Class<?>, Object> held = new ConcurrentHashMap<>();

    private final SharedPreferences prefs;

    private DiseaseCardCache() {
        prefs = null;
    }

    public DiseaseCardCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The in-memory holder (put/get). */
    public static DiseaseCardCache getInstance() {
        return MEMORY;
    }

    public void put(Object card) {
        if (card != null) held.put(card.getClass(), card);
    }

    /** The object last put of this class, or null. */
    public <T> T get(Class<T> cls) {
        return cls.cast(held.get(cls));
    }

    /** The medical records' JSON array as saved, or null. */
    public String getData() {
        return prefs.getString(KEY_RECORDS, null);
    }

    public String getCachedCard() {
        return getData();
    }

    public void saveData(String json) {
        prefs.edit().putString(KEY_RECORDS, json).commit();
    }

    /** The saved medical records; null when none are saved (or the list is empty). */
    public List<MedicalRecord> getMedicalRecords() {
        String json = getData();
        if (json == null) return null;
        List<MedicalRecord> records = new Gson().fromJson(json, new TypeToken<List<MedicalRecord>>() { }.getType());
        return records == null || records.isEmpty() ? null : records;
    }
}
