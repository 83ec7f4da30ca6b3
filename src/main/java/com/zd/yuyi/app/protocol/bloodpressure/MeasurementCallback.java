package com.zd.yuyi.app.protocol.bloodpressure;

/**
 * 血压测量回调接口
 */
public interface MeasurementCallback {
    /**
     * 测量完成回调
     */
    void onComplete();
}
