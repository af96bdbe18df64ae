package com.wp.wpim.entity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the IM database: a MessageDao and a ContactDao, each with its own copy of the
 * DaoConfig so that identity scopes are per session.
 */
public class DaoSession extends AbstractDaoSession {

    private final MessageDao messageDao;
    private final ContactDao contactDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        DaoConfig messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(Message.class, messageDao);

        DaoConfig contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);
        contactDao = new ContactDao(contactDaoConfig, this);
        registerDao(Contact.class, contactDao);
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }
}
