/*
 * Opens one greenDAO session over a database and gives the rest of the program one DAO for each of
 * 26 guide entity types. The constructor runs three passes in order. It clones and prepares each
 * type's config from the shared map, then builds each DAO with its config and this session, then
 * registers each DAO under its entity class with the base session. Each config clone holds the
 * identity scope for its DAO, and clear() empties those scopes through the same config references.
 * Callers reach the DAOs through the plain getters at the end of the class.
 */
package com.sydato.persistence.guide;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Config fields hold the clones made in the constructor, not the map's own objects. Each DAO
     * built from a clone and clear() use the same instance, so a cache emptied here is the one
     * that DAO reads from.
     */
    private final DaoConfig guideDaoConfig;
    private final DaoConfig guideSponsorDaoConfig;
    private final DaoConfig guidePoiDaoConfig;
    private final DaoConfig guideEventDaoConfig;
    private final DaoConfig guideLocationDaoConfig;
    private final DaoConfig guideRegionDaoConfig;
    private final DaoConfig guideMapDaoConfig;
    private final DaoConfig guideMenuItemDaoConfig;
    private final DaoConfig guidePoiLocationDaoConfig;
    private final DaoConfig guideEventLocationDaoConfig;
    private final DaoConfig guidePoiCategoryDaoConfig;
    private final DaoConfig guideVenueDaoConfig;
    private final DaoConfig guideLocationMetadataDaoConfig;
    private final DaoConfig guideTrackDaoConfig;
    private final DaoConfig guideEventTrackDaoConfig;
    private final DaoConfig guideOptionDaoConfig;
    private final DaoConfig guideExternalAppDaoConfig;
    private final DaoConfig guidePoiCategoryLookupDaoConfig;
    private final DaoConfig guideScheduleTrackLookupDaoConfig;
    private final DaoConfig guideTourDaoConfig;
    private final DaoConfig guideTourStopDaoConfig;
    private final DaoConfig guideTourStopPointDaoConfig;
    private final DaoConfig guideTourMediaDaoConfig;
    private final DaoConfig guideTourMediaTrackDaoConfig;
    private final DaoConfig guideTourStopImageDaoConfig;
    private final DaoConfig guideGatedFeatureDaoConfig;

    /**
     * DAO fields are final and assigned exactly once, in the constructor's second pass. Each holds
     * the same object that is passed to registerDao, so a DAO reached through a getter and one
     * found by entity class in the base session are identical.
     */
    private final GuideDao guideDao;
    private final GuideSponsorDao guideSponsorDao;
    private final GuidePoiDao guidePoiDao;
    private final GuideEventDao guideEventDao;
    private final GuideLocationDao guideLocationDao;
    private final GuideRegionDao guideRegionDao;
    private final GuideMapDao guideMapDao;
    private final GuideMenuItemDao guideMenuItemDao;
    private final GuidePoiLocationDao guidePoiLocationDao;
    private final GuideEventLocationDao guideEventLocationDao;
    private final GuidePoiCategoryDao guidePoiCategoryDao;
    private final GuideVenueDao guideVenueDao;
    private final GuideLocationMetadataDao guideLocationMetadataDao;
    private final GuideTrackDao guideTrackDao;
    private final GuideEventTrackDao guideEventTrackDao;
    private final GuideOptionDao guideOptionDao;
    private final GuideExternalAppDao guideExternalAppDao;
    private final GuidePoiCategoryLookupDao guidePoiCategoryLookupDao;
    private final GuideScheduleTrackLookupDao guideScheduleTrackLookupDao;
    private final GuideTourDao guideTourDao;
    private final GuideTourStopDao guideTourStopDao;
    private final GuideTourStopPointDao guideTourStopPointDao;
    private final GuideTourMediaDao guideTourMediaDao;
    private final GuideTourMediaTrackDao guideTourMediaTrackDao;
    private final GuideTourStopImageDao guideTourStopImageDao;
    private final GuideGatedFeatureDao guideGatedFeatureDao;

    /**
     * The map must have an entry for every one of the 26 DAO classes. A missing key makes get()
     * return null, and calling clone() on null throws NullPointerException, so the constructor
     * fails before any DAO is built. The one type argument applies to all 26 configs, and this
     * session offers no way to mix scope types.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the base constructor to run first; the base session keeps db for its own
        // work, such as running work in a transaction. The DAO constructors below also receive
        // this session, which already has the database by then.
        super(db);

        // Each DAO works on its own copy of the shared config, set up with the given type
        guideDaoConfig = daoConfigMap.get(GuideDao.class).clone();
        // greenDAO's IdentityScopeType decides whether the clone gets an identity scope, the
        // per-key cache that hands back the same entity object for repeated loads of one row.
        // Because only the clone is changed, a second session built from the same map gets fresh
        // scopes instead of sharing this one's cache.
        guideDaoConfig.initIdentityScope(type);

        guideSponsorDaoConfig = daoConfigMap.get(GuideSponsorDao.class).clone();
        guideSponsorDaoConfig.initIdentityScope(type);

        guidePoiDaoConfig = daoConfigMap.get(GuidePoiDao.class).clone();
        guidePoiDaoConfig.initIdentityScope(type);

        guideEventDaoConfig = daoConfigMap.get(GuideEventDao.class).clone();
        guideEventDaoConfig.initIdentityScope(type);

        guideLocationDaoConfig = daoConfigMap.get(GuideLocationDao.class).clone();
        guideLocationDaoConfig.initIdentityScope(type);

        guideRegionDaoConfig = daoConfigMap.get(GuideRegionDao.class).clone();
        guideRegionDaoConfig.initIdentityScope(type);

        guideMapDaoConfig = daoConfigMap.get(GuideMapDao.class).clone();
        guideMapDaoConfig.initIdentityScope(type);

        guideMenuItemDaoConfig = daoConfigMap.get(GuideMenuItemDao.class).clone();
        guideMenuItemDaoConfig.initIdentityScope(type);

        guidePoiLocationDaoConfig = daoConfigMap.get(GuidePoiLocationDao.class).clone();
        guidePoiLocationDaoConfig.initIdentityScope(type);

        guideEventLocationDaoConfig = daoConfigMap.get(GuideEventLocationDao.class).clone();
        guideEventLocationDaoConfig.initIdentityScope(type);

        guidePoiCategoryDaoConfig = daoConfigMap.get(GuidePoiCategoryDao.class).clone();
        guidePoiCategoryDaoConfig.initIdentityScope(type);

        guideVenueDaoConfig = daoConfigMap.get(GuideVenueDao.class).clone();
        guideVenueDaoConfig.initIdentityScope(type);

        guideLocationMetadataDaoConfig = daoConfigMap.get(GuideLocationMetadataDao.class).clone();
        guideLocationMetadataDaoConfig.initIdentityScope(type);

        guideTrackDaoConfig = daoConfigMap.get(GuideTrackDao.class).clone();
        guideTrackDaoConfig.initIdentityScope(type);

        guideEventTrackDaoConfig = daoConfigMap.get(GuideEventTrackDao.class).clone();
        guideEventTrackDaoConfig.initIdentityScope(type);

        guideOptionDaoConfig = daoConfigMap.get(GuideOptionDao.class).clone();
        guideOptionDaoConfig.initIdentityScope(type);

        guideExternalAppDaoConfig = daoConfigMap.get(GuideExternalAppDao.class).clone();
        guideExternalAppDaoConfig.initIdentityScope(type);

        guidePoiCategoryLookupDaoConfig = daoConfigMap.get(GuidePoiCategoryLookupDao.class).clone();
        guidePoiCategoryLookupDaoConfig.initIdentityScope(type);

        guideScheduleTrackLookupDaoConfig = daoConfigMap.get(GuideScheduleTrackLookupDao.class).clone();
        guideScheduleTrackLookupDaoConfig.initIdentityScope(type);

        guideTourDaoConfig = daoConfigMap.get(GuideTourDao.class).clone();
        guideTourDaoConfig.initIdentityScope(type);

        guideTourStopDaoConfig = daoConfigMap.get(GuideTourStopDao.class).clone();
        guideTourStopDaoConfig.initIdentityScope(type);

        guideTourStopPointDaoConfig = daoConfigMap.get(GuideTourStopPointDao.class).clone();
        guideTourStopPointDaoConfig.initIdentityScope(type);

        guideTourMediaDaoConfig = daoConfigMap.get(GuideTourMediaDao.class).clone();
        guideTourMediaDaoConfig.initIdentityScope(type);

        guideTourMediaTrackDaoConfig = daoConfigMap.get(GuideTourMediaTrackDao.class).clone();
        guideTourMediaTrackDaoConfig.initIdentityScope(type);

        guideTourStopImageDaoConfig = daoConfigMap.get(GuideTourStopImageDao.class).clone();
        guideTourStopImageDaoConfig.initIdentityScope(type);

        // This is the last config prepared. Adding an entity type to the session takes five
        // matching edits: a clone and init here, a DAO construction, a registerDao call, a line in
        // clear(), and a getter. A missing step leaves the type uncached, unregistered or not
        // cleared.
        guideGatedFeatureDaoConfig = daoConfigMap.get(GuideGatedFeatureDao.class).clone();
        guideGatedFeatureDaoConfig.initIdentityScope(type);

        // DAOs are created only after all 26 configs are cloned and given type, so every DAO
        // receives a config that has already had initIdentityScope(type) applied. Passing this hands each DAO the
        // session before the constructor has finished; while a DAO constructor runs, DAO fields
        // assigned after it are still null.
        guideDao = new GuideDao(guideDaoConfig, this);
        guideSponsorDao = new GuideSponsorDao(guideSponsorDaoConfig, this);
        guidePoiDao = new GuidePoiDao(guidePoiDaoConfig, this);
        guideEventDao = new GuideEventDao(guideEventDaoConfig, this);
        guideLocationDao = new GuideLocationDao(guideLocationDaoConfig, this);
        guideRegionDao = new GuideRegionDao(guideRegionDaoConfig, this);
        guideMapDao = new GuideMapDao(guideMapDaoConfig, this);
        guideMenuItemDao = new GuideMenuItemDao(guideMenuItemDaoConfig, this);
        guidePoiLocationDao = new GuidePoiLocationDao(guidePoiLocationDaoConfig, this);
        guideEventLocationDao = new GuideEventLocationDao(guideEventLocationDaoConfig, this);
        guidePoiCategoryDao = new GuidePoiCategoryDao(guidePoiCategoryDaoConfig, this);
        guideVenueDao = new GuideVenueDao(guideVenueDaoConfig, this);
        guideLocationMetadataDao = new GuideLocationMetadataDao(guideLocationMetadataDaoConfig, this);
        guideTrackDao = new GuideTrackDao(guideTrackDaoConfig, this);
        guideEventTrackDao = new GuideEventTrackDao(guideEventTrackDaoConfig, this);
        guideOptionDao = new GuideOptionDao(guideOptionDaoConfig, this);
        guideExternalAppDao = new GuideExternalAppDao(guideExternalAppDaoConfig, this);
        guidePoiCategoryLookupDao = new GuidePoiCategoryLookupDao(guidePoiCategoryLookupDaoConfig, this);
        guideScheduleTrackLookupDao = new GuideScheduleTrackLookupDao(guideScheduleTrackLookupDaoConfig, this);
        guideTourDao = new GuideTourDao(guideTourDaoConfig, this);
        guideTourStopDao = new GuideTourStopDao(guideTourStopDaoConfig, this);
        guideTourStopPointDao = new GuideTourStopPointDao(guideTourStopPointDaoConfig, this);
        guideTourMediaDao = new GuideTourMediaDao(guideTourMediaDaoConfig, this);
        guideTourMediaTrackDao = new GuideTourMediaTrackDao(guideTourMediaTrackDaoConfig, this);
        guideTourStopImageDao = new GuideTourStopImageDao(guideTourStopImageDaoConfig, this);
        guideGatedFeatureDao = new GuideGatedFeatureDao(guideGatedFeatureDaoConfig, this);

        // registerDao records each entity class against its DAO in the base session's lookup.
        // Generic session calls that take an entity or a class find the DAO this way. For example,
        // inserting a GuidePoi through the session resolves GuidePoi.class to guidePoiDao and lets
        // that DAO do the work.
        registerDao(Guide.class, guideDao);
        registerDao(GuideSponsor.class, guideSponsorDao);
        registerDao(GuidePoi.class, guidePoiDao);
        registerDao(GuideEvent.class, guideEventDao);
        registerDao(GuideLocation.class, guideLocationDao);
        registerDao(GuideRegion.class, guideRegionDao);
        registerDao(GuideMap.class, guideMapDao);
        registerDao(GuideMenuItem.class, guideMenuItemDao);
        registerDao(GuidePoiLocation.class, guidePoiLocationDao);
        registerDao(GuideEventLocation.class, guideEventLocationDao);
        registerDao(GuidePoiCategory.class, guidePoiCategoryDao);
        registerDao(GuideVenue.class, guideVenueDao);
        registerDao(GuideLocationMetadata.class, guideLocationMetadataDao);
        registerDao(GuideTrack.class, guideTrackDao);
        registerDao(GuideEventTrack.class, guideEventTrackDao);
        registerDao(GuideOption.class, guideOptionDao);
        registerDao(GuideExternalApp.class, guideExternalAppDao);
        registerDao(GuidePoiCategoryLookup.class, guidePoiCategoryLookupDao);
        registerDao(GuideScheduleTrackLookup.class, guideScheduleTrackLookupDao);
        registerDao(GuideTour.class, guideTourDao);
        registerDao(GuideTourStop.class, guideTourStopDao);
        registerDao(GuideTourStopPoint.class, guideTourStopPointDao);
        registerDao(GuideTourMedia.class, guideTourMediaDao);
        registerDao(GuideTourMediaTrack.class, guideTourMediaTrackDao);
        registerDao(GuideTourStopImage.class, guideTourStopImageDao);
        // Registration comes after every DAO field is assigned, so no entry in the base session's
        // lookup can point to a DAO that is not yet built. The 26 registrations match the 26 DAOs
        // one to one.
        registerDao(GuideGatedFeature.class, guideGatedFeatureDao);
    }
    
    /**
     * Calls clearIdentityScope() on all 26 configs held by this session, in field order, and touches nothing else.
     * Entries in the map given to the constructor are not reached, because the fields hold clones.
     * A config added to the constructor must also be added here, or clear() will skip it.
     */
    public void clear() {
        // Each call touches only its own config's scope, so the order of these calls has no effect
        // on the result. If the session was built with IdentityScopeType.None, the clones have no
        // scope and these calls have nothing to empty.
        guideDaoConfig.clearIdentityScope();
        guideSponsorDaoConfig.clearIdentityScope();
        guidePoiDaoConfig.clearIdentityScope();
        guideEventDaoConfig.clearIdentityScope();
        guideLocationDaoConfig.clearIdentityScope();
        guideRegionDaoConfig.clearIdentityScope();
        guideMapDaoConfig.clearIdentityScope();
        guideMenuItemDaoConfig.clearIdentityScope();
        guidePoiLocationDaoConfig.clearIdentityScope();
        guideEventLocationDaoConfig.clearIdentityScope();
        guidePoiCategoryDaoConfig.clearIdentityScope();
        guideVenueDaoConfig.clearIdentityScope();
        guideLocationMetadataDaoConfig.clearIdentityScope();
        guideTrackDaoConfig.clearIdentityScope();
        guideEventTrackDaoConfig.clearIdentityScope();
        guideOptionDaoConfig.clearIdentityScope();
        guideExternalAppDaoConfig.clearIdentityScope();
        guidePoiCategoryLookupDaoConfig.clearIdentityScope();
        guideScheduleTrackLookupDaoConfig.clearIdentityScope();
        guideTourDaoConfig.clearIdentityScope();
        guideTourStopDaoConfig.clearIdentityScope();
        guideTourStopPointDaoConfig.clearIdentityScope();
        guideTourMediaDaoConfig.clearIdentityScope();
        guideTourMediaTrackDaoConfig.clearIdentityScope();
        guideTourStopImageDaoConfig.clearIdentityScope();
        // After clear() returns, later loads go back to the database and build new entity objects.
        // Entities loaded before the call are still usable, but they are no longer the same
        // instances that new loads of the same rows return.
        guideGatedFeatureDaoConfig.clearIdentityScope();
    }

    /**
     * Getters only return fields set in the constructor, with no lazy creation. After a
     * constructor that finished, none of them returns null, and repeated calls return the same
     * DAO.
     */
    public GuideDao getGuideDao() {
        return guideDao;
    }

    public GuideEventDao getGuideEventDao() {
        return guideEventDao;
    }

    public GuideEventLocationDao getGuideEventLocationDao() {
        return guideEventLocationDao;
    }

    public GuideEventTrackDao getGuideEventTrackDao() {
        return guideEventTrackDao;
    }

    public GuideExternalAppDao getGuideExternalAppDao() {
        return guideExternalAppDao;
    }

    /**
     * Like every getter here, this one is a field read with no locking. It can be called from any
     * thread that can see the built session, without extra setup.
     */
    public GuideGatedFeatureDao getGuideGatedFeatureDao() {
        return guideGatedFeatureDao;
    }

    public GuideLocationDao getGuideLocationDao() {
        return guideLocationDao;
    }

    public GuideLocationMetadataDao getGuideLocationMetadataDao() {
        return guideLocationMetadataDao;
    }

    public GuideMapDao getGuideMapDao() {
        return guideMapDao;
    }

    public GuideMenuItemDao getGuideMenuItemDao() {
        return guideMenuItemDao;
    }

    public GuideOptionDao getGuideOptionDao() {
        return guideOptionDao;
    }

    public GuidePoiCategoryDao getGuidePoiCategoryDao() {
        return guidePoiCategoryDao;
    }

    public GuidePoiCategoryLookupDao getGuidePoiCategoryLookupDao() {
        return guidePoiCategoryLookupDao;
    }

    /**
     * Returns the DAO that was registered under GuidePoi.class. Using it directly or going through
     * the session's entity-class lookup reaches the same object and the same identity scope.
     */
    public GuidePoiDao getGuidePoiDao() {
        return guidePoiDao;
    }

    public GuidePoiLocationDao getGuidePoiLocationDao() {
        return guidePoiLocationDao;
    }

    public GuideRegionDao getGuideRegionDao() {
        return guideRegionDao;
    }

    public GuideScheduleTrackLookupDao getGuideScheduleTrackLookupDao() {
        return guideScheduleTrackLookupDao;
    }

    public GuideSponsorDao getGuideSponsorDao() {
        return guideSponsorDao;
    }

    public GuideTourDao getGuideTourDao() {
        return guideTourDao;
    }

    public GuideTourMediaDao getGuideTourMediaDao() {
        return guideTourMediaDao;
    }

    public GuideTourMediaTrackDao getGuideTourMediaTrackDao() {
        return guideTourMediaTrackDao;
    }

    /**
     * The tour-related DAOs (tour, stop, stop point, media, media track and stop image) each get
     * their own config and scope. Clearing or loading through one of them does not touch the
     * caches of the others.
     */
    public GuideTourStopDao getGuideTourStopDao() {
        return guideTourStopDao;
    }

    public GuideTourStopImageDao getGuideTourStopImageDao() {
        return guideTourStopImageDao;
    }

    public GuideTourStopPointDao getGuideTourStopPointDao() {
        return guideTourStopPointDao;
    }

    public GuideTrackDao getGuideTrackDao() {
        return guideTrackDao;
    }

    /**
     * The getters are sorted by name, while the fields, constructor passes and clear() follow a
     * different order. A getter for a new type can go anywhere, but the other four edits for that
     * type must all be made.
     */
    public GuideVenueDao getGuideVenueDao() {
        return guideVenueDao;
    }
}
