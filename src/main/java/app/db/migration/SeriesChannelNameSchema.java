/*
 * Creates the series_channel_name table, which maps a page id and target app id to a name. It also
 * starts a background refresh of those names. scheduleChannelNameUpdate runs updateChannelNames on
 * an RxJava io thread. That method opens a session, passes it with the fixed app id to
 * ChannelNameUpdater, logs any failure, and then closes the session.
 */
package app.db.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorLogger;
import series.ChannelNameUpdater;
import session.Session;
import session.SessionManager;

/**
 * series_channel_name（系列专区名称）的建表 DDL 及名称数据的异步更新。
 */
public class SeriesChannelNameSchema {

    public static void createSeriesChannelNameTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name(" +
            "page_id INTEGER DEFAULT 0," +
            "target_app_id INTEGER DEFAULT 0," +
            "name_text TEXT DEFAULT '')");
        // Index on page_id then target_app_id matches lookups of a name by page, optionally
        // narrowed to one app.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai " +
            "ON series_channel_name(page_id,target_app_id)");
    }

    /**
     * Exceptions from the update are caught and logged here, so they never reach the subscriber's
     * error handler; only a failure in openSession, which sits outside the try, does.
     */
    private static void updateChannelNames(CompletableEmitter emitter) {
        final Session session = SessionManager.getInstance().openSession();
        try {
            ChannelNameUpdater.updateChannelNames(session, 1481603763);
        } catch (Exception ex) {
            ErrorLogger.log(ex);
        } finally {
            // Runs in finally so the session opened above is closed whether the update succeeds or
            // throws.
            SessionManager.getInstance().closeSession();
        }
    }

    private static void onUpdateComplete() {
        // 完成后无需额外处理
    }

    /**
     * Fire and forget: subscribe's Disposable is discarded, which is what the CheckResult
     * suppression silences, so the work cannot be cancelled and the call returns before it
     * finishes.
     */
    @SuppressLint("CheckResult")
    public static void scheduleChannelNameUpdate() {
        Completable.create(emitter -> updateChannelNames(emitter))
            .subscribeOn(Schedulers.io())
            .subscribe(() -> onUpdateComplete(), ErrorLogger::log);
    }
}
