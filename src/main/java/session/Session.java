package session;

import android.database.sqlite.SQLiteDatabase;

/**
 * One thread's access to the app's database.
 */
public class Session {

    private final SQLiteDatabase database;

    Session(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
