/*
 * Builds the app's storage and network objects as two chains: the application yields an open
 * helper, then a writable database, a DaoMaster and sessions; it also yields a disk cache, an
 * OkHttp client on it and, with Gson, a Retrofit NetService. RepositoryManager joins the network
 * service with the DaoMaster. Each method makes a new object from its arguments, so one shared
 * database or client relies on the caller reusing results.
 */
package app.di;

import android.app.Application;

import app.support.config.ServerConfig;

import com.google.gson.Gson;
import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.db.DaoMaster;
import com.zd.yuyi.repository.db.DaoSession;
import com.zd.yuyi.repository.net.NetService;
import com.zd.yuyi.repository.net.gson.CustomGsonConverterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Storage and network bindings: the local greenDAO database and the Retrofit service of the
 * app's server (address from {@link ServerConfig}).
 */
public class DataModule {

    static final String DATABASE_NAME = "yuyi-db";

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the upper bound of the disk cache; computed as int,
     * then widened to long.
     */
    static final long HTTP_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Applied to connect, read and write separately, so one whole request can run longer than 15
     * seconds in total.
     */
    static final int TIMEOUT_SECONDS = 15;

    public DatabaseOpenHelper provideDatabaseOpenHelper(Application application) {
        return new DaoMaster.DevOpenHelper(application, DATABASE_NAME);
    }

    public Database provideDatabase(DatabaseOpenHelper helper) {
        // Opens the database file, creating it on first use, so this does disk work on the calling
        // thread.
        return helper.getWritableDb();
    }

    public DaoMaster provideDaoMaster(Database database) {
        return new DaoMaster(database);
    }

    public DaoSession provideDaoSession(DaoMaster daoMaster) {
        // Each call starts a new session with its own entity cache over the same database.
        return daoMaster.newSession();
    }

    public Cache provideHttpCache(Application application) {
        // Stored in an "http" folder under the app's cache directory, which the system may clear
        // when storage runs low.
        return new Cache(new File(application.getCacheDir(), "http"), HTTP_CACHE_SIZE);
    }

    public OkHttpClient provideOkHttpClient(Cache cache) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    public NetService provideNetService(OkHttpClient okHttpClient, Gson gson) {
        // The base URL from ServerConfig must end with a slash, or Retrofit throws
        // IllegalArgumentException while building.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(CustomGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit implements the NetService interface at run time; its calls go through the
        // client above, and the call adapter lets its methods return RxJava 2 types.
        return retrofit.create(NetService.class);
    }

    /**
     * Takes the DaoMaster rather than a session, so the manager works from the database root.
     */
    public RepositoryManager provideRepositoryManager(NetService netService, DaoMaster daoMaster) {
        return new RepositoryManager(netService, daoMaster);
    }
}
