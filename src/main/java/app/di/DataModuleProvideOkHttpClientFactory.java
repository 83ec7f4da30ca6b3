/*
 * Supplies the OkHttp client. Each get() takes a Cache from its provider and has DataModule build
 * a new client on it with 15-second connect, read and write timeouts.
 */
package app.di;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideOkHttpClient(): a new OkHttpClient on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideOkHttpClientFactory implements Factory<OkHttpClient> {
    private final DataModule module;

    private final Provider<Cache> cacheProvider;

    public DataModuleProvideOkHttpClientFactory(DataModule module, Provider<Cache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public OkHttpClient get() {
        // Two clients built on the same Cache share one disk folder; a null client throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideOkHttpClient(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideOkHttpClientFactory create(DataModule module, Provider<Cache> cacheProvider) {
        return new DataModuleProvideOkHttpClientFactory(module, cacheProvider);
    }
}
