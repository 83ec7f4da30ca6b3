/*
 * Supplies the RepositoryManager that joins network and database access. Each get() pulls a
 * NetService and a DaoMaster from their providers and has DataModule construct a new manager from
 * them, so repeated calls give separate managers unless the caller reuses one.
 */
package app.di;

import com.zd.yuyi.repository.RepositoryManager;
import com.zd.yuyi.repository.db.DaoMaster;
import com.zd.yuyi.repository.net.NetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory of DataModule.provideRepositoryManager(): a new RepositoryManager on each get(); the component caches it with DoubleCheck.
 */
public final class DataModuleProvideRepositoryManagerFactory implements Factory<RepositoryManager> {
    private final DataModule module;

    private final Provider<NetService> netServiceProvider;

    private final Provider<DaoMaster> daoMasterProvider;

    public DataModuleProvideRepositoryManagerFactory(DataModule module, Provider<NetService> netServiceProvider, Provider<DaoMaster> daoMasterProvider) {
        this.module = module;
        this.netServiceProvider = netServiceProvider;
        this.daoMasterProvider = daoMasterProvider;
    }

    @Override
    public RepositoryManager get() {
        // Both providers are asked on every call, the network service first; a null manager throws
        // NullPointerException with this message instead of being injected.
        return Preconditions.checkNotNull(module.provideRepositoryManager(netServiceProvider.get(), daoMasterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static DataModuleProvideRepositoryManagerFactory create(DataModule module, Provider<NetService> netServiceProvider, Provider<DaoMaster> daoMasterProvider) {
        return new DataModuleProvideRepositoryManagerFactory(module, netServiceProvider, daoMasterProvider);
    }
}
