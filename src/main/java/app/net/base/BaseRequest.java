/*
 * Base for request classes: the constructor keeps a RepositoryManager and a Gson, and reads the
 * NetService from the manager once. adaptCallback turns a RequestCallbackFactory.Callback into an
 * RxJava Observer, so a stream of Result values reaches the callback. withErrorFallback returns a
 * transformer for such a stream that runs it on the io scheduler, folds any error into a Result
 * and delivers on the Android main thread. The nested ParamBuilder collects string parameters into
 * a map, renders them as a sorted sign string, and offers static helpers for plain-text and
 * multipart file request bodies.
 */
package app.net.base;

import com.google.gson.Gson;

import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.net.NetService;
import com.zd.yuyi.repository.net.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseRequest {

    protected RepositoryManager repositoryManager;
    protected final Gson gson;
    protected NetService netService;


    public BaseRequest(RepositoryManager repositoryManager, Gson gson) {
        this.repositoryManager = repositoryManager;
        this.gson = gson;
        // The service is fetched once at construction, so repositoryManager must be non-null when
        // this constructor runs.
        this.netService = repositoryManager.getNetService();
    }

    /**
     * 将回调适配为数据流的观察者
     *
     * @param callback 回调函数
     */
    protected <T> Observer<Result<T>> adaptCallback(final RequestCallbackFactory.Callback<T> callback) {
        return new Observer<Result<T>>() {
            @Override
            public void onNext(Result<T> t) {
                // Every emitted Result, successful or not, goes to onResult; sorting results into
                // success or failure is left to the callback.
                callback.onResult(t);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            // The Disposable is dropped, so this observer cannot cancel its own subscription; any
            // cancellation has to come from the stream itself.
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
            }
        };
    }


    public static class ParamBuilder {
        /**
         * Adding a key that is already present replaces its earlier value, and a HashMap keeps no
         * entry order, which is why toSignString sorts the keys.
         */
        private HashMap<String, String> params = new HashMap<>();

        public ParamBuilder addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public ParamBuilder addIntParam(String key, int value) {
            params.put(key, "" + value);
            return this;
        }

        public ParamBuilder addDoubleParam(String key, double value) {
            // The double uses Java's default string form, so 2 becomes "2.0" and 0.1 becomes
            // "0.1".
            params.put(key, "" + value);
            return this;
        }

        public ParamBuilder addParams(HashMap<String, String> other) {
            params.putAll(other);
            return this;
        }


        /**
         * Sorts the keys in String natural order and appends each key directly followed by its
         * value, with no separators. For {b=2, a=1} this gives "a1b2", an empty builder gives "",
         * and a null value is appended as "null".
         */
        public String toSignString() {
            Set<String> keys = params.keySet();
            List<String> keyList = new ArrayList<>();
            keyList.addAll(keys);
            Collections.sort(keyList, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });

            StringBuilder sb = new StringBuilder();
            for (String key : keyList) {
                sb.append(key);
                sb.append(params.get(key));
            }
            return sb.toString();
        }

        public static RequestBody createTextBody(String value) {
            return RequestBody.create(MediaType.parse("text/plain"), value);
        }

        public static RequestBody createIntBody(int value) {
            return RequestBody.create(MediaType.parse("text/plain"), value + "");
        }

        public static Map<String, RequestBody> createMultipartFiles(String type, String name, List<String> files) {
            HashMap<String, RequestBody> multipartBodies = new HashMap<>();
            for (String path : files) {
                File file = new File(path);
                RequestBody requestBody = RequestBody.create(MediaType.parse(type), file);
                // The key closes the part name with a quote and adds a filename. Inside a
                // name="..." disposition header, name photos and path /x/a.jpg read as
                // name="photos[]"; filename="a.jpg". Two paths with the same file name share a
                // key, so the later one replaces the earlier.
                String fileName = String.format("%s[]\"; filename=\"%s", name, file.getName());
                multipartBodies.put(fileName, requestBody);
            }
            return multipartBodies;
        }
    }

    /**
     * 切换调度器，并将异常转换为 Result 后再交给 transformer 处理
     */
    @SuppressWarnings("unchecked")
    protected <T> ObservableTransformer<Result<T>, Result<T>> withErrorFallback(final ObservableTransformer<Result<T>, Result<T>> transformer) {
        return new ObservableTransformer<Result<T>, Result<T>>() {
            @Override
            public ObservableSource<Result<T>> apply(Observable<Result<T>> upstream) {
                // Order matters: errors are caught before the given transformer runs, so it only
                // ever sees Result values. The final observeOn moves all emissions to the main
                // thread, including those the transformer produces.
                return upstream
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Result<T>>>() {
                            @Override
                            public ObservableSource<? extends Result<T>> apply(Throwable throwable) {
                                // Replaces the failed stream with one Result wrapping the
                                // throwable, then completes. The raw Result constructor is why the
                                // method suppresses unchecked warnings.
                                return Observable.<Result<T>>just(new Result(throwable))
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                            }
                        })
                        .compose(transformer)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }
}
