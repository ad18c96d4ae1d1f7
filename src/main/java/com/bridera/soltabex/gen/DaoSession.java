/*
 * Builds the one BillEntityDao of a greenDAO session and registers it for BillEntity so generic
 * session calls reach it. Each session clones the shared config, giving it its own identity scope,
 * which clear empties.
 */
package com.bridera.soltabex.gen;

import com.soltabex.greendao.entity.BillEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig billEntityDaoConfig;

    private final BillEntityDao billEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // daoConfigMap must contain BillEntityDao.class; cloning keeps this session's identity
        // scope apart from other sessions built from the same map.
        billEntityDaoConfig = daoConfigMap.get(BillEntityDao.class).clone();
        billEntityDaoConfig.initIdentityScope(type);

        billEntityDao = new BillEntityDao(billEntityDaoConfig, this);

        registerDao(BillEntity.class, billEntityDao);
    }
    
    public void clear() {
        billEntityDaoConfig.clearIdentityScope();
    }

    public BillEntityDao getBillEntityDao() {
        return billEntityDao;
    }

}
