package app.di;

import com.zd.yuyi.repository.entity.user.User;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of ApplicationModule.provideUser(): a new User on each get(); the component caches it with DoubleCheck.
 */
public final class AppModuleProvideUserFactory implements Factory<User> {
    private final ApplicationModule module;

    public AppModuleProvideUserFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public User get() {
        return Preconditions.checkNotNull(module.provideUser(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModuleProvideUserFactory create(ApplicationModule module) {
        return new AppModuleProvideUserFactory(module);
    }
}
