/*
 * Runs MigrationDbUtils against an in-memory SQLite database holding one PERSON row. The tests
 * check the count of statements reported done, the remaining columns and whether the data
 * survives. They expect the following: an added column that already exists is skipped, a dropped
 * column rebuilds the table, and a failing statement is not counted while later ones still run and
 * are committed.
 */
package com.sydato.android.migration

import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationDbUtilsTest {

    private lateinit var db: SQLiteDatabase

    @Before
    fun setUp() {
        // A null path gives an in-memory database, so each test starts from this one table and
        // row.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE PERSON (ID INTEGER PRIMARY KEY, NAME TEXT, AGE INTEGER)")
        db.execSQL("INSERT INTO PERSON VALUES (1, 'Ada', 36)")
    }

    @After
    fun tearDown() = db.close()

    private fun columns(table: String): List<String> =
        db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndex("name")) else null }.toList()
        }

    @Test
    fun scriptSkipsExistingColumnsDropsColumnsAndRunsUnparsableSqlRaw() {
        val script = """
            ALTER TABLE PERSON ADD COLUMN NAME TEXT;
            ALTER TABLE PERSON ADD COLUMN EMAIL TEXT;
            ALTER TABLE PERSON DROP COLUMN AGE;
            CREATE INDEX IF NOT EXISTS PERSON_NAME ON PERSON (NAME);
        """.trimIndent()

        val done = MigrationDbUtils.executeSqlScript(db, script)

        // The existing NAME is skipped; EMAIL, the drop and the raw CREATE INDEX succeed.
        assertEquals(3, done)
        assertEquals(listOf("ID", "NAME", "EMAIL"), columns("PERSON"))
        // Dropped by rebuilding (CREATE TABLE AS SELECT), which keeps no PRIMARY KEY.
        db.rawQuery("PRAGMA table_info(PERSON)", null).use {
            it.moveToFirst()
            assertEquals(0, it.getInt(it.getColumnIndex("pk")))
        }
        db.rawQuery("SELECT NAME FROM PERSON WHERE ID = 1", null).use {
            it.moveToFirst()
            assertEquals("Ada", it.getString(0))
        }
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND name = 'PERSON_NAME'", null).use {
            assertEquals(1, it.count)
        }
    }

    @Test
    fun failingStatementsAreCountedOutAndTheRestCommitted() {
        val done = MigrationDbUtils.executeSqlStatementsInTx(db, arrayOf(
            "ALTER TABLE PERSON DROP COLUMN MISSING",
            "ALTER TABLE NO_SUCH_TABLE ADD COLUMN EMAIL TEXT",
            "INSERT INTO NO_SUCH_TABLE VALUES (1)",
            "INSERT INTO PERSON (ID, NAME) VALUES (2, 'Grace')"
        ))

        // Of the four statements, only the INSERT into PERSON succeeds: the column to drop and
        // both named tables do not exist.
        assertEquals(1, done)
        db.rawQuery("SELECT COUNT(*) FROM PERSON", null).use {
            it.moveToFirst()
            assertEquals(2, it.getInt(0))
        }
    }

    @Test
    fun anAlterWithoutColumnDoesNotAbortTheScript() {
        val done = MigrationDbUtils.executeSqlStatementsInTx(db, arrayOf(
            "ALTER TABLE PERSON ADD PRIMARY KEY (ID)",
            "ALTER TABLE PERSON DROP COLUMN AGE"
        ))

        // ADD PRIMARY KEY names no column and fails, but the drop of AGE after it still runs.
        assertEquals(1, done)
        assertEquals(listOf("ID", "NAME"), columns("PERSON"))
    }
}
