/*
 * Lets code outside YuyiApplication set its package-private DaoSession field.
 */
package com.zd.yuyi.app;

import com.zd.yuyi.repository.db.DaoSession;

public final class DaoSessionHolder {

    public static void setDaoSession(YuyiApplication app, DaoSession session) {
        app.daoSession = session;
    }

}
