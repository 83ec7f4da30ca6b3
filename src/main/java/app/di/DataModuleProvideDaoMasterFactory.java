/*
 * Supplies the DaoMaster. Each get() first pulls a Database from its provider and wraps it in a
 * new DaoMaster through DataModule, so the master shares a database only when that provider
 * returns the same one.
 */
package app.di;

import com.zd.yuyi.repository.db.DaoMaster;
import org.greenrobot.greendao.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideDaoMaster(): a new DaoMaster on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideDaoMasterFactory implements Factory<DaoMaster> {
    private final DataModule module;

    private final Provider<Database> databaseProvider;

    public DataModuleProvideDaoMasterFactory(DataModule module, Provider<Database> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DaoMaster get() {
        // The database is fetched before the module is called; a null master throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideDaoMaster(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideDaoMasterFactory create(DataModule module, Provider<Database> databaseProvider) {
        return new DataModuleProvideDaoMasterFactory(module, databaseProvider);
    }
}
