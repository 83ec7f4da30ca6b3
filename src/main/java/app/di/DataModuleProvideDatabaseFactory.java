/*
 * Supplies the Database. Each get() takes an open helper from its provider and calls
 * DataModule.provideDatabase, which asks that helper for its writable database, creating the file
 * on first use.
 */
package app.di;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideDatabase(): a new Database on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideDatabaseFactory implements Factory<Database> {
    private final DataModule module;

    private final Provider<DatabaseOpenHelper> helperProvider;

    public DataModuleProvideDatabaseFactory(DataModule module, Provider<DatabaseOpenHelper> helperProvider) {
        this.module = module;
        this.helperProvider = helperProvider;
    }

    @Override
    public Database get() {
        // Fetching the helper and opening the database both happen here, on the thread that calls
        // get().
        return Preconditions.checkNotNull(module.provideDatabase(helperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideDatabaseFactory create(DataModule module, Provider<DatabaseOpenHelper> helperProvider) {
        return new DataModuleProvideDatabaseFactory(module, helperProvider);
    }
}
