/*
 * Builds the rel_web_url_series link table, which joins web URL ids to series ids with an order
 * and service fields. createRelWebUrlSeriesTableWithStatus makes the full table.
 * createRelWebUrlSeriesTable makes the base one, which addAppIdAndStatusColumns later widens. Both
 * creation paths make the same index.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * rel_web_url_series 关系表的版本化 DDL。
 */
public class RelWebUrlSeriesSchema {

    /**
     * app_id defaults to the fixed literal here, so inserts that omit it get that value in freshly
     * created tables.
     */
    public static void createRelWebUrlSeriesTableWithStatus(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
            "web_url_id INTEGER DEFAULT 0," +
            "series_id INTEGER DEFAULT 0," +
            "web_order INTEGER DEFAULT 0," +
            "service_type INTEGER DEFAULT 0," +
            "service_id INTEGER DEFAULT 0," +
            "series_secondary_status INTEGER DEFAULT 0," +
            "app_id INTEGER  DEFAULT 1481603763)");
        // The index covers web_url_id and series_id first, so lookups by URL, or by URL and
        // series, can use it.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si " +
            "ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    public static void createRelWebUrlSeriesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series(" +
            "web_url_id INTEGER DEFAULT 0," +
            "series_id INTEGER DEFAULT 0," +
            "web_order INTEGER DEFAULT 0," +
            "service_type INTEGER DEFAULT 0," +
            "service_id INTEGER DEFAULT 0)");
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si " +
            "ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    /**
     * Here app_id defaults to 0, so upgraded tables give existing rows and later inserts that omit
     * app_id a different value than the full create does. This step must run only once, on a table
     * from createRelWebUrlSeriesTable.
     */
    public static void addAppIdAndStatusColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
