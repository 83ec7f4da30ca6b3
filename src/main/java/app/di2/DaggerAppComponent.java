/*
 * Builds and holds the application-wide object graph: AppBuilder collects the modules, the private
 * constructor wires one caching provider per dependency, and the getters hand out those cached
 * instances. The Application feeds two chains, the database one (open helper, database, DaoMaster,
 * DaoSession) and the HTTP cache, which feeds the OkHttp client. That client and Gson build the
 * NetService, which together with DaoMaster builds the RepositoryManager. Nothing is created until
 * a getter or injectApplication first asks for it, except the session manager, which exists from
 * construction.
 */
package app.di2;

import android.app.Application;

import app.di.ApplicationModule;
import app.di.AppModuleProvideApplicationFactory;
import app.di.AppModuleProvideUserFactory;
import app.di.AppModuleProvideVideoCallManagerFactory;
import app.di.DataModule;
import app.di.DataModuleProvideDaoMasterFactory;
import app.di.DataModuleProvideDaoSessionFactory;
import app.di.DataModuleProvideDatabaseFactory;
import app.di.DataModuleProvideDatabaseOpenHelperFactory;
import app.di.DataModuleProvideHttpCacheFactory;
import app.di.DataModuleProvideNetServiceFactory;
import app.di.DataModuleProvideOkHttpClientFactory;
import app.di.DataModuleProvideRepositoryManagerFactory;
import app.di.GsonModule;
import app.di.GsonModuleProvideGsonFactory;

import com.zd.yuyi.app.DaoSessionHolder;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.mvp.view.activity.video.VideoCallManager;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.db.DaoMaster;
import com.zd.yuyi.repository.db.DaoSession;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.net.NetService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Each provider field is wrapped by DoubleCheck, so its first get() calls the module factory
     * and every later get() returns that same object for the life of this component.
     */
    private Provider<Application> application;

    private Provider<DatabaseOpenHelper> databaseOpenHelper;

    private Provider<Database> database;

    private Provider<DaoMaster> daoMaster;

    private Provider<DaoSession> daoSession;

    private Provider<RepositoryManager> repositoryManager;

    private Provider<NetService> netService;

    private Provider<User> user;

    private Provider<okhttp3.Cache> httpCache;

    private Provider<OkHttpClient> okHttpClient;

    private Provider<com.google.gson.Gson> gson;

    private Provider<VideoCallManager> videoCallManager;

    /**
     * Created eagerly with the component and never passed through a provider, so sessionManager()
     * returns this one instance every time.
     */
    private final com.zd.yuyi.app.SessionManager sessionManager = new com.zd.yuyi.app.SessionManager();

    /**
     * Only build() calls this, after it has ensured that appModule, dataModule and gsonModule are
     * non-null.
     */
    private DaggerAppComponent(DaggerAppComponent.AppBuilder appBuilder) {
        initialize(appBuilder);
    }

    public static DaggerAppComponent.AppBuilder builder() {
        return new DaggerAppComponent.AppBuilder();
    }


    /**
     * Order matters: each factory receives the provider fields already assigned above it, so
     * moving a line above the provider it depends on would hand that factory null. For example,
     * netService needs okHttpClient and gson, and repositoryManager needs netService and
     * daoMaster.
     */
    private void initialize(final DaggerAppComponent.AppBuilder appBuilder) {

        this.application = DoubleCheck.provider(AppModuleProvideApplicationFactory.create(appBuilder.appModule));

        this.databaseOpenHelper = DoubleCheck.provider(DataModuleProvideDatabaseOpenHelperFactory.create(appBuilder.dataModule, application));

        this.database = DoubleCheck.provider(DataModuleProvideDatabaseFactory.create(appBuilder.dataModule, databaseOpenHelper));

        this.daoMaster = DoubleCheck.provider(DataModuleProvideDaoMasterFactory.create(appBuilder.dataModule, database));

        this.daoSession = DoubleCheck.provider(DataModuleProvideDaoSessionFactory.create(appBuilder.dataModule, daoMaster));

        this.httpCache = DoubleCheck.provider(DataModuleProvideHttpCacheFactory.create(appBuilder.dataModule, application));

        this.okHttpClient = DoubleCheck.provider(DataModuleProvideOkHttpClientFactory.create(appBuilder.dataModule, httpCache));

        this.gson = DoubleCheck.provider(GsonModuleProvideGsonFactory.create(appBuilder.gsonModule));

        this.netService = DoubleCheck.provider(DataModuleProvideNetServiceFactory.create(appBuilder.dataModule, okHttpClient, gson));

        this.repositoryManager = DoubleCheck.provider(DataModuleProvideRepositoryManagerFactory.create(appBuilder.dataModule, netService, daoMaster));

        // The user comes from appModule alone and is cached, so getUser() returns the same User
        // object on every call.
        this.user = DoubleCheck.provider(AppModuleProvideUserFactory.create(appBuilder.appModule));

        this.videoCallManager = DoubleCheck.provider(AppModuleProvideVideoCallManagerFactory.create(appBuilder.appModule, application));
    }

    @Override
    public Application getApplication() {
        return application.get();
    }

    @Override
    public VideoCallManager getVideoCallManager() {
        return videoCallManager.get();
    }

    @Override
    public RepositoryManager getRepositoryManager() {
        return repositoryManager.get();
    }

    @Override
    public com.zd.yuyi.app.SessionManager sessionManager() {
        return sessionManager;
    }

    public com.google.gson.Gson getGson() {
        return gson.get();
    }

    /**
     * The first daoSession.get() builds the whole database chain, from the open helper through
     * DaoMaster, if nothing has resolved it yet.
     */
    private YuyiApplication injectYuyiApplication(YuyiApplication instance) {
        DaoSessionHolder.setDaoSession(instance, daoSession.get());
        return instance;
    }

    @Override
    public void injectApplication(YuyiApplication application) {
        // The returned instance is ignored; the only effect is the DAO session being set on the
        // passed application.
        injectYuyiApplication(application);
    }

    @Override
    public User getUser() {
        return user.get();
    }

    public static final class AppBuilder {
        private ApplicationModule appModule;
        private DataModule dataModule;
        private GsonModule gsonModule;

        private AppBuilder() {
        }

        /**
         * appModule is required and has no default. dataModule falls back to a new DataModule.
         * gsonModule has no setter, so it is always a new GsonModule.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            if (gsonModule == null) {
                this.gsonModule = new GsonModule();
            }
            return new DaggerAppComponent(this);
        }

        /**
         * A null module throws NullPointerException here at once rather than failing later in
         * build(); calling a setter twice keeps the last module.
         */
        public DaggerAppComponent.AppBuilder setAppModule(ApplicationModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public DaggerAppComponent.AppBuilder setDataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }
    }
}
