package series;

import android.database.sqlite.SQLiteDatabase;
import session.Session;

/**
 * Rebuilds the series_channel_name rows from the series and channel tables.
 */
public class ChannelNameUpdater {

    /**
     * Replaces appId's names with one row per series page id (other than 0) that matches a
     * channel, named after that channel. Throws if a table is missing.
     */
    public static void updateChannelNames(Session session, int appId) {
        SQLiteDatabase db = session.getDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[]{appId});
            db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) " +
                "SELECT s.series_page_id, ?, c.channel_name FROM series s " +
                "JOIN channel c ON c.channel_id = s.series_page_id " +
                "WHERE s.series_page_id <> 0 GROUP BY s.series_page_id", new Object[]{appId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
