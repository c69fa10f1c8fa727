/*
 * Builds the series table and its two indexes, and provides the ALTER steps that add newer columns
 * to an older table. createSeriesTable already has every column those steps add. The page id index
 * is a separate method so that it can also be built once series_page_id exists on an upgraded
 * table.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * series 表的版本化 DDL。
 */
public class SeriesSchema {

    /**
     * series_page_id must already exist, so on an upgraded table this runs after
     * addIntroAndPageIdColumns; it fails if the index name is already taken.
     */
    public static void createSeriesPageIdIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void createSeriesTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series(" +
            "series_id INTEGER DEFAULT 0," +
            "series_app_id INTEGER DEFAULT 0," +
            "series_identifier TEXT DEFAULT ''," +
            "series_company_id INTEGER DEFAULT 0," +
            "series_company_identifier TEXT DEFAULT ''," +
            "series_name TEXT DEFAULT ''," +
            "series_short_name TEXT DEFAULT ''," +
            "series_type INTEGER DEFAULT 0," +
            "series_cover TEXT DEFAULT ''," +
            "series_book_id TEXT DEFAULT ''," +
            "series_sell_status INTEGER DEFAULT 0," +
            "series_current_price REAL DEFAULT 0," +
            "series_original_price REAL DEFAULT 0," +
            "series_url TEXT DEFAULT ''," +
            "series_channel_cover TEXT DEFAULT ''," +
            "series_thumb TEXT DEFAULT ''," +
            "update_time INTEGER DEFAULT 0," +
            "series_valid_period INTEGER DEFAULT 0," +
            "series_intro TEXT DEFAULT ''," +
            "series_page_id INTEGER DEFAULT 0," +
            "secondary_status INTEGER DEFAULT 0," +
            "cover_show_status INTEGER DEFAULT 0)");
        // Plain index on series_id for lookups by id; it is not unique, so duplicate ids are
        // allowed.
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        // Reusing the shared method keeps the page id index name the same for fresh and upgraded
        // databases.
        createSeriesPageIdIndex(db);
    }

    /**
     * Each ALTER step here adds columns that createSeriesTable already creates, so it runs at most
     * once and only on an older table.
     */
    public static void addSeriesValidPeriodColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addCoverShowStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
    }

    /**
     * This step adds series_page_id, which the page id index depends on.
     */
    public static void addIntroAndPageIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void addSeriesShortNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addSeriesAppIdColumn(SQLiteDatabase db) {
        // Here series_app_id defaults to the fixed literal, while createSeriesTable defaults it to
        // 0, so rows that omit it differ between upgraded and fresh tables.
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1481603763");
    }
}
