package com.zd.yuyi.app;

import e.a.g_2;
import e.a.j_2;
import e.a.k;
import e.a.r.e_2;

public class RxFilters {
    /**
     * Keeps the upstream going only for stream values that differ from value.
     */
    public static <T> k<T, T> filterNotEqual(final e.a.w.a_2<Integer> stream, final Integer value) {
        return new k<T, T>() {
            @Override
            public j_2<T> apply(g_2<T> upstream) {
                return upstream.a(stream.a(new e_2<Integer>() {
                    @Override
                    public boolean test(Integer status) {
                        // value must not be null. A null status counts as different.
                        return !value.equals(status);
                    }
                }));
            }
        };
    }
}
