/*
 * Supplies the greenDAO open helper. Each get() fetches the application from its provider and has
 * DataModule build a new helper for the "yuyi-db" database, so repeated calls give separate
 * helpers unless the caller reuses one.
 */
package app.di;

import android.app.Application;

import org.greenrobot.greendao.database.DatabaseOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideDatabaseOpenHelper(): a new DatabaseOpenHelper on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideDatabaseOpenHelperFactory implements Factory<DatabaseOpenHelper> {
    private final DataModule module;

    private final Provider<Application> applicationProvider;

    public DataModuleProvideDatabaseOpenHelperFactory(DataModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DatabaseOpenHelper get() {
        // The application is fetched before the module is called; a null helper throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideDatabaseOpenHelper(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideDatabaseOpenHelperFactory create(DataModule module, Provider<Application> applicationProvider) {
        return new DataModuleProvideDatabaseOpenHelperFactory(module, applicationProvider);
    }
}
