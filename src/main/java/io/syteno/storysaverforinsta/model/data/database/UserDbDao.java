package io.syteno.storysaverforinsta.model.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.f_2;

/**
 * DAO for table "User".
 */
public class UserDbDao extends org.a.a.a_2 {

    public static final String TABLENAME = "User";
    private DaoSession daoSession;

    /**
     * Column properties of entity UserEntity.
    */
    public static class Properties {
        public final static f_2 id = new f_2(0, Long.class, "id", true, "_id");
        /**
         * The first argument of each entry matches the column's position in createTable, the
         * cursor index in b(Cursor) and, plus one, the bind slot. For example, userpic is position
         * 4, cursor index 4 and slot 5.
         */
        public final static f_2 userId = new f_2(1, String.class, "userId", false, "USER_ID");
        public final static f_2 username = new f_2(2, String.class, "username", false, "USERNAME");
        public final static f_2 cookie = new f_2(3, String.class, "cookie", false, "COOKIE");
        public final static f_2 userpic = new f_2(4, String.class, "userpic", false, "USERPIC");
    }


    public UserDbDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db) {
        // No IF NOT EXISTS is ever added, so calling this when the "User" table already exists
        // makes the statement fail.
        String constraint = "";
        db.a("CREATE TABLE " + constraint + "\"User\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USERNAME\" TEXT," + // 2: username
                "\"COOKIE\" TEXT," + // 3: cookie
                "\"USERPIC\" TEXT);"); // 4: userpic
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db) {
        // IF EXISTS keeps dropping an absent table from being an error.
        String sql = "DROP TABLE " + "IF EXISTS " + "\"User\"";
        db.a(sql);
    }

    /** Binds the entity's columns to an Android statement. */
    @Override
    protected final void a(SQLiteStatement stmt, Object o) {
        UserEntity entity = (UserEntity) o;
        // Null fields are skipped below, so clearing stops a reused statement from carrying over
        // the previous user's values. Unbound slots are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String username = entity.username;
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String cookie = entity.cookie;
        if (cookie != null) {
            stmt.bindString(4, cookie);
        }
 
        String userpic = entity.userpic;
        if (userpic != null) {
            stmt.bindString(5, userpic);
        }
    }

    /** Binds the entity's columns to a library statement. */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, Object o) {
        UserEntity entity = (UserEntity) o;
        stmt.c();
 
        Long id = entity.id;
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String userId = entity.userId;
        if (userId != null) {
            stmt.a(2, userId);
        }
 
        String username = entity.username;
        if (username != null) {
            stmt.a(3, username);
        }
 
        String cookie = entity.cookie;
        if (cookie != null) {
            stmt.a(4, cookie);
        }
 
        String userpic = entity.userpic;
        if (userpic != null) {
            stmt.a(5, userpic);
        }
    }

    /** Attaches the entity to the session and this DAO. */
    @Override
    protected final void b(Object o) {
        UserEntity entity = (UserEntity) o;
        super.b(entity);
        DaoSession session = this.daoSession;
        entity.daoSession = session;
        // Without a session, myDao is left null.
        entity.myDao = session != null ? session.userDbDao : null;
    }

    /** Reads the primary key from the cursor. */
    @Override
    public final Object a(Cursor cursor) {
        // Column 0 is expected to be _id; a NULL there gives a null key.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Reads a whole entity from the cursor. */
    @Override
    public final Object b(Cursor cursor) {
        UserEntity entity = new UserEntity(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // userId
            cursor.isNull(2) ? null : cursor.getString(2), // username
            cursor.isNull(3) ? null : cursor.getString(3), // cookie
            cursor.isNull(4) ? null : cursor.getString(4) // userpic
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Object a(Object o, long rowId) {
        ((UserEntity) o).id = rowId;
        // An unbound id lets the INTEGER PRIMARY KEY column take SQLite's row id, which is copied
        // back into the entity here.
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null. */
    @Override
    public final Object a(Object o) {
        UserEntity entity = (UserEntity) o;
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    
}
