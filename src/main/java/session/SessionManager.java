package session;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out one Session per thread over the app's database.
 */
public class SessionManager {

    private static final SessionManager INSTANCE = new SessionManager();

    private final ThreadLocal<Session> sessions = new ThreadLocal<>();
    private volatile SQLiteDatabase database;

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** Sets the database that sessions open on; the app calls this once it has opened it. */
    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public Session openSession() {
        Session session = sessions.get();
        if (session == null) {
            session = new Session(database);
            sessions.set(session);
        }
        return session;
    }

    public void closeSession() {
        sessions.remove();
    }
}
