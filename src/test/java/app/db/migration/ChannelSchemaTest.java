/*
 * Checks the channel table three ways, using fullChannelTable as the reference layout. The direct
 * creator gives 40 columns and the tbl_channel_l_o_ci index. The nine ALTER steps, applied in
 * order to the older layout, reach the same column names and fill an existing row. The creator and
 * two ALTER steps also run through the net.sqlcipher database type, and their results are read
 * back through plain Android databases on the same files.
 */
package app.db.migration;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelSchemaTest {

    /**
     * Gives each test its own folder, removed afterwards, for the file databases the SQLCipher
     * test needs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SQLiteDatabase fullChannelTable() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        ChannelSchema.createChannelTables(db);
        return db;
    }

    @Test
    public void createsTableAndIndex() {
        SQLiteDatabase db = fullChannelTable();
        // The older layout in Tables.OLD_CHANNEL_TABLE has 9 of these 40 columns, so the ALTER
        // steps add the other 31.
        assertEquals(40, Tables.columns(db, "channel").size());
        assertEquals("channel", Tables.indexTable(db, "tbl_channel_l_o_ci"));
    }

    @Test
    public void upgradeStepsReachFullLayoutAndFillExistingRows() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // The row goes in before the ALTER steps so the last assertion sees what the added columns
        // give existing rows.
        db.execSQL(Tables.OLD_CHANNEL_TABLE);
        db.execSQL("INSERT INTO channel(channel_id, channel_name) VALUES (1, 'News')");
        ChannelSchema.addPageLineCountColumn(db);
        ChannelSchema.addPageLayoutColumns(db);
        ChannelSchema.addPicturePositionColumn(db);
        ChannelSchema.addOrgAndImageColumns(db);
        ChannelSchema.addViewStyleColumns(db);
        ChannelSchema.addSplitColumns(db);
        ChannelSchema.addChannelJsonColumn(db);
        ChannelSchema.addInsideSplitAndViewColumns(db);
        // The argument order differs from the category step: app identifier, company identifier,
        // then company id; the read-back puts reader in channel_app_identifier and 7 in
        // channel_company.
        ChannelSchema.addChannelCompanyAndAppColumns(db, "'reader'", "'acme'", 7);

        assertEquals(Tables.columns(fullChannelTable(), "channel"), Tables.columns(db, "channel"));
        // 1481603763 is passed by no argument, so channel_app_id gets it from the step itself.
        assertEquals("1481603763|7|acme|reader", Tables.value(db, "SELECT channel_app_id || '|' || channel_company"
            + " || '|' || channel_company_identifier || '|' || channel_app_identifier FROM channel"));
    }

    @Test
    public void sqlCipherCreateAndUpgradeSteps() {
        String created = new File(folder.getRoot(), "created.db").getPath();
        String upgraded = new File(folder.getRoot(), "upgraded.db").getPath();
        // The net.sqlcipher class here opens a plain Android database on the path and ignores the
        // password, so both files can be reopened below without a key.
        ChannelSchema.createChannelTables(net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(created, "key", null));
        net.sqlcipher.database.SQLiteDatabase cipher =
            net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(upgraded, "key", null);
        cipher.execSQL(Tables.OLD_CHANNEL_TABLE);
        ChannelSchema.addOrgAndImageColumns(cipher);
        ChannelSchema.addViewStyleColumns(cipher);

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(created, null);
        assertEquals(Tables.columns(fullChannelTable(), "channel"), Tables.columns(db, "channel"));
        assertEquals("channel", Tables.indexTable(db, "tbl_channel_l_o_ci"));
        // Only two steps ran on the older 9 columns, so 16 means those two steps add 7 columns
        // between them.
        assertEquals(16, Tables.columns(SQLiteDatabase.openOrCreateDatabase(upgraded, null), "channel").size());
    }
}
