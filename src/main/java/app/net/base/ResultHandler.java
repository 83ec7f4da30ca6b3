/*
 * Contract for receiving dispatched request results, reporting a stop event, and building a stream
 * transformer for that event.
 */
package app.net.base;

import com.zd.yuyi.repository.net.Result;

import io.reactivex.ObservableTransformer;

public interface ResultHandler {
    /**
     * 获取停止事件
     */
    int getStopEvent();

    /**
     * 调用数据回调
     */
    <T> void dispatch(int requestId, int type, Result<T> result);

    /**
     * 生成转换器
     */
    <T> ObservableTransformer<T, T> createTransformer(Integer stopEvent);

}
