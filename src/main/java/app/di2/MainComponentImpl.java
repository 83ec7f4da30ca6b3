/*
 * Implements MainComponent by building presenters and passing values from an AppComponent into
 * each screen handed to it. Builder collects an AppConfigHolder screen module and an AppComponent
 * and rejects null for either, and build() refuses to run until both are set. The constructor
 * turns the screen module into a memoized ResultHandler provider that every presenter from this
 * instance shares. The repository and presenter are built anew on each injection, and the user and
 * video call manager are fetched anew. Every value read from the AppComponent is null-checked, so
 * the point where a null throws depends on the order in which each helper sets its members.
 */
package app.di2;

import app.di.AppConfigHolder;
import app.di.AppConfigHolderProvideResultHandlerFactory;
import app.consultation.UserAccountApi;
import app.device.request.ProfileRequest;
import app.net.base.ResultHandler;
import com.zd.yuyi.mvp.view.activity.aboutme.PurchaseHistoryActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.PurchaseHistoryActivityInjector;
import com.zd.yuyi.mvp.view.activity.aboutme.UserInfoActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.UserInfoActivityInjector;
import com.zd.yuyi.mvp.view.activity.login.ForgetPasswordActivity;
import com.zd.yuyi.mvp.view.activity.login.ForgetPasswordActivityInjector;
import com.zd.yuyi.mvp.view.activity.login.LoginActivity;
import com.zd.yuyi.mvp.view.activity.login.LoginActivityInjector;
import com.zd.yuyi.mvp.view.fragment.MainFragment;
import com.zd.yuyi.mvp.view.fragment.MainFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.aboutme.AboutMeFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.AboutMeFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.login.FetchCodeFragment;
import com.zd.yuyi.mvp.view.fragment.login.FetchCodeFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.login.RegisterFragment;
import com.zd.yuyi.mvp.view.fragment.login.RegisterFragmentInjector;
import com.zd.yuyi.tencent.CreateRoomActivity;
import com.zd.yuyi.tencent.CreateRoomActivityInjector;
import com.zd.yuyi.tencent.RoomActivity;
import com.zd.yuyi.tencent.RoomActivityInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Generated-style component that injects the login, account and room screens.
 */
public final class MainComponentImpl implements MainComponent {
    /**
     * Holds the builder's appComponent, not its screenModule. The user, video, repository-manager
     * and Gson getters are called on it afresh at every injection, and nothing from them is
     * cached here.
     */
    private AppComponent appComponent;

    /**
     * Wrapped in DoubleCheck, so the first get() creates the ResultHandler from the screen module,
     * and every later get() on this component returns that same instance.
     */
    private Provider<ResultHandler> resultHandlerProvider;

    /**
     * Each call gives a fresh Builder with both inputs unset.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new UserAccountApi on every call. A null repository manager or Gson throws
     * NullPointerException with the message below, before the constructor runs.
     */
    private UserAccountApi createRepository() {
        // Arguments are evaluated left to right, so a null repository manager throws before
        // getGson() is even called.
        return new UserAccountApi(
                Preconditions.checkNotNull(appComponent.getRepositoryManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * resultHandlerProvider.get() runs before createRepository(), so the shared ResultHandler is
     * created on first use even when a null repository manager or Gson then throws. Each call
     * yields a distinct ProfileRequest over a distinct UserAccountApi, so two screens injected
     * here never share a presenter, only its ResultHandler.
     */
    private ProfileRequest createPresenter() {
        return new ProfileRequest(resultHandlerProvider.get(), createRepository());
    }

    /**
     * Private, so only Builder.build() reaches it, and that happens after both inputs were
     * checked.
     */
    private MainComponentImpl(Builder builder) {
        this.initialize(builder);
    }

    /**
     * The screen module is read only here and is kept only inside the factory, so replacing it on
     * the Builder after build() does not affect this instance.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        this.resultHandlerProvider = DoubleCheck.provider(AppConfigHolderProvideResultHandlerFactory.create(builder.screenModule));
    }

    /**
     * Each public entry point delegates to a private helper and ignores the target it returns.
     */
    @Override
    public void injectMainFragment(MainFragment mainFragment) {
        injectMainFragmentMembers(mainFragment);
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        injectLoginActivityMembers(loginActivity);
    }

    /**
     * Order matters when a getter returns null. The user is checked first, so a null user leaves
     * the fragment untouched. A null video call manager throws after the user and presenter are
     * already set. LoginActivity follows the same order.
     */
    private MainFragment injectMainFragmentMembers(MainFragment mainFragment) {
        MainFragmentInjector.injectUser(mainFragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        MainFragmentInjector.injectPresenter(mainFragment, createPresenter());

        MainFragmentInjector.injectVideoCallManager(mainFragment, Preconditions.checkNotNull(appComponent.getVideoCallManager(), "Cannot return null from a non-@Nullable component method"));
        return mainFragment;
    }

    private LoginActivity injectLoginActivityMembers(LoginActivity loginActivity) {
        LoginActivityInjector.setUser(loginActivity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        LoginActivityInjector.setPresenter(loginActivity, createPresenter());

        LoginActivityInjector.setVideoCallManager(loginActivity, Preconditions.checkNotNull(appComponent.getVideoCallManager(), "Cannot return null from a non-@Nullable component method"));
        return loginActivity;
    }

    public static final class Builder {

        /**
         * Set by appModule or by activityModule(AppConfigHolder). Both paths run the same null
         * check.
         */
        private AppConfigHolder screenModule;

        /**
         * Set by activityModule(AppComponent) or by appComponent(AppComponent).
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The screen module is checked before the app component, so with neither set the message
         * names AppConfigHolder. Calling build() again creates a separate component with its own
         * memoized provider.
         */
        public MainComponent build() {
            if (screenModule == null) {
                throw new IllegalStateException(AppConfigHolder.class
                        .getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class
                        .getCanonicalName() + " must be set");
            }
            return new MainComponentImpl(this);
        }

        public Builder appModule(AppConfigHolder screenModule) {
            // Throws NullPointerException at once, so a null never waits until build(). A second
            // call replaces the earlier value.
            this.screenModule = Preconditions.checkNotNull(screenModule);
            return this;
        }

        public Builder activityModule(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The same as activityModule(AppComponent), under the name LoginActivity,
         * ForgetPasswordActivity and RoomActivity use.
         */
        public Builder appComponent(AppComponent appComponent) {
            return activityModule(appComponent);
        }

        /**
         * The same as appModule(AppConfigHolder), for callers that hand the screen module to
         * activityModule.
         */
        public Builder activityModule(AppConfigHolder screenModule) {
            return appModule(screenModule);
        }

    }

    @Override
    public void injectForgetPasswordActivity(ForgetPasswordActivity forgetPasswordActivity) {
        injectForgetPasswordActivityMembers(forgetPasswordActivity);
    }

    @Override
    public void injectFetchCodeFragment(FetchCodeFragment fetchCodeFragment) {
        injectFetchCodeFragmentMembers(fetchCodeFragment);
    }

    @Override
    public void injectRegisterFragment(RegisterFragment registerFragment) {
        injectRegisterFragmentMembers(registerFragment);
    }

    @Override
    public void injectUserInfoActivity(UserInfoActivity userInfoActivity) {
        injectUserInfoActivityMembers(userInfoActivity);
    }

    @Override
    public void injectAboutMeFragment(AboutMeFragment aboutMeFragment) {
        injectAboutMeFragmentMembers(aboutMeFragment);
    }

    @Override
    public void injectPurchaseHistoryActivity(PurchaseHistoryActivity purchaseHistoryActivity) {
        injectPurchaseHistoryActivityMembers(purchaseHistoryActivity);
    }

    @Override
    public void injectCreateRoomActivity(CreateRoomActivity createRoomActivity) {
        injectCreateRoomActivityMembers(createRoomActivity);
    }

    @Override
    public void injectRoomActivity(RoomActivity roomActivity) {
        injectRoomActivityMembers(roomActivity);
    }

    /**
     * This target, FetchCodeFragment and RegisterFragment get only a presenter. They never read
     * the user or the video call manager, but they still read the repository manager and Gson
     * through createRepository.
     */
    private ForgetPasswordActivity injectForgetPasswordActivityMembers(ForgetPasswordActivity forgetPasswordActivity) {
        ForgetPasswordActivityInjector.setPresenter(forgetPasswordActivity, createPresenter());

        return forgetPasswordActivity;
    }

    private FetchCodeFragment injectFetchCodeFragmentMembers(FetchCodeFragment fetchCodeFragment) {
        FetchCodeFragmentInjector.injectPresenter(fetchCodeFragment, createPresenter());

        return fetchCodeFragment;
    }

    private RegisterFragment injectRegisterFragmentMembers(RegisterFragment registerFragment) {
        RegisterFragmentInjector.injectPresenter(registerFragment, createPresenter());

        return registerFragment;
    }

    /**
     * The presenter is set before the user here, so a null user throws after the presenter is
     * already assigned. CreateRoomActivity and RoomActivity keep this order.
     */
    private UserInfoActivity injectUserInfoActivityMembers(UserInfoActivity userInfoActivity) {
        UserInfoActivityInjector.injectPresenter(userInfoActivity, createPresenter());

        UserInfoActivityInjector.injectUser(userInfoActivity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        return userInfoActivity;
    }

    /**
     * This is the only target that gets no presenter, so injecting it never reaches
     * resultHandlerProvider.
     */
    private AboutMeFragment injectAboutMeFragmentMembers(AboutMeFragment aboutMeFragment) {
        AboutMeFragmentInjector.injectUser(aboutMeFragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        return aboutMeFragment;
    }

    /**
     * The user is set first, the reverse of UserInfoActivity. A null user therefore throws before
     * any presenter or repository is built, and the activity is left untouched.
     */
    private PurchaseHistoryActivity injectPurchaseHistoryActivityMembers(PurchaseHistoryActivity purchaseHistoryActivity) {
        PurchaseHistoryActivityInjector.injectUser(purchaseHistoryActivity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        PurchaseHistoryActivityInjector.injectPresenter(purchaseHistoryActivity, createPresenter());

        return purchaseHistoryActivity;
    }

    private CreateRoomActivity injectCreateRoomActivityMembers(CreateRoomActivity createRoomActivity) {
        CreateRoomActivityInjector.setPresenter(createRoomActivity, createPresenter());

        CreateRoomActivityInjector.setUser(createRoomActivity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        return createRoomActivity;
    }

    /**
     * Same steps as CreateRoomActivity: a fresh presenter, then the null-checked user.
     */
    private RoomActivity injectRoomActivityMembers(RoomActivity roomActivity) {
        RoomActivityInjector.setPresenter(roomActivity, createPresenter());

        RoomActivityInjector.setUser(roomActivity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));

        return roomActivity;
    }
}
