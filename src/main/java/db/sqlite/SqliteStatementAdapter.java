/*
 * Wraps a compiled SQLiteStatement as a SupportSqliteStatement. The statement is handed to the
 * SqlProgram base and also kept here, so the execute methods run on that same compiled statement.
 */
package db.sqlite;

import android.database.sqlite.SQLiteStatement;

import sqlprogram.SqlProgram;

import sqlitesupport.SupportSqliteStatement;

public final class SqliteStatementAdapter extends SqlProgram implements SupportSqliteStatement {
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        // Returns the new row id, or -1 when the insert fails, as SQLiteStatement defines.
        return this.statement.executeInsert();
    }
}
