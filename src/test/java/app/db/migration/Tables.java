package app.db.migration;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/** Reads a database's layout back, for the tests and the example. */
class Tables {

    /** The channel table before the ALTER steps: the columns that none of them adds. */
    static final String OLD_CHANNEL_TABLE = "CREATE TABLE channel(" +
        "channel_id INTEGER DEFAULT 0, channel_name TEXT DEFAULT '', channel_show_type INTEGER DEFAULT 0," +
        "channel_show_in_client INTEGER DEFAULT 0, channel_type INTEGER DEFAULT 0, channel_order INTEGER DEFAULT 0," +
        "channel_series_id TEXT DEFAULT '', channel_location INTEGER DEFAULT 0, channel_identifier TEXT DEFAULT '')";

    static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT name FROM pragma_table_info(?) ORDER BY name", new String[]{table})) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** The table an index is on. */
    static String indexTable(SQLiteDatabase db, String index) {
        return DatabaseUtils.stringForQuery(db,
            "SELECT tbl_name FROM sqlite_master WHERE type = 'index' AND name = ?", new String[]{index});
    }

    static String value(SQLiteDatabase db, String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }
}
