/*
 * Lets a SupportSqliteQuery plug into SQLiteDatabase queries. When the database has compiled the
 * SQL it calls newCursor with the compiled SQLiteQuery, the stored query binds its arguments
 * through an SqlProgram that wraps it, and a plain SQLiteCursor is returned.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import sqlprogram.SqlProgram;

import sqlitesupport.SupportSqliteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final SupportSqliteQuery query;

    public QueryCursorFactory(SupportSqliteQuery query) {
        this.query = query;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // this.query is the stored support query and query is the compiled one; binding has to
        // happen here, before the cursor is built, because the adapter passes no selection
        // arguments.
        this.query.bindTo(new SqlProgram(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}
