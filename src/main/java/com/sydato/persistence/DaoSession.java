/*
 * Gives a caller one DAO per app table over a single open database. The constructor takes the
 * configs DaoMaster registered and clones each one, so this session gets its own identity scope.
 * It then builds a DAO on each clone and registers it under its entity class. The getters return
 * those DAOs, and clear empties all four scopes.
 */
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
    private final DaoConfig surveyAnswerDaoConfig;

    private final AdHocScheduleItemDao adHocScheduleItemDao;
    private final MeetingInvitationDao meetingInvitationDao;
    private final SurveyAnswerDao surveyAnswerDao;

    private final DaoConfig myScheduleItemDaoConfig;

    private final MyScheduleItemDao myScheduleItemDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The DAO class must have been registered in DaoMaster's constructor; otherwise get
        // returns null and clone throws a NullPointerException. Cloning keeps the master's shared
        // config free of this session's cache.
        adHocScheduleItemDaoConfig = daoConfigMap.get(AdHocScheduleItemDao.class).clone();
        // With IdentityScopeType.Session, loading the same key twice in this session returns the
        // same object; with None nothing is cached.
        adHocScheduleItemDaoConfig.initIdentityScope(type);
        meetingInvitationDaoConfig = daoConfigMap.get(MeetingInvitationDao.class).clone();
        meetingInvitationDaoConfig.initIdentityScope(type);
        surveyAnswerDaoConfig = daoConfigMap.get(SurveyAnswerDao.class).clone();
        surveyAnswerDaoConfig.initIdentityScope(type);

        adHocScheduleItemDao = new AdHocScheduleItemDao(adHocScheduleItemDaoConfig, this);
        meetingInvitationDao = new MeetingInvitationDao(meetingInvitationDaoConfig, this);
        surveyAnswerDao = new SurveyAnswerDao(surveyAnswerDaoConfig, this);

        // Maps the entity class to its DAO so the session's generic calls, such as insert(entity),
        // reach the right table.
        registerDao(AdHocScheduleItem.class, adHocScheduleItemDao);
        registerDao(MeetingInvitation.class, meetingInvitationDao);
        registerDao(SurveyAnswer.class, surveyAnswerDao);

        myScheduleItemDaoConfig = daoConfigMap.get(MyScheduleItemDao.class).clone();
        myScheduleItemDaoConfig.initIdentityScope(type);
        myScheduleItemDao = new MyScheduleItemDao(myScheduleItemDaoConfig, this);
        registerDao(MyScheduleItem.class, myScheduleItemDao);
    }

    /**
     * Objects loaded before this call stay with their holders, but later loads build fresh objects
     * from the rows.
     */
    public void clear() {
        adHocScheduleItemDaoConfig.clearIdentityScope();
        meetingInvitationDaoConfig.clearIdentityScope();
        surveyAnswerDaoConfig.clearIdentityScope();
        myScheduleItemDaoConfig.clearIdentityScope();
    }

    public AdHocScheduleItemDao getAdHocScheduleItemDao() {
        return adHocScheduleItemDao;
    }

    public MeetingInvitationDao getMeetingInvitationDao() {
        return meetingInvitationDao;
    }

    public SurveyAnswerDao getSurveyAnswerDao() {
        return surveyAnswerDao;
    }

    public MyScheduleItemDao getMyScheduleItemDao() {
        return myScheduleItemDao;
    }
}
