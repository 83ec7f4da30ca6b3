/*
 * Turns network results into calls on a ResultHandler. A subclass holds the request object it uses
 * as its repository and creates a Callback per request id. That callback sorts each Result into a
 * type code and dispatches it with the id. createTransformer asks the handler for a stream
 * transformer bound to the handler's own stop event.
 */
package app.net.base;

import com.zd.yuyi.repository.net.Result;

import io.reactivex.ObservableTransformer;

public abstract class RequestCallbackFactory<M extends BaseRequest> {

    protected M repository;
    protected ResultHandler resultHandler;

    public RequestCallbackFactory(ResultHandler resultHandler, M repository) {
        this.resultHandler = resultHandler;
        this.repository = repository;
    }

    /*结果类型：0 成功，1 失败，2 错误*/
    protected <T> Callback<T> createCallback(final int requestId) {
        return new Callback<T>() {
            @Override
            public void onResult(Result<T> result) {
                // Success is tested first, so a successful result is type 0 whatever its code;
                // only unsuccessful results are compared with ERROR_CODE.
                if (result.isSuccessful()) {
                    /*请求返回结果处理*/
                    resultHandler.dispatch(requestId, 0, result);
                } else if (result.getCode() == Result.ERROR_CODE) {
                    resultHandler.dispatch(requestId, 2, result);
                } else {
                    resultHandler.dispatch(requestId, 1, result);
                }
            }

            @Override
            public void onError(Throwable error) {
                // Stream errors are wrapped in a Result, so the handler always receives a Result,
                // here with type 2.
                resultHandler.dispatch(requestId, 2, new Result(error));
            }

            @Override
            public void onComplete() {

            }
        };
    }


    protected <T> Callback<T> createCallbackWithExtra(final int requestId, final Object extra) {
        return new Callback<T>() {
            @Override
            public void onResult(Result<T> result) {
                // Unlike createCallback, there is no ERROR_CODE branch here, so every unsuccessful
                // result is type 1. The extra is set only on delivered results, not on the Result
                // built in onError.
                result.setExtra(extra);
                if (result.isSuccessful()) {
                    /*请求返回结果处理*/
                    resultHandler.dispatch(requestId, 0, result);
                } else {
                    resultHandler.dispatch(requestId, 1, result);
                }
            }

            @Override
            public void onError(Throwable error) {
                resultHandler.dispatch(requestId, 2, new Result(error));
            }

            @Override
            public void onComplete() {

            }
        };
    }

    protected <T> ObservableTransformer<T, T> createTransformer() {
        // The stop event (the screen's destroy code) comes from the handler at call time and is not passed in by the caller.
        return resultHandler.createTransformer(resultHandler.getStopEvent());
    }

    public interface Callback<T> {
        void onResult(Result<T> result);

        void onError(Throwable error);

        void onComplete();
    }

}
