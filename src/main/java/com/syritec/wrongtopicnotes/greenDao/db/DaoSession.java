/*
 * Builds the two DAOs for notebooks and questions over one database and one identity-scope type.
 * Each DAO is registered under its entity class, so the session's generic insert, load and delete
 * calls find the right one. Each DAO works on its own clone of the master's config, so the entity
 * cache it keeps belongs to this session only.
 */
package com.syritec.wrongtopicnotes.greenDao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;

// Written by hand in the form greenDAO's generator gives (no generator runs in this Maven build).

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wrongTopicDaoConfig;
    private final DaoConfig wrongTopicItemDaoConfig;

    private final WrongTopicDao wrongTopicDao;
    private final WrongTopicItemDao wrongTopicItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the config map that DaoMaster holds
        // and that later sessions clone again.
        wrongTopicDaoConfig = daoConfigMap.get(WrongTopicDao.class).clone();
        wrongTopicDaoConfig.initIdentityScope(type);

        wrongTopicItemDaoConfig = daoConfigMap.get(WrongTopicItemDao.class).clone();
        wrongTopicItemDaoConfig.initIdentityScope(type);

        wrongTopicDao = new WrongTopicDao(wrongTopicDaoConfig, this);
        wrongTopicItemDao = new WrongTopicItemDao(wrongTopicItemDaoConfig, this);

        registerDao(WrongTopic.class, wrongTopicDao);
        registerDao(WrongTopicItem.class, wrongTopicItemDao);
    }

    /**
     * Empties both entity caches, so later loads read rows from the database again instead of
     * returning objects already held in memory.
     */
    public void clear() {
        wrongTopicDaoConfig.clearIdentityScope();
        wrongTopicItemDaoConfig.clearIdentityScope();
    }

    public WrongTopicDao getWrongTopicDao() {
        return wrongTopicDao;
    }

    public WrongTopicItemDao getWrongTopicItemDao() {
        return wrongTopicItemDao;
    }

}
