/*
 * Checks that the series table, built from its older 15-column layout by six ALTER steps plus the
 * page id index step, matches the direct creator's column names. It also checks that an ALTER step
 * fails when its column already exists.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesSchemaTest {

    @Test
    public void upgradeStepsReachFullLayout() {
        SQLiteDatabase full = SQLiteDatabase.create(null);
        SeriesSchema.createSeriesTable(full);
        assertEquals("series", Tables.indexTable(full, "tbl_series_si"));

        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The older layout written out inline, holding none of the columns the steps below add.
        db.execSQL("CREATE TABLE series(series_id INTEGER, series_identifier TEXT, series_company_id INTEGER," +
            "series_company_identifier TEXT, series_name TEXT, series_type INTEGER, series_cover TEXT," +
            "series_book_id TEXT, series_sell_status INTEGER, series_current_price REAL," +
            "series_original_price REAL, series_url TEXT, series_channel_cover TEXT, series_thumb TEXT," +
            "update_time INTEGER)");
        SeriesSchema.addSeriesValidPeriodColumn(db);
        SeriesSchema.addSecondaryStatusColumn(db);
        SeriesSchema.addCoverShowStatusColumn(db);
        SeriesSchema.addIntroAndPageIdColumns(db);
        SeriesSchema.addSeriesShortNameColumn(db);
        SeriesSchema.addSeriesAppIdColumn(db);
        // The index comes from its own step; the column comparison below does not cover indexes,
        // so it is checked separately.
        SeriesSchema.createSeriesPageIdIndex(db);

        assertEquals(Tables.columns(full, "series"), Tables.columns(db, "series"));
        assertEquals("series", Tables.indexTable(db, "tbl_series_pi"));
    }

    @Test
    public void alterStepRunTwiceFailsOnDuplicateColumn() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SeriesSchema.createSeriesTable(db);
        // SQLite's ALTER TABLE ADD COLUMN has no IF NOT EXISTS form, so a step run on a table that
        // already has its column throws; each step must run once per database.
        SQLiteException error = assertThrows(SQLiteException.class, () -> SeriesSchema.addSeriesValidPeriodColumn(db));
        // Checking the message keeps a failure for some other reason from passing.
        assertEquals(true, error.getMessage().contains("duplicate column"));
    }
}
