/*
 * Receives results from handleResult, and returning true from an error hook suppresses that
 * handler's default toast.
 */
package com.zd.yuyi.mvp.view.common;

import com.zd.yuyi.repository.net.Result;

public abstract class ResultCallback<T> {
    public abstract boolean onResult(Result<T> result);

    public boolean onBusinessError(int code, String errMsg) {//业务异常
        return false;
    }

    public boolean onNetworkError(Throwable t) {//网络异常
        return false;
    }
}
