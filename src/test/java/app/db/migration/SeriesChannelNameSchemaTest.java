/*
 * Checks scheduleChannelNameUpdate end to end. Because the io scheduler is swapped for trampoline,
 * the update runs on the calling thread before the call returns, so the assertions can read its
 * result at once. One test checks which rows the rebuild keeps, drops and adds. The other checks
 * that a database without the tables gets its SQLiteException logged under the ErrorLogger tag
 * rather than thrown to the caller.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import session.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SeriesChannelNameSchemaTest {

    @Before
    public void runUpdatesInPlace() {
        // Trampoline runs each task on the current thread; without it the assertions would race
        // the update.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Clears the hook so later test classes get the normal io scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void updateReplacesTheAppsNamesFromSeriesAndChannels() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        SeriesSchema.createSeriesTable(db);
        ChannelSchema.createChannelTables(db);
        SeriesChannelNameSchema.createSeriesChannelNameTable(db);
        assertEquals("series_channel_name", Tables.indexTable(db, "tbl_series_channel_name_pi_tai"));
        // Series 1 and 2 share page 5, page 0 is excluded even though channel 0 exists, and page 9
        // has no matching channel.
        db.execSQL("INSERT INTO series(series_id, series_page_id) VALUES (1, 5), (2, 5), (3, 6), (4, 0), (5, 9)");
        db.execSQL("INSERT INTO channel(channel_id, channel_name) VALUES (5, 'News'), (6, 'Sports'), (0, 'None')");
        // Row 99 belongs to app 1481603763 and is deleted by the rebuild; the app 2 row for page 5
        // survives because only the target app's rows are replaced.
        db.execSQL("INSERT INTO series_channel_name VALUES (99, 1481603763, 'Old'), (5, 2, 'Other app')");
        SessionManager.getInstance().setDatabase(db);

        SeriesChannelNameSchema.scheduleChannelNameUpdate();

        // Expected: the other app's row untouched, one News row for page 5 despite its two series,
        // and Sports for page 6.
        assertEquals("5:2:Other app,5:1481603763:News,6:1481603763:Sports", Tables.value(db,
            "SELECT group_concat(page_id || ':' || target_app_id || ':' || name_text) FROM"
            + " (SELECT * FROM series_channel_name ORDER BY page_id, target_app_id)"));
    }

    @Test
    public void missingTableIsLoggedNotThrown() {
        // An empty in-memory database has none of the tables, so the first statement of the
        // rebuild fails.
        SessionManager.getInstance().setDatabase(SQLiteDatabase.create(null));

        SeriesChannelNameSchema.scheduleChannelNameUpdate();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorLogger");
        // Exactly one ErrorLogger entry, and it carries the SQLiteException as its throwable.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).throwable instanceof SQLiteException);
    }
}
