package app.di;

import android.app.Application;

import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of ApplicationModule.provideVideoActivityPresenter(): a new VideoCallManager on each get(); the component caches it with DoubleCheck.
 */
public final class AppModuleProvideVideoActivityPresenterFactory implements Factory<VideoCallManager> {
    private final ApplicationModule module;

    private final Provider<Application> applicationProvider;

    public AppModuleProvideVideoActivityPresenterFactory(ApplicationModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public VideoCallManager get() {
        return Preconditions.checkNotNull(module.provideVideoActivityPresenter(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModuleProvideVideoActivityPresenterFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
        return new AppModuleProvideVideoActivityPresenterFactory(module, applicationProvider);
    }
}
