/*
 * Tests the per-guide database that a downloaded guide opens. Its DAO session is cached in
 * `Persistence.GUIDE_SESSION` under the guide id. Entities saved through the DAOs keep their
 * relations, for example an event to its location. A database file at an older schema version is
 * upgraded when the guide opens it. `tearDown` closes every cached database and empties the cache,
 * so the next test opens everything anew.
 */
package com.sydato.persistence.guide

import android.database.sqlite.SQLiteDatabase
import com.sydato.persistence.Persistence
import com.sydato.persistence.guideset.guide.Guide as DownloadedGuide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GuideDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The cache holds open database handles. They are closed before the map is cleared;
        // without clearing, the next test would get this test's session back.
        Persistence.GUIDE_SESSION.values.forEach { it.database.close() }
        Persistence.GUIDE_SESSION.clear()
    }

    @Test
    fun sessionOpensOnTheGuideDatabaseAndDaosStoreRowsWithTheirLocation() {
        val guide = DownloadedGuide(7, "conf-7", "Conference", null)
        val session = guide.getDatabase(context).session
        // The exact same session object is registered under guide id 7.
        assertSame(session, Persistence.GUIDE_SESSION[7L])

        val hall = GuideLocation(null, "Hall A", "Ground floor")
        // `insert` fills in the generated id on the entity, which is why `talk.id` and `hall.id`
        // can be used in the join row below.
        session.guideLocationDao.insert(hall)
        val talk = GuideEvent(null, "Talk", "About things", false, "2024-05-01T09:00:00", "2024-05-01T10:00:00")
        session.guideEventDao.insert(talk)
        session.guideEventLocationDao.insert(GuideEventLocation(null, talk.id, hall.id))
        val tour = GuideTour()
        session.guideTourDao.insert(tour)
        // Clears the session's identity cache, so the loads below read from the database rather
        // than getting back the objects just inserted.
        session.clear()

        val loaded = session.guideEventDao.load(talk.id)
        assertEquals("Talk", loaded.name)
        assertEquals(false, loaded.allDay)
        val rows = session.guideEventLocationDao.queryBuilder()
            .where(GuideEventLocationDao.Properties.EventId.eq(talk.id)).list()
        // `it.location` resolves the join row's location id, giving the hall's name.
        assertEquals(listOf("Hall A"), rows.map { it.location.name })
        assertEquals(listOf(tour.id), session.guideTourDao.loadAll().map { it.id })
    }

    @Test
    fun anOlderGuideDatabaseIsMigratedWhenOpened() {
        // The file name pairs with guide id 8, which is opened below, so the guide finds this
        // existing file.
        val file = context.getDatabasePath("guide-8.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE GUIDE_EVENT (_id INTEGER PRIMARY KEY, NAME TEXT)")
            old.execSQL("INSERT INTO GUIDE_EVENT (_id, NAME) VALUES (5, 'Keynote')")
            // Version 1 with only `_id` and `NAME` columns. Opening the guide must upgrade it, so
            // that `description` can be stored and a track table exists.
            old.version = 1
        }

        val session = DownloadedGuide(8, "conf-8", "Conference", null).getDatabase(context).session

        val keynote = session.guideEventDao.load(5L)
        assertEquals("Keynote", keynote.name)
        keynote.description = "Opening"
        session.guideEventDao.update(keynote)
        session.clear()
        assertEquals("Opening", session.guideEventDao.load(5L).description)
        // The track table exists after the upgrade and starts empty.
        assertEquals(0, session.guideTrackDao.count().toInt())
    }
}
