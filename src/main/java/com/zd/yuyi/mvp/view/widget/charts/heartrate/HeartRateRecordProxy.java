package com.zd.yuyi.mvp.view.widget.charts.heartrate;

import com.zd.yuyi.mvp.view.widget.charts.heartrate.NewMp3Encoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zd.yuyi.repository.entity.health.chart.HeartRateEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 胎心数据
 */
public class HeartRateRecordProxy {

    private HeartRateEntity mHeartRateEntity;
    private List<Integer> mValueList;
    private String mAudioPath;
    private NewMp3Encoder mMp3Encoder = null;

    /**
     * Starts a new recording: the entity is stamped with the current time in seconds and the value
     * list starts empty.
     */
    public HeartRateRecordProxy(String uid, boolean isFetal, String audioPath) {
        mHeartRateEntity = new HeartRateEntity();
        mValueList = new ArrayList<>();
        mHeartRateEntity.setUid(uid);
        mHeartRateEntity.setTimestamp(System.currentTimeMillis() / 1000);
        mAudioPath = audioPath;
    }

    /**
     * Wraps a stored entity whose values are a JSON integer array, e.g. "[140,0,138]".
     */
    public HeartRateRecordProxy(HeartRateEntity heartRateEntity) {
        mHeartRateEntity = heartRateEntity;
        mValueList = parseValuesJson();
    }
    
    private List<Integer> parseValuesJson() {
        Gson gson = new Gson();
        String json = mHeartRateEntity.getValues();
        Type type = new TypeToken<List<Integer>>() {}.getType();
        List<Integer> list = gson.fromJson(json, type);
        return list;
    }

    public void add(Integer value) {
        mValueList.add(value);
    }

    /**
     * Audio is ignored until the first heart-rate value exists. The first call after that only
     * creates mMp3Encoder and drops its own samples. Later calls pass samples on only when
     * mMp3Encoder.isStarted() is true.
     */
    public void addAudioData(short[] datas,int size) {
        if (mValueList.size() == 0) {
            return;
        }
        if (mMp3Encoder != null) {
            if (mMp3Encoder.isStarted()) {
                mMp3Encoder.encode(datas);
            }
        } else {
            mMp3Encoder = new NewMp3Encoder(mAudioPath);
            // NewMp3Encoder starts in its constructor.
        }
    }

    /**
     * Ends the audio: the encoder writes its last frames and closes the file.
     */
    public void stopAudio() {
        if (mMp3Encoder != null) {
            mMp3Encoder.flush();
        }
    }

    /**
     * Mean of the positive values only, truncated: [140,0,138] gives 139. With no positive values
     * the result is NaN, which the cast turns into 0.
     */
    public int getAverage() {
        float sum = 0f;
        int count = 0;
        for (Integer item : mValueList) {
            if (item > 0) {
                count++;
                sum += item;
            }
        }

        return (int)(sum / count);
    }

    public int getDuration() {
        return mValueList.size();
    }

    public HeartRateEntity getHeartRateEntity() {
        return mHeartRateEntity;
    }

    public List<Integer> getValues() {
        return mValueList;
    }
}
