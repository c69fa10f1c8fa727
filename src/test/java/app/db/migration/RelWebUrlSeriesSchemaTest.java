/*
 * Checks that the web URL series table, built by the base creator plus addAppIdAndStatusColumns,
 * has the same column names as the one the direct creator with status builds. It also checks that
 * the two paths give an existing row different app ids.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelWebUrlSeriesSchemaTest {

    @Test
    public void upgradedRowsGetAppIdZeroWhileNewTableDefaultsToTheApp() {
        SQLiteDatabase full = SQLiteDatabase.create(null);
        RelWebUrlSeriesSchema.createRelWebUrlSeriesTableWithStatus(full);
        full.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");

        SQLiteDatabase db = SQLiteDatabase.create(null);
        RelWebUrlSeriesSchema.createRelWebUrlSeriesTable(db);
        // The base creator already builds this index, including the st and si parts, before any
        // ALTER step runs.
        assertEquals("rel_web_url_series", Tables.indexTable(db, "tbl_rel_web_url_series_id_ty_or_st_si"));
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");
        RelWebUrlSeriesSchema.addAppIdAndStatusColumns(db);

        assertEquals(Tables.columns(full, "rel_web_url_series"), Tables.columns(db, "rel_web_url_series"));
        // A row that existed before the ALTER step gets app_id 0, while the direct creator's
        // default gives a new row 1481603763.
        assertEquals("0", Tables.value(db, "SELECT app_id FROM rel_web_url_series"));
        assertEquals("1481603763", Tables.value(full, "SELECT app_id FROM rel_web_url_series"));
    }
}
