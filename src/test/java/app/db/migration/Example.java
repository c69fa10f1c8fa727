/*
 * Runs the whole migration flow once against a file database and prints the resulting layouts
 * instead of asserting. It creates the category, category child, web URL series, series and series
 * channel name tables, and takes an older channel table through every ALTER step. It repeats some
 * steps on net.sqlcipher-typed databases. It then hands the database to SessionManager and
 * schedules the channel name rebuild, polling until that rebuild has written rows.
 */
package app.db.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import session.SessionManager;

/** The caller's part, with Robolectric as the Android host: mvn -B -q test -Dtest=Example */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // A file database rather than an in-memory one, in a fresh temporary directory on each
        // run.
        File dir = Files.createTempDirectory("migration").toFile();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "app.db"), null);
        CategorySchema.createCategoryTableWithCompany(db);
        CategoryChildSchema.createCategoryChildTableWithCompany(db);
        RelWebUrlSeriesSchema.createRelWebUrlSeriesTableWithStatus(db);
        SeriesSchema.createSeriesTable(db);
        SeriesChannelNameSchema.createSeriesChannelNameTable(db);

        // An older channel table, taken through the upgrade steps.
        db.execSQL(Tables.OLD_CHANNEL_TABLE);
        ChannelSchema.addPageLineCountColumn(db);
        ChannelSchema.addPageLayoutColumns(db);
        ChannelSchema.addPicturePositionColumn(db);
        ChannelSchema.addOrgAndImageColumns(db);
        ChannelSchema.addViewStyleColumns(db);
        ChannelSchema.addSplitColumns(db);
        ChannelSchema.addChannelJsonColumn(db);
        ChannelSchema.addInsideSplitAndViewColumns(db);
        // The same nine steps in the same order as ChannelSchemaTest, which shows they reach the
        // direct creator's channel columns.
        ChannelSchema.addChannelCompanyAndAppColumns(db, "'reader'", "'acme'", 7);

        // The SQLCipher steps, through the stand-in in stubs/.
        String cipherPath = new File(dir, "cipher.db").getPath();
        net.sqlcipher.database.SQLiteDatabase cipher =
            net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(cipherPath, "secret", null);
        cipher.execSQL(Tables.OLD_CHANNEL_TABLE);
        ChannelSchema.addOrgAndImageColumns(cipher);
        ChannelSchema.addViewStyleColumns(cipher);
        // Creating the full table on a second file shows the creator also accepts the
        // net.sqlcipher type.
        ChannelSchema.createChannelTables(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
            new File(dir, "cipher-new.db").getPath(), "secret", null));

        // Pages 5 and 6 each match a channel row below, so the rebuild should write two
        // series_channel_name rows, News and Sports.
        db.execSQL("INSERT INTO series(series_id, series_name, series_page_id) VALUES (1, 'A', 5), (2, 'B', 6)");
        db.execSQL("INSERT INTO channel(channel_id, channel_name) VALUES (5, 'News'), (6, 'Sports')");
        // Set before scheduling, as the tests also do, since openSession builds sessions over
        // whatever database the manager holds at that moment.
        SessionManager.getInstance().setDatabase(db);
        SeriesChannelNameSchema.scheduleChannelNameUpdate();
        // Unlike SeriesChannelNameSchemaTest, the io scheduler is not replaced here, so the rows
        // may appear later; the loop waits at most 50 × 100 ms, five seconds, then prints whatever
        // is there.
        for (int i = 0; i < 50 && DatabaseUtils.queryNumEntries(db, "series_channel_name") < 2; i++) {
            Thread.sleep(100);
        }

        for (String table : new String[]{"category_new", "category_child_new", "rel_web_url_series", "series",
                "series_channel_name", "channel"}) {
            System.out.println(table + ": " + Tables.columns(db, table));
        }
        // Reopening cipher.db as a plain database works because the password was never applied to
        // the file.
        System.out.println("cipher channel: " + Tables.columns(SQLiteDatabase.openOrCreateDatabase(cipherPath, null), "channel"));
        System.out.println("series_channel_name rows:");
        DatabaseUtils.dumpCursor(db.rawQuery("SELECT * FROM series_channel_name", null), System.out);
    }
}
