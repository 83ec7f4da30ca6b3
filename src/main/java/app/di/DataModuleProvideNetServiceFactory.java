/*
 * Supplies the Retrofit NetService. Each get() pulls an OkHttp client and a Gson from their
 * providers and has DataModule build a new Retrofit instance on the base URL from ServerConfig,
 * then returns its NetService implementation.
 */
package app.di;

import com.google.gson.Gson;
import com.zd.yuyi.repository.net.NetService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideNetService(): a new NetService on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideNetServiceFactory implements Factory<NetService> {
    private final DataModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    public DataModuleProvideNetServiceFactory(DataModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public NetService get() {
        // The client provider is asked before the Gson provider, since Java evaluates arguments
        // left to right; a null service throws NullPointerException.
        return Preconditions.checkNotNull(module.provideNetService(okHttpClientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideNetServiceFactory create(DataModule module, Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
        return new DataModuleProvideNetServiceFactory(module, okHttpClientProvider, gsonProvider);
    }
}
