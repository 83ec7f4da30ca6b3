/*
 * Builds a per-screen injector that fills each supported fragment with a User and a presenter.
 * FragmentBuilder requires an AppConfigModule and an AppComponent, and initialize keeps the app
 * component and wraps the module's ResultHandler factory in a caching provider. Each public inject
 * method forwards to a private injectMembers overload chosen by the fragment's type. That overload
 * sets the user first and then a presenter built by getConsultationRequest from the shared
 * ResultHandler and a fresh ConsultationRepository.
 */
package app.di2;

import app.consultation.ConsultationRepository;
import app.device.request.DeviceSettingRequest;
import app.di.AppConfigModule;
import app.di.AppConfigModuleProvideResultHandlerFactory;
import app.net.base.ResultHandler;

import com.zd.yuyi.mvp.view.fragment.aboutme.HistoryRecordFragment;
import com.zd.yuyi.mvp.view.fragment.aboutme.HistoryRecordFragmentSetters;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationDetailInjector;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationSubmitFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.ConsulationSubmitFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.consulation.FollowUpDetailFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.FollowUpDetailFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.consulation.HealthPlanFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.HealthPlanFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.consulation.WaitForPaymentFragment;
import com.zd.yuyi.mvp.view.fragment.consulation.WaitForPaymentFragmentInjector;
import com.zd.yuyi.mvp.view.fragment.sign.DoctorMainPageFragment;
import com.zd.yuyi.mvp.view.fragment.sign.DoctorMainPageInjector;
import com.zd.yuyi.mvp.view.fragment.sign.HospitalDetailFragment;
import com.zd.yuyi.mvp.view.fragment.sign.HospitalNameFragment;
import com.zd.yuyi.mvp.view.fragment.sign.HospitalNameFragmentFieldSetter;
import com.zd.yuyi.mvp.view.fragment.sign.MapFragment;
import com.zd.yuyi.mvp.view.fragment.sign.MapFragmentFieldSetter;
import com.zd.yuyi.mvp.view.fragment.sign.MyDoctorFragment;
import com.zd.yuyi.mvp.view.fragment.sign.MyDoctorFragmentFieldSetter;
import com.zd.yuyi.mvp.view.fragment.sign.NearbyHospitalFragment;
import com.zd.yuyi.mvp.view.fragment.sign.NearbyHospitalFragmentFieldSetter;
import com.zd.yuyi.mvp.view.fragment.sign.SignFragmentFieldSetter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A per-screen graph built on top of an AppComponent. Only the ResultHandler is cached here. The
 * user, RepositoryManager and Gson come from the app component, and each injection gets a newly
 * built presenter.
 */
public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * Set once in initialize and never reassigned; every injection and every repository build goes
     * through it.
     */
    private AppComponent appComponent;

    /**
     * DoubleCheck caches the first ResultHandler, so all presenters built by this component share
     * one, while a separate DaggerFragmentComponent holds its own cache.
     */
    private Provider<ResultHandler> resultHandlerProvider;

    /**
     * Private, so FragmentBuilder.build() is the only way to obtain an instance.
     */
    private DaggerFragmentComponent(DaggerFragmentComponent.FragmentBuilder fragmentBuilder) {
        initialize(fragmentBuilder);
    }

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    /**
     * Builds a new repository on each call from the app component's RepositoryManager and Gson;
     * Preconditions.checkNotNull turns a null from either getter into a NullPointerException with
     * the given message instead of passing null into the constructor.
     */
    private ConsultationRepository getConsultationRepository() {
        return new ConsultationRepository(
                Preconditions.checkNotNull(appComponent.getRepositoryManager(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method")
        );
    }

    /**
     * Returns a new DeviceSettingRequest every time, so two fragments injected from the same
     * component get different presenter objects that share only the cached ResultHandler and
     * whatever the app component returns for RepositoryManager and Gson.
     */
    private DeviceSettingRequest getConsultationRequest() {
        return new DeviceSettingRequest(resultHandlerProvider.get(), getConsultationRepository());
    }


    /**
     * Only the constructor calls this, after build() has checked both builder fields, so
     * appComponent and resultHandlerProvider are non-null once construction finishes.
     */
    private void initialize(final DaggerFragmentComponent.FragmentBuilder fragmentBuilder) {
        this.appComponent = fragmentBuilder.appComponent;

        // The factory is created now, but the ResultHandler itself is not produced until the first
        // presenter is built.
        this.resultHandlerProvider = DoubleCheck.provider(AppConfigModuleProvideResultHandlerFactory.create(fragmentBuilder.fragmentModule));
    }

    @Override
    public void injectHistoryRecord(HistoryRecordFragment historyRecordFragment) {
        injectMembers(historyRecordFragment);
    }

    /**
     * The user is fetched and null-checked before the presenter is built, so a null user throws
     * NullPointerException without creating a DeviceSettingRequest; a non-null user is set on the
     * fragment before its presenter.
     */
    private HistoryRecordFragment injectMembers(HistoryRecordFragment instance) {
        HistoryRecordFragmentSetters.setUser(instance, Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        HistoryRecordFragmentSetters.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    @Override
    public void injectConsulationDetail(ConsulationDetailFragment consulationDetailFragment) {
        injectMembers(consulationDetailFragment);
    }

    @Override
    public void injectFollowUpDetail(FollowUpDetailFragment followUpDetailFragment) {
        injectMembers(followUpDetailFragment);
    }

    @Override
    public void injectMap(MapFragment mapFragment) {
        injectMembers(mapFragment);
    }

    /**
     * The parameter is a HospitalDetailFragment, so this routes to the overload that writes
     * through SignFragmentFieldSetter rather than a setter class named after the fragment.
     */
    @Override
    public void injectSignPage(HospitalDetailFragment signPageFragment) {
        injectMembers(signPageFragment);
    }

    @Override
    public void injectDoctorMainPage(DoctorMainPageFragment doctorMainPageFragment) {
        injectMembers(doctorMainPageFragment);
    }

    @Override
    public void injectConsulation(ConsulationFragment consulationFragment) {
        injectMembers(consulationFragment);
    }

    /**
     * Same two steps as the other overloads: the user from the app component, then a new
     * presenter; only the setter class differs.
     */
    private ConsulationDetailFragment injectMembers(ConsulationDetailFragment instance) {
        ConsulationDetailInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ConsulationDetailInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    @Override
    public void injectConsulationSubmit(ConsulationSubmitFragment consulationSubmitFragment) {
        injectMembers(consulationSubmitFragment);
    }

    @Override
    public void injectMyDoctor(MyDoctorFragment myDoctorFragment) {
        injectMembers(myDoctorFragment);
    }

    @Override
    public void injectWaitForPayment(WaitForPaymentFragment waitForPaymentFragment) {
        injectMembers(waitForPaymentFragment);
    }

    @Override
    public void injectHealthPlan(HealthPlanFragment healthPlanFragment) {
        injectMembers(healthPlanFragment);
    }

    @Override
    public void injectSignPicker(HospitalNameFragment hospitalNameFragment) {
        injectMembers(hospitalNameFragment);
    }

    @Override
    public void injectSignForm(NearbyHospitalFragment nearbyHospitalFragment) {
        injectMembers(nearbyHospitalFragment);
    }

    private FollowUpDetailFragment injectMembers(FollowUpDetailFragment instance) {
        FollowUpDetailFragmentInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        FollowUpDetailFragmentInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    /**
     * MapFragment gets the same kind of presenter, a DeviceSettingRequest, as every other fragment
     * here.
     */
    private MapFragment injectMembers(MapFragment instance) {
        MapFragmentFieldSetter.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MapFragmentFieldSetter.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    private HospitalDetailFragment injectMembers(HospitalDetailFragment instance) {
        SignFragmentFieldSetter.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        SignFragmentFieldSetter.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    private DoctorMainPageFragment injectMembers(DoctorMainPageFragment instance) {
        DoctorMainPageInjector.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        DoctorMainPageInjector.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    private ConsulationFragment injectMembers(ConsulationFragment instance) {
        ConsulationFragmentInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ConsulationFragmentInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    /**
     * As elsewhere, each call builds a fresh ConsultationRepository as well as a fresh presenter.
     */
    private ConsulationSubmitFragment injectMembers(ConsulationSubmitFragment instance) {
        ConsulationSubmitFragmentInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        ConsulationSubmitFragmentInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    private MyDoctorFragment injectMembers(MyDoctorFragment instance) {
        MyDoctorFragmentFieldSetter.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        MyDoctorFragmentFieldSetter.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    private WaitForPaymentFragment injectMembers(WaitForPaymentFragment instance) {
        WaitForPaymentFragmentInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        WaitForPaymentFragmentInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    private HealthPlanFragment injectMembers(HealthPlanFragment instance) {
        HealthPlanFragmentInjector.injectUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        HealthPlanFragmentInjector.injectPresenter(instance, getConsultationRequest());
        return instance;
    }

    /**
     * Injecting the same fragment twice calls the setters again with a newly built presenter;
     * nothing here checks for an earlier injection.
     */
    private HospitalNameFragment injectMembers(HospitalNameFragment instance) {
        HospitalNameFragmentFieldSetter.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        HospitalNameFragmentFieldSetter.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    /**
     * Adding a fragment to FragmentComponent needs a matching public method here and an overload
     * like this one, or the public method has no injectMembers to call.
     */
    private NearbyHospitalFragment injectMembers(NearbyHospitalFragment instance) {
        NearbyHospitalFragmentFieldSetter.setUser(instance,
                Preconditions.checkNotNull(appComponent.getUser(), "Cannot return null from a non-@Nullable component method"));
        NearbyHospitalFragmentFieldSetter.setPresenter(instance, getConsultationRequest());
        return instance;
    }

    /**
     * Collects the two required inputs; each setter returns this for chaining, and build() can be
     * called more than once, each time creating a separate component with its own ResultHandler
     * cache.
     */
    public static final class FragmentBuilder {
        private AppConfigModule fragmentModule;

        private AppComponent appComponent;

        private FragmentBuilder() {
        }

        /**
         * fragmentModule is checked first, so when neither field is set the exception names
         * AppConfigModule; neither field has a default, unlike DaggerAppComponent's dataModule.
         */
        public FragmentComponent build() {
            if (fragmentModule == null) {
                throw new IllegalStateException(AppConfigModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        /**
         * Null is rejected immediately with NullPointerException; a second call replaces the
         * earlier module.
         */
        public FragmentBuilder setFragmentModule(AppConfigModule fragmentModule) {
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        /**
         * This stores the reference itself. The user, RepositoryManager and Gson are read from
         * it again at each injection, so all fragments see the instances cached by that app
         * component.
         */
        public FragmentBuilder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }




}
