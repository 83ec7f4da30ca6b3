/*
 * Supplies a DaoSession. Each get() asks its provider for a DaoMaster and opens a new session on
 * it through DataModule, so two calls give two sessions, each with its own entity cache.
 */
package app.di;

import com.zd.yuyi.repository.db.DaoMaster;
import com.zd.yuyi.repository.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideDaoSession(): a new DaoSession on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideDaoSessionFactory implements Factory<DaoSession> {
    private final DataModule module;

    private final Provider<DaoMaster> daoMasterProvider;

    public DataModuleProvideDaoSessionFactory(DataModule module, Provider<DaoMaster> daoMasterProvider) {
        this.module = module;
        this.daoMasterProvider = daoMasterProvider;
    }

    @Override
    public DaoSession get() {
        // A null session throws NullPointerException with this message rather than reaching the
        // injected class.
        return Preconditions.checkNotNull(module.provideDaoSession(daoMasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideDaoSessionFactory create(DataModule module, Provider<DaoMaster> daoMasterProvider) {
        return new DataModuleProvideDaoSessionFactory(module, daoMasterProvider);
    }
}
