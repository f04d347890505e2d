package com.sydato.persistence;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * A session on the app database: one DAO per app entity type, created in the constructor from
 * a clone of its config and registered.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig adHocScheduleItemDaoConfig;
    private final DaoConfig meetingInvitationDaoConfig;

    private final AdHocScheduleItemDao adHocScheduleItemDao;
    private final MeetingInvitationDao meetingInvitationDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        adHocScheduleItemDaoConfig = daoConfigMap.get(AdHocScheduleItemDao.class).clone();
        adHocScheduleItemDaoConfig.initIdentityScope(type);
        meetingInvitationDaoConfig = daoConfigMap.get(MeetingInvitationDao.class).clone();
        meetingInvitationDaoConfig.initIdentityScope(type);

        adHocScheduleItemDao = new AdHocScheduleItemDao(adHocScheduleItemDaoConfig, this);
        meetingInvitationDao = new MeetingInvitationDao(meetingInvitationDaoConfig, this);

        registerDao(AdHocScheduleItem.class, adHocScheduleItemDao);
        registerDao(MeetingInvitation.class, meetingInvitationDao);
    }

    public AdHocScheduleItemDao getAdHocScheduleItemDao() {
        return adHocScheduleItemDao;
    }

    public MeetingInvitationDao getMeetingInvitationDao() {
        return meetingInvitationDao;
    }
}
