package tw.obmebex.toolkit.db;

import android.database.sqlite.SQLiteDatabase;

public class TableMigrator {

    /**
     * The definition follows the column name as written, e.g. " TEXT NOT NULL DEFAULT ''".
     */
    public void addColumn(SQLiteDatabase db, String table, String column, String definition) {
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + definition);
    }

}
