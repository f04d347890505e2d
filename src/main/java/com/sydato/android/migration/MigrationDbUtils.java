/*
 * Runs SQL migration scripts on an SQLite database, splitting a script into statements and
 * returning how many succeeded. ALTER statements are parsed with JSqlParser and only run when they
 * change something: a column is added only if it is absent and dropped only if it is present, with
 * a drop done by rebuilding the table. Other statements run as given. Failures are caught and
 * logged, so one bad statement does not stop the rest. A script runs in one transaction unless
 * told otherwise.
 */
package com.sydato.android.migration;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.statement.alter.Alter;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;

import static java.lang.String.format;

public class MigrationDbUtils {

    /**
     * Rebuilds the table without the column: it renames the table to <table>_old, recreates the
     * original name from a SELECT of the remaining columns, then drops the renamed copy.
     */
    private static boolean dropColumn(SQLiteDatabase guidebookDb, Alter alterStatement) {
        String table = alterStatement.getTable().getName();
        String column = alterStatement.getColumnName();
        List<String> columns = getTableColumns(guidebookDb, table);
        columns.remove(column);
        String columnsStr = TextUtils.join(",", columns);
        String tempTable = format("%s_old", table);
        try {
            guidebookDb.execSQL(format("ALTER TABLE %s RENAME TO %s;", table, tempTable));
            guidebookDb.execSQL(format("CREATE TABLE IF NOT EXISTS %s AS SELECT %s FROM %s;", table, columnsStr, tempTable));
            guidebookDb.execSQL(format("DROP TABLE IF EXISTS %s;", tempTable));
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A parsed ALTER runs only when it has an effect, e.g. re-running ADD COLUMN foo when foo
     * exists returns false without touching the database. SQL that does not parse as an Alter runs
     * raw.
     */
    private static boolean executeAlterStatement(SQLiteDatabase guidebookDb, String sql) {
        Alter alter = getAlterStatement(sql);

        if (alter != null) {
            boolean isDropColumn = isDropColumnOperation(sql, alter.getOperation());
            boolean isExists = isColumnExist(guidebookDb, alter.getTable().getName(), alter.getColumnName());

            return (isDropColumn)
                    ? isExists && dropColumn(guidebookDb, alter)
                    : !isExists && executeRawSql(guidebookDb, sql);
        }

        return executeRawSql(guidebookDb, sql);
    }

    /**
     * Returns false instead of throwing; an ALTER failure gets a warning, and any other failure
     * gets a stack trace.
     */
    private static boolean executeRawSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            if (isAlterStatement(sql)) {
                Log.w("Guidebook", "Failed to create column. Most likely it already exists, which is fine.");
            } else {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static int executeSqlScript(SQLiteDatabase guidebookDb, String sqlScript) {
        return executeSqlScript(guidebookDb, sqlScript, true);
    }

    /**
     * Blank pieces, such as one left after a final separator, are skipped and not counted.
     */
    public static int executeSqlStatements(SQLiteDatabase guidebookDb, String[] sqlStatements) {
        int execSqlCount = 0;
        for(String sql: sqlStatements) {
            // remove whitespace
            sql = sql.trim();

            if (sql.length() > 0) {
                if (isAlterStatement(sql)) {
                    if (executeAlterStatement(guidebookDb, sql)) {
                        execSqlCount++;
                    }
                } else if (executeRawSql(guidebookDb, sql))
                    execSqlCount++;
            }
        }

        return execSqlCount;
    }

    /**
     * Commits once executeSqlStatements returns, even if some statements failed, because those
     * failures are caught and only lower the count. A runtime exception skips
     * setTransactionSuccessful, so endTransaction rolls back.
     */
    public static int executeSqlStatementsInTx(SQLiteDatabase guidebookDb, String[] sqlStatements) {
        guidebookDb.beginTransaction();
        int updateCount = 0;
        try {
            updateCount = executeSqlStatements(guidebookDb, sqlStatements);
            guidebookDb.setTransactionSuccessful();
        } finally {
            guidebookDb.endTransaction();
        }
        return updateCount;
    }

    /**
     * Transforms string to Alter statement
     *
     * @param sql, should be alter
     * @return Alter statement
     */
    private static Alter getAlterStatement(String sql) {
        // Returns null both when the SQL does not parse and when it parses to a statement other
        // than Alter.
        try {
            return (Alter) CCJSqlParserUtil.parse(sql);
        } catch (JSQLParserException e) {
            // do nothing here
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static List<String> getTableColumns(SQLiteDatabase guidebookDb, String table) {
        List<String> columns = new ArrayList<>();
        String dbInfo = format("PRAGMA table_info(%s);", table);
        Cursor cursor = guidebookDb.rawQuery(dbInfo, null);

        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        }

        cursor.close();

        return columns;
    }

    private static boolean isAlterStatement(String sql) {
        final int type = DatabaseUtils.getSqlStatementType(sql);

        // Both checks are needed, since Android's DDL type also covers CREATE and DROP; the prefix
        // test ignores case.
        if (sql.length() < 3) return false;

        final String str = sql.substring(0, 3).toUpperCase(Locale.ROOT);

        return type == DatabaseUtils.STATEMENT_DDL && str.equals("ALT");
    }

    /**
     * Reads column names from the result header, so this works even when the table has no rows.
     * A table that does not exist has no columns.
     */
    private static boolean isColumnExist(SQLiteDatabase guidebookDb, String table, String column) {
        String sql = format("SELECT * FROM %s LIMIT 1", table);
        Cursor c;
        try {
            c = guidebookDb.rawQuery(sql, null);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        // An ALTER without a column (e.g. ADD PRIMARY KEY) has none to find.
        boolean isExist = column != null && c.getColumnIndex(column) != -1;
        c.close();
        return isExist;
    }

    private static boolean isDropColumnOperation(String sql, String operation) {
        // The text check is case-sensitive and needs the literal DROP COLUMN, so a DROP of
        // something else, such as a primary key, is not treated as a column drop.
        return sql.contains("DROP COLUMN") && "DROP".equals(operation);
    }

    public static int executeSqlScript(SQLiteDatabase guidebookDb, String sqlScript, boolean transaction) {
        // Splits only at a semicolon followed by optional whitespace and a line break, e.g. "A;
        // B;\nC;\n" gives "A; B" and "C", because a semicolon mid-line does not split.
        String[] sqlStatements = sqlScript.split(";(\\s)*[\n\r]");
        return transaction ? executeSqlStatementsInTx(guidebookDb, sqlStatements) :
                executeSqlStatements(guidebookDb, sqlStatements);
    }

}
