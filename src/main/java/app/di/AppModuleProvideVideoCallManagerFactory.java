/*
 * Supplies a VideoCallManager. Each get() fetches the application from its provider and passes it
 * to ApplicationModule.provideVideoCallManager, which builds a new manager on every call, so one
 * shared manager depends on whoever wraps this factory reusing the result.
 */
package app.di;

import android.app.Application;

import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideVideoCallManager(): a new VideoCallManager on each get(); the component caches it with DoubleCheck.
 */
public final class AppModuleProvideVideoCallManagerFactory implements Factory<VideoCallManager> {
    private final ApplicationModule module;

    /**
     * Read on every get(), not once at construction, so the application comes from whatever this
     * provider returns at that moment.
     */
    private final Provider<Application> applicationProvider;

    public AppModuleProvideVideoCallManagerFactory(ApplicationModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoCallManager get() {
        // A null from the module throws NullPointerException with this message rather than
        // injecting null.
        return Preconditions.checkNotNull(module.provideVideoCallManager(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModuleProvideVideoCallManagerFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
        return new AppModuleProvideVideoCallManagerFactory(module, applicationProvider);
    }
}
