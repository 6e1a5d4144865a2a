/*
 * Implements SupportSqliteDatabase by forwarding each call to a wrapped Android SQLiteDatabase.
 * Prepared statements come back wrapped in SqliteStatementAdapter. Queries run through
 * rawQueryWithFactory with a QueryCursorFactory, so the arguments a SupportSqliteQuery holds are
 * bound when the cursor is created rather than passed as selection strings.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import sqlitesupport.SupportSqliteDatabase;

import sqlitesupport.SupportSqliteStatement;

import sqlitesupport.SupportSqliteQuery;

import app.observer.TaggedHolder;

import java.util.List;

public final class SqliteDatabaseAdapter implements SupportSqliteDatabase {
    public final SQLiteDatabase database;
    /**
     * One empty selection-argument array is shared by every query; real arguments reach the
     * statement only through the binding done in QueryCursorFactory.
     */
    public static final String[] NO_ARGS = new String[0];

    
    public SqliteDatabaseAdapter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final SupportSqliteStatement prepareStatement(String sql) {
        return new SqliteStatementAdapter(database.compileStatement(sql));
    }

    @Override
    public final boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public final boolean isWalEnabled() {
        return database.isWriteAheadLoggingEnabled();
    }

    @Override

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public final void execSqlWithArgs(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public final void beginTransactionNonExclusive() {
        database.beginTransactionNonExclusive();
    }

    /**
     * Wraps bare SQL in a TaggedHolder, which query takes as a SupportSqliteQuery, so text queries
     * follow the same cursor-factory path.
     */
    public final Cursor queryText(String query) {
        return query(new TaggedHolder(query));
    }

    @Override

    public final Cursor query(SupportSqliteQuery query) {
        // The last argument is the edit table, left null; the SQL text comes from the query object
        // and binding happens in the factory's newCursor.
        return this.database.rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), NO_ARGS, null);
    }

    @Override
    public final void close() {
        database.close();
    }

    @Override
    public final boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public final void endTransaction() {
        database.endTransaction();
    }

    @Override
    public final String getPath() {
        return database.getPath();
    }

    @Override
    public final void beginTransaction() {
        // Pairs with endTransaction; under the Android contract the work commits only if
        // setTransactionSuccessful is called before endTransaction, otherwise it rolls back.
        database.beginTransaction();
    }

    @Override
    public final List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    @Override
    public final void setVersion(int version) {
        database.setVersion(version);
    }

    @Override

    public final void execSql(String sql) {
        database.execSQL(sql);
    }
}
