package com.zd.yuyi.app;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

public class RxFilters {
    /**
     * Keeps the upstream going only for stream values that differ from value.
     */
    public static <T> ObservableTransformer<T, T> filterNotEqual(final io.reactivex.subjects.BehaviorSubject<Integer> stream, final Integer value) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(stream.filter(new Predicate<Integer>() {
                    @Override
                    public boolean test(Integer status) {
                        // The upstream ends once the lifecycle reaches value. value must not be null.
                        return value.equals(status);
                    }
                }));
            }
        };
    }
}
