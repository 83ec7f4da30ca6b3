/*
 * Injects a user and, for most screens, a blood-pressure presenter into the health activities and
 * fragments, pulling shared values from an AppComponent at the moment of each injection. Builder
 * collects a BloodPressureModule and an AppComponent, build() rejects either one if it is missing,
 * and the constructor passes both to initialize(), which sets up two lazily created per-component
 * singletons. Each public inject() overload forwards to a private helper that fetches the user,
 * checks it is not null and hands it, usually with a freshly built presenter, to a static setter
 * class for that screen. Apart from the result handler and the device protocol, every injected
 * value is fetched or built anew for each injection.
 */
package app.di2;

import android.app.Application;

import app.consultation.HealthRecordApi;
import app.device.request.BloodPressureRequest;
import app.di.BloodPressureModule;
import app.di.BloodPressureModule_ProvideResultHandlerFactory;
import app.di.BloodPressureModule_ProvideBloodPressureProtocolFactory;
import app.net.base.ResultHandler;

import com.zd.yuyi.app.protocol.bloodpressure.BloodPressureProtocol;
import com.zd.yuyi.mvp.view.activity.MainActivity;
import com.zd.yuyi.mvp.view.activity.MainActivityAccessor;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthPlanActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.MyHealthPlanActivityInjector;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportActivityInjector;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportSubmitActivity;
import com.zd.yuyi.mvp.view.activity.aboutme.report.MedicalReportSubmitActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.CustomHealthRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomHealthRecordActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.CustomLostWeightRecordActivity;
import com.zd.yuyi.mvp.view.activity.health.CustomLostWeightRecordActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivity;
import com.zd.yuyi.mvp.view.activity.health.MyDevicesActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.diet.DietAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietAddDiyFoodInjector;
import com.zd.yuyi.mvp.view.activity.health.diet.DietDiyFoodListActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietDiyFoodListInjector;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.diet.DietRecordMainInjector;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsAddDiyFoodActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsAddDiyFoodActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsDiyListActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsDiyListActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.sports.SportsRecordMainActivityInjector;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivity;
import com.zd.yuyi.mvp.view.activity.health.step.StepMainActivityAccessor;
import com.zd.yuyi.mvp.view.activity.health.weight.WeightRecordMainActivity;
import com.zd.yuyi.mvp.view.activity.health.weight.WeightRecordMainActivityAccessor;
import com.zd.yuyi.mvp.view.fragment.aboutme.HealthDataDetailFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.HealthDataDetailFragmentSetters;
import com.zd.yuyi.mvp.view.fragment.aboutme.MyHealthFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.MyHealthFragmentSetters;
import com.zd.yuyi.mvp.view.fragment.health.HealthFragment;
import com.zd.yuyi.mvp.view.fragment.health.HealthFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureHistoryRecordsFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureHistoryRecordsFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureMeasureFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodpressure.BloodPressureMeasureFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarHistoryRecordsFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarHistoryRecordsFragmentSetters;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarInputFragment;
import com.zd.yuyi.mvp.view.fragment.health.bloodsugar.BloodSugarInputFragmentSetters;
import com.zd.yuyi.mvp.view.fragment.health.diet.DietRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.diet.DietRecordHistoryFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartDetailFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartDetailFragmentAccessor;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartMeasureFragment;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHeartMeasureFragmentAccessor;
import com.zd.yuyi.mvp.view.fragment.health.fetalheart.FetalHistoryFragmentAccessor;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsDayRecordDetailFragment;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsDayRecordDetailFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.sports.SportsRecordHistoryFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.step.MotionPathFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.MotionPathFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.step.PathDetailsFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.PathDetailsFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.step.PathHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.PathHistoryFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.step.StepRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.step.StepRecordHistoryFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.health.weight.WeightRecordHistoryFragment;
import com.zd.yuyi.mvp.view.fragment.health.weight.WeightRecordHistoryFragmentInjector;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.entity.user.User;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds no injected value of its own besides the two memoizing providers; every inject() call
 * reads whatever appComponent.getUser() returns at that moment and builds its presenter on the
 * spot.
 */
public final class DaggerHealthComponent implements HealthComponent {
    /**
     * Queried on each injection instead of copying values at build time, so user, application,
     * repository manager and Gson are never snapshotted.
     */
    private AppComponent appComponent;

    /**
     * The ResultHandler shared by every presenter that providePresenter() builds.
     */
    private Provider<ResultHandler> resultHandlerProvider;
    /**
     * Calls the app component on every get() and caches nothing. Its only consumer here is the
     * protocol factory, and DoubleCheck wraps that factory, so in practice the Application is read
     * once, when the protocol is first requested.
     */
    private Provider<Application> applicationProvider;  //context对象

    /**
     * Wrapped in DoubleCheck, so the first BloodPressureMeasureFragment injection creates the
     * protocol and every later one from this component receives that same instance.
     */
    private Provider<BloodPressureProtocol> bloodPressureProtocolProvider;

    /**
     * Private, so the only way in is Builder.build(), which has already rejected a missing module
     * or app component; initialize() therefore never reads a null from the builder.
     */
    private DaggerHealthComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Returns the ComponentBuilder subtype, but appModule() and appComponent() are declared on
     * Builder and return Builder, so after the first setter the chain is typed as Builder, and
     * build() returns the HealthComponent interface rather than this class.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * The same as builder(), under the name most health screens use.
     */
    public static ComponentBuilder newBuilder() {
        // Each call yields an independent builder, so two components built this way hold separate
        // result handler and protocol singletons.
        return new ComponentBuilder();
    }

    /**
     * Runs once from the constructor and must finish before any inject() call, because the helpers
     * read appComponent and both DoubleCheck providers without null checks.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        // DoubleCheck makes the provider lazy and memoizing: the factory runs on the first get(),
        // which comes from the first providePresenter() call, and the result is reused for every
        // later presenter; concurrent first calls still yield a single instance.
        this.resultHandlerProvider = DoubleCheck.provider(BloodPressureModule_ProvideResultHandlerFactory.create(builder.appModule));
        // Must be assigned before the next statement, because the protocol factory receives this
        // field's current value; swapping the two lines would hand the factory a null provider.
        this.applicationProvider = new ApplicationProvider(builder.appComponent);
        // Lazy like the result handler, so the Application is not requested from appComponent
        // until a BloodPressureMeasureFragment is first injected.
        this.bloodPressureProtocolProvider = DoubleCheck.provider(
                BloodPressureModule_ProvideBloodPressureProtocolFactory.create(builder.appModule,applicationProvider));
    }

    /**
     * Builds a new HealthRecordApi on every call from the repository manager and Gson exposed by
     * the app component. Both are checked, so a null fails with NullPointerException at injection
     * time rather than later inside the API.
     */
    private HealthRecordApi provideHealthRecordApi() {
        RepositoryManager repositoryManager = appComponent.getRepositoryManager();
        Preconditions.checkNotNull(repositoryManager, "Cannot return null from a non-@Nullable component method");  // 调用方法为null，则抛出异常：Cannot return null from a non-@Nullable component method
        // Gson is fetched only after the repository manager passes its check, so when both are
        // null the failure comes from the repository manager and getGson() is never called.
        com.google.gson.Gson gson = appComponent.getGson();
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable component method");
        return new HealthRecordApi(repositoryManager, gson);
    }

    /**
     * Every call makes a new BloodPressureRequest, whichever screen asks. Arguments are evaluated
     * left to right, so the memoized ResultHandler is created on first use before the repository
     * manager and Gson are checked. If either check throws, the handler stays memoized for later
     * presenters.
     */
    private BloodPressureRequest providePresenter() {
        return new BloodPressureRequest(resultHandlerProvider.get(), provideHealthRecordApi());
    }

    /**
     * Each public overload only forwards to a private helper and discards the instance it returns,
     * since these interface methods are void.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(FetalHeartMeasureFragment fragment) {
        injectFetalHeartMeasureFragment(fragment);
    }

    /**
     * The only helper that injects a user and no presenter. The user is read into a local and
     * checked first, so a null user throws before the fragment is touched.
     */
    private FetalHeartMeasureFragment injectFetalHeartMeasureFragment(FetalHeartMeasureFragment fragment) {
        User user = appComponent.getUser();
        Preconditions.checkNotNull(user, "Cannot return null from a non-@Nullable component method");
        FetalHeartMeasureFragmentAccessor.setUser(fragment, user);
        return fragment;
    }

    @Override
    public void inject(BloodPressureMeasureFragment bloodPressureMeasureFragment) {
        injectBloodPressureMeasureFragment(bloodPressureMeasureFragment);
    }

    @Override
    public void inject(HealthFragment fragment) {
        injectHealthFragment(fragment);
    }

    @Override
    public void inject(CustomHealthRecordActivity customHealthRecordActivity) {
        injectCustomHealthRecordActivity(customHealthRecordActivity);
    }

    @Override
    public void inject(CustomLostWeightRecordActivity customLostWeightRecordActivity) {
        injectCustomLostWeightRecordActivity(customLostWeightRecordActivity);
    }

    private BloodPressureMeasureFragment injectBloodPressureMeasureFragment(BloodPressureMeasureFragment fragment) {
        // The device is set first, so the first injection of this fragment creates the protocol
        // and reads the Application even if the user check on the next line then throws.
        BloodPressureMeasureFragmentInjector.injectDevice(fragment, bloodPressureProtocolProvider.get());
        BloodPressureMeasureFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        // The presenter comes last and is built only after the user has passed its null check.
        BloodPressureMeasureFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    @Override
    public void inject(MyDevicesActivity myDevicesActivity) {
        injectMyDevicesActivity(myDevicesActivity);
    }

    @Override
    public void inject(MyHealthFragment myHealthFragment) {
        injectAboutMeFragment(myHealthFragment);
    }

    @Override
    public void inject(HealthDataDetailFragment healthDataDetailFragment) {
        injectAboutMeSettingsFragment(healthDataDetailFragment);
    }

    @Override
    public void inject(MyHealthPlanActivity myHealthPlanActivity) {
        injectMyHealthPlanActivity(myHealthPlanActivity);
    }

    @Override
    public void inject(FetalHeartDetailFragment fragment) {
        injectFetalHeartDetailFragment(fragment);
    }

    @Override
    public void inject(FetalHeartHistoryFragment fragment) {
        injectFetalHeartHistoryFragment(fragment);
    }

    @Override
    public void inject(BloodSugarHistoryRecordsFragment fragment) {
        injectBloodSugarHistoryRecordsFragment(fragment);
    }

    @Override
    public void inject(BloodSugarInputFragment fragment) {
        injectBloodSugarInputFragment(fragment);
    }

    @Override
    public void inject(BloodPressureHistoryRecordsFragment fragment) {
        injectBloodPressureHistoryRecordsFragment(fragment);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
        // Same check as the fetal heart measure helper, written inline: checkNotNull returns its
        // argument, so either the user goes straight to the setter or a NullPointerException with
        // the given message is thrown first.
        MainActivityAccessor.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MainActivityAccessor.setPresenter(instance, providePresenter());
        return instance;
    }

    private HealthFragment injectHealthFragment(HealthFragment fragment) {
        // Unlike the other helpers, this one injects the presenter before the user. A null user
        // therefore throws only after a presenter has already been built and set on the fragment.
        HealthFragmentInjector.injectPresenter(fragment, providePresenter());
        HealthFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        return fragment;
    }

    @Override
    public void inject(DietRecordMainActivity activity) {
        injectDietRecordMainActivity(activity);
    }

    @Override
    public void inject(DietRecordHistoryFragment fragment) {
        injectDietRecordHistoryFragment(fragment);
    }

    @Override
    public void inject(DietAddDiyFoodActivity activity) {
        injectDietAddDiyFoodActivity(activity);
    }

    @Override
    public void inject(DietDiyFoodListActivity activity) {
        injectDietDiyFoodListActivity(activity);
    }

    @Override
    public void inject(WeightRecordMainActivity activity) {
        injectWeightRecordMainActivity(activity);
    }

    private CustomHealthRecordActivity injectCustomHealthRecordActivity(CustomHealthRecordActivity instance) {
        // User first, then presenter, the order most helpers use. A null user throws before
        // providePresenter() runs, so a screen that fails injection never causes a presenter to be
        // built.
        CustomHealthRecordActivityInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        CustomHealthRecordActivityInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    @Override
    public void inject(WeightRecordHistoryFragment fragment) {
        injectWeightRecordHistoryFragment(fragment);
    }

    @Override
    public void inject(StepRecordHistoryFragment fragment) {
        injectStepRecordHistoryFragment(fragment);
    }

    @Override
    public void inject(MotionPathFragment fragment) {
        injectMotionPathFragment(fragment);
    }

    @Override
    public void inject(PathHistoryFragment fragment) {
        injectPathHistoryFragment(fragment);
    }

    @Override
    public void inject(PathDetailsFragment fragment) {
        injectPathDetailsFragment(fragment);
    }

    @Override
    public void inject(SportsRecordMainActivity activity) {
        injectSportsRecordMainActivity(activity);
    }

    private CustomLostWeightRecordActivity injectCustomLostWeightRecordActivity(
            CustomLostWeightRecordActivity instance) {
        CustomLostWeightRecordActivityInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        // Each call to providePresenter() here and in the other helpers builds a separate
        // HealthRecordApi, so presenters on different screens never share one.
        CustomLostWeightRecordActivityInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    @Override
    public void inject(SportsAddDiyFoodActivity activity) {
        injectSportsAddDiyFoodActivity(activity);
    }

    @Override
    public void inject(SportsDiyListActivity activity) {
        injectSportsDiyListActivity(activity);
    }

    @Override
    public void inject(SportsRecordHistoryFragment fragment) {
        injectSportsRecordHistoryFragment(fragment);
    }

    @Override
    public void inject(SportsDayRecordDetailFragment fragment) {
        injectSportsDayRecordDetailFragment(fragment);
    }

    @Override
    public void inject(MedicalReportActivity activity) {
        injectMedicalReportActivity(activity);
    }

    @Override
    public void inject(MedicalReportSubmitActivity activity) {
        injectMedicalReportSubmitActivity(activity);
    }

    /**
     * Receives the same BloodPressureRequest type as every other screen; the device protocol goes
     * only to BloodPressureMeasureFragment.
     */
    private MyDevicesActivity injectMyDevicesActivity(MyDevicesActivity instance) {
        MyDevicesActivityInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MyDevicesActivityInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    @Override
    public void inject(StepMainActivity activity) {
        injectStepMainActivity(activity);
    }

    /*
     * MyHealthFragment
     */
    private MyHealthFragment injectAboutMeFragment(MyHealthFragment instance) {
        // Reached from inject(MyHealthFragment). The helper name and the type it injects differ,
        // so trace this screen by parameter type.
        MyHealthFragmentSetters.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MyHealthFragmentSetters.setPresenter(instance, providePresenter());
        return instance;
    }

    /*
     * HealthDataDetailFragment
     */
    private HealthDataDetailFragment injectAboutMeSettingsFragment(HealthDataDetailFragment instance) {
        // Reached from inject(HealthDataDetailFragment), and wired with the same
        // user-then-presenter pair.
        HealthDataDetailFragmentSetters.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        HealthDataDetailFragmentSetters.setPresenter(instance, providePresenter());
        return instance;
    }

    /*
     * MyHealthPlanActivity
     */
    private MyHealthPlanActivity injectMyHealthPlanActivity(MyHealthPlanActivity activity) {
        // This injector class uses inject-prefixed methods rather than set-prefixed ones; the
        // values and their order match the setter-based helpers.
        MyHealthPlanActivityInjector.injectUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MyHealthPlanActivityInjector.injectPresenter(activity, providePresenter());
        return activity;
    }


    private FetalHeartDetailFragment injectFetalHeartDetailFragment(FetalHeartDetailFragment fragment) {
        // Unlike the fetal heart measure fragment, the detail fragment also receives a presenter.
        FetalHeartDetailFragmentAccessor.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        FetalHeartDetailFragmentAccessor.setPresenter(fragment, providePresenter());
        return fragment;
    }

    private FetalHeartHistoryFragment injectFetalHeartHistoryFragment(FetalHeartHistoryFragment fragment) {
        // The setter class here is FetalHistoryFragmentAccessor, whose name differs from the
        // fragment's; it receives the usual user and presenter.
        FetalHistoryFragmentAccessor.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        FetalHistoryFragmentAccessor.setPresenter(fragment, providePresenter());
        return fragment;
    }


    private BloodSugarHistoryRecordsFragment injectBloodSugarHistoryRecordsFragment(BloodSugarHistoryRecordsFragment fragment) {
        BloodSugarHistoryRecordsFragmentSetters.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        // The blood sugar setter classes call their presenter setter setRecordPresenter, but the
        // value is the same BloodPressureRequest that the other screens get.
        BloodSugarHistoryRecordsFragmentSetters.setRecordPresenter(fragment, providePresenter());
        return fragment;
    }

    private BloodSugarInputFragment injectBloodSugarInputFragment(BloodSugarInputFragment fragment) {
        BloodSugarInputFragmentSetters.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        BloodSugarInputFragmentSetters.setRecordPresenter(fragment, providePresenter());
        return fragment;
    }

    private BloodPressureHistoryRecordsFragment injectBloodPressureHistoryRecordsFragment(
            BloodPressureHistoryRecordsFragment fragment) {
        // The history fragment gets user and presenter only; unlike the measure fragment, no
        // device protocol is set.
        BloodPressureHistoryRecordsFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        BloodPressureHistoryRecordsFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    private DietRecordMainActivity injectDietRecordMainActivity(DietRecordMainActivity instance) {
        // The four diet helpers are independent of each other: injecting the main activity and
        // then its history fragment builds two presenters and reads the user twice.
        DietRecordMainInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        DietRecordMainInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    private DietRecordHistoryFragment injectDietRecordHistoryFragment(DietRecordHistoryFragment fragment) {
        DietRecordHistoryFragmentInjector.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        DietRecordHistoryFragmentInjector.setPresenter(fragment, providePresenter());
        return fragment;
    }

    private DietAddDiyFoodActivity injectDietAddDiyFoodActivity(DietAddDiyFoodActivity instance) {
        DietAddDiyFoodInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        DietAddDiyFoodInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    private DietDiyFoodListActivity injectDietDiyFoodListActivity(DietDiyFoodListActivity instance) {
        DietDiyFoodListInjector.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        DietDiyFoodListInjector.setPresenter(instance, providePresenter());
        return instance;
    }

    private WeightRecordMainActivity injectWeightRecordMainActivity(WeightRecordMainActivity activity) {
        // Fetches the user again rather than reusing one read earlier for another screen.
        WeightRecordMainActivityAccessor.setUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        WeightRecordMainActivityAccessor.setPresenter(activity, providePresenter());
        return activity;
    }

    private WeightRecordHistoryFragment injectWeightRecordHistoryFragment(WeightRecordHistoryFragment instance) {
        WeightRecordHistoryFragmentInjector.injectUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        WeightRecordHistoryFragmentInjector.injectPresenter(instance, providePresenter());
        return instance;
    }

    private StepRecordHistoryFragment injectStepRecordHistoryFragment(StepRecordHistoryFragment fragment) {
        // The step fragments for record history, motion path, path history and path details are
        // all wired the same way, with nothing beyond user and presenter.
        StepRecordHistoryFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        StepRecordHistoryFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    private MotionPathFragment injectMotionPathFragment(MotionPathFragment fragment) {
        MotionPathFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MotionPathFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    private PathHistoryFragment injectPathHistoryFragment(PathHistoryFragment fragment) {
        PathHistoryFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        PathHistoryFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    private PathDetailsFragment injectPathDetailsFragment(PathDetailsFragment fragment) {
        PathDetailsFragmentInjector.injectUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        PathDetailsFragmentInjector.injectPresenter(fragment, providePresenter());
        return fragment;
    }

    private SportsRecordMainActivity injectSportsRecordMainActivity(SportsRecordMainActivity activity) {
        SportsRecordMainActivityInjector.injectUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SportsRecordMainActivityInjector.injectPresenter(activity, providePresenter());
        return activity;
    }

    private SportsAddDiyFoodActivity injectSportsAddDiyFoodActivity(SportsAddDiyFoodActivity activity) {
        // Wired exactly like the diet add activity: user first, then a new presenter.
        SportsAddDiyFoodActivityInjector.injectUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SportsAddDiyFoodActivityInjector.injectPresenter(activity, providePresenter());
        return activity;
    }

    private SportsDiyListActivity injectSportsDiyListActivity(SportsDiyListActivity activity) {
        SportsDiyListActivityInjector.injectUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SportsDiyListActivityInjector.injectPresenter(activity, providePresenter());
        return activity;
    }

    private SportsRecordHistoryFragment injectSportsRecordHistoryFragment(SportsRecordHistoryFragment fragment) {
        // The sports history and day-detail fragments use set-prefixed injector methods, while the
        // sports activities above use inject-prefixed ones; the values passed are the same.
        SportsRecordHistoryFragmentInjector.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SportsRecordHistoryFragmentInjector.setPresenter(fragment, providePresenter());
        return fragment;
    }

    private SportsDayRecordDetailFragment injectSportsDayRecordDetailFragment(SportsDayRecordDetailFragment fragment) {
        SportsDayRecordDetailFragmentInjector.setUser(fragment, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SportsDayRecordDetailFragmentInjector.setPresenter(fragment, providePresenter());
        return fragment;
    }

    private MedicalReportActivity injectMedicalReportActivity(MedicalReportActivity activity) {
        // The two medical report screens each receive a separate BloodPressureRequest; only the
        // ResultHandler inside them is shared.
        MedicalReportActivityInjector.setUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MedicalReportActivityInjector.setPresenter(activity, providePresenter());
        return activity;
    }

    private MedicalReportSubmitActivity injectMedicalReportSubmitActivity(MedicalReportSubmitActivity activity) {
        MedicalReportSubmitActivityInjector.setUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MedicalReportSubmitActivityInjector.setPresenter(activity, providePresenter());
        return activity;
    }

    private StepMainActivity injectStepMainActivity(StepMainActivity activity) {
        // The last helper, with the same order as most others: a null user throws before any
        // presenter is built.
        StepMainActivityAccessor.setUser(activity, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        StepMainActivityAccessor.setPresenter(activity, providePresenter());
        return activity;
    }

    /**
     * Adapts AppComponent.getApplication() to the Provider interface the protocol factory takes,
     * throwing NullPointerException with the component message whenever that call returns null.
     */
    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            Application application = appComponent.getApplication();
            Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
            return application;
        }
    }

    /**
     * Both setters reject null immediately, so build() can fail only for a setter that was never
     * called.
     */
    public static class Builder {
        private BloodPressureModule appModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked before the app component, so when neither is set the
         * IllegalStateException names BloodPressureModule.
         */
        public HealthComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(BloodPressureModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            // Passes the builder itself; initialize() copies the app component and hands the
            // module to the factories, so changing the builder after build() does not affect this
            // component.
            return new DaggerHealthComponent(this);
        }

        public Builder appModule(BloodPressureModule appModule) {
            // checkNotNull without a message throws NullPointerException at the call site; for
            // example, appModule(null) fails right away rather than at build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Calling a setter twice keeps the last value; only the values present when build()
            // runs are used.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Builder under the name the health screens declare; it adds nothing to Builder.
     */
    public static final class ComponentBuilder extends Builder {
    }
}
