package com.zd.yuyi.app;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

public class RxFilters {
    /**
     * Keeps the upstream going until the stream emits value (the screen's destroy code).
     */
    public static <T> ObservableTransformer<T, T> takeUntilEvent(final io.reactivex.subjects.BehaviorSubject<Integer> stream, final Integer value) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(stream.filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer status) {
                        // value must not be null.
                        return value.equals(status);
                    }
                }));
            }
        };
    }
}
