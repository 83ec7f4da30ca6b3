package com.zd.yuyi.repository;

import com.zd.yuyi.repository.db.DaoMaster;
import com.zd.yuyi.repository.net.NetService;

/**
 * One place for the app's data sources: the server API and the local greenDAO database.
 */
public class RepositoryManager {

    private final NetService netService;
    private final DaoMaster daoMaster;

    public RepositoryManager(NetService netService, DaoMaster daoMaster) {
        this.netService = netService;
        this.daoMaster = daoMaster;
    }

    public NetService getNetService() {
        return netService;
    }
}
