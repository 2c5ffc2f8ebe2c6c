/*
 * Maps FavoriteEntity objects to rows of the "Favorite" table and back. One column order runs
 * through the whole class: Properties indexes 0 to 4, the CREATE TABLE columns, the 1-based bind
 * positions and the 0-based cursor reads, so a column change must touch all of them. Inserts write
 * the generated row id back into the entity, and b(Object) links a loaded entity to the session
 * and its DAO.
 */
package io.syteno.storysaverforinsta.model.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.f_2;

/**
 * DAO for table "Favorite".
 */
public class FavoriteDbDao extends org.a.a.a_2 {

    public static final String TABLENAME = "Favorite";

    private DaoSession daoSession;

    /**
     * Column properties of entity FavoriteEntity.
    */
    public static class Properties {
        /**
         * Index 0 is cursor column 0 and bind position 1, and the true flag marks it as the key
         * stored in "_id".
         */
        public final static f_2 id = new f_2(0, Long.class, "id", true, "_id");
        public final static f_2 username = new f_2(1, String.class, "username", false, "USERNAME");
        public final static f_2 profilePicUrl = new f_2(2, String.class, "profilePicUrl", false, "PROFILE_PIC_URL");
        public final static f_2 fullname = new f_2(3, String.class, "fullname", false, "FULLNAME");
        public final static f_2 pk = new f_2(4, String.class, "pk", false, "PK");
    }

    public FavoriteDbDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        // With ifNotExists true, the SQL starts "CREATE TABLE IF NOT EXISTS "Favorite"". With
        // false, SQLite fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, "_id INTEGER PRIMARY KEY" aliases the rowid, so a row inserted with no id
        // bound gets a generated key.
        db.a("CREATE TABLE " + constraint + "\"Favorite\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"PROFILE_PIC_URL\" TEXT," + // 2: profilePicUrl
                "\"FULLNAME\" TEXT," + // 3: fullname
                "\"PK\" TEXT);"); // 4: pk
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.a.a_2 db) {
        String sql = "DROP TABLE IF EXISTS \"Favorite\"";
        db.a(sql);
    }

    /** Binds the entity's columns to an Android statement. */
    @Override
    protected final void a(SQLiteStatement stmt, Object o) {
        FavoriteEntity entity = (FavoriteEntity) o;
        // Clearing first leaves a null field's parameter as NULL, not the value bound for the
        // previous entity when the statement is reused.
        stmt.clearBindings();
 
        // Bind positions are 1-based, one above the Properties index, so id goes to 1 and pk to 5.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String username = entity.username;
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String profilePicUrl = entity.profilePicUrl;
        if (profilePicUrl != null) {
            stmt.bindString(3, profilePicUrl);
        }
 
        String fullname = entity.fullname;
        if (fullname != null) {
            stmt.bindString(4, fullname);
        }
 
        String pk = entity.pk;
        if (pk != null) {
            stmt.bindString(5, pk);
        }
    }

    /** Binds the entity's columns to a library statement. */
    @Override
    protected final void a(org.a.a.a.c_2 stmt, Object o) {
        FavoriteEntity entity = (FavoriteEntity) o;
        stmt.c();
 
        // Binds the same fields at the same positions as the SQLiteStatement variant, so both
        // paths write identical rows.
        Long id = entity.id;
        if (id != null) {
            stmt.a(1, id.longValue());
        }
 
        String username = entity.username;
        if (username != null) {
            stmt.a(2, username);
        }
 
        String profilePicUrl = entity.profilePicUrl;
        if (profilePicUrl != null) {
            stmt.a(3, profilePicUrl);
        }
 
        String fullname = entity.fullname;
        if (fullname != null) {
            stmt.a(4, fullname);
        }
 
        String pk = entity.pk;
        if (pk != null) {
            stmt.a(5, pk);
        }
    }

    /** Attaches the entity to the session and this DAO. */
    @Override
    protected final void b(Object o) {
        FavoriteEntity entity = (FavoriteEntity) o;
        super.b(entity);
        DaoSession session = this.daoSession;
        entity.daoSession = session;
        // With no session, both references stay null and the entity is left unattached.
        entity.myDao = session != null ? session.favoriteDbDao : null;
    }

    /** Reads the primary key from the cursor. */
    @Override
    public final Object a(Cursor cursor) {
        // A NULL key comes back as null instead of being read as a number.
        return cursor.isNull(0) ? null : cursor.getLong(0);
    }    

    /** Reads a whole entity from the cursor. */
    @Override
    public final Object b(Cursor cursor) {
        // Constructor arguments follow the column order, so cursor column 2 must be
        // PROFILE_PIC_URL.
        FavoriteEntity entity = new FavoriteEntity(
            cursor.isNull(0) ? null : cursor.getLong(0), // id
            cursor.isNull(1) ? null : cursor.getString(1), // username
            cursor.isNull(2) ? null : cursor.getString(2), // profilePicUrl
            cursor.isNull(3) ? null : cursor.getString(3), // fullname
            cursor.isNull(4) ? null : cursor.getString(4) // pk
        );
        return entity;
    }
    
    /** Stores the row id assigned on insert as the entity's key. */
    @Override
    protected final Object a(Object o, long rowId) {
        ((FavoriteEntity) o).id = rowId;
        // After this, a(Object) returns the new row id as the entity's key.
        return rowId;
    }
    
    /** Returns the primary key of the entity, or null. */
    @Override
    public final Object a(Object o) {
        FavoriteEntity entity = (FavoriteEntity) o;
        // A null entity gives a null key. An entity whose id was never set also gives null.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    
}
