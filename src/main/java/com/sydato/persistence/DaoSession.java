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

    private final DaoConfig surveyAnswerDaoConfig;

    private final SurveyAnswerDao surveyAnswerDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        surveyAnswerDaoConfig = daoConfigMap.get(SurveyAnswerDao.class).clone();
        surveyAnswerDaoConfig.initIdentityScope(type);

        surveyAnswerDao = new SurveyAnswerDao(surveyAnswerDaoConfig, this);

        registerDao(SurveyAnswer.class, surveyAnswerDao);
    }

    public SurveyAnswerDao getSurveyAnswerDao() {
        return surveyAnswerDao;
    }
}
