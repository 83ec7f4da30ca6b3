/*
 * Supplies the OkHttp disk cache. Each get() fetches the application from its provider and has
 * DataModule create a new 10 MiB cache in the "http" folder of the app's cache directory.
 */
package app.di;

import android.app.Application;

import okhttp3.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideHttpCache(): a new Cache on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideHttpCacheFactory implements Factory<Cache> {
    private final DataModule module;

    private final Provider<Application> applicationProvider;

    public DataModuleProvideHttpCacheFactory(DataModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Cache get() {
        // A null cache throws NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(module.provideHttpCache(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideHttpCacheFactory create(DataModule module, Provider<Application> applicationProvider) {
        return new DataModuleProvideHttpCacheFactory(module, applicationProvider);
    }
}
