package app.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of ApplicationModule.provideApplication(): a new Application on each get(); the component caches it with DoubleCheck.
 */
public final class AppModuleProvideApplicationFactory implements Factory<Application> {
    private final ApplicationModule module;

    public AppModuleProvideApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModuleProvideApplicationFactory create(ApplicationModule module) {
        return new AppModuleProvideApplicationFactory(module);
    }
}
