package net.sqlcipher.database;

import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * Stand-in for SQLCipher's SQLiteDatabase, no encryption: the password is ignored and the SQL
 * runs on a plain android.database.sqlite.SQLiteDatabase opened on the same file.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }
}
