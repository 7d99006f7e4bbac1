/*
 * Maps User beans to the SQLite table USER, which has a text user name as primary key and a
 * nullable password column. createTable and dropTable manage the schema. greenDAO's AbstractDao
 * calls bindValues when writing and readEntity or readKey when reading rows. It calls getKey or
 * hasKey to find an entity's key, which is the user name itself.
 */
package com.example.feng.ioa7000.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.feng.ioa7000.model.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 用户表 "USER" 的DAO（greenDAO 3 的DAO形式，userName为主键）
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary-key user name column USER_NAME; index 1 is PASSWORD, which may be
         * NULL.
         */
        public final static Property UserName = new Property(0, String.class, "userName", true, "USER_NAME");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The user name is TEXT PRIMARY KEY NOT NULL and the password is nullable, so at most one
        // row exists per user name.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"USER_NAME\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"PASSWORD\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first keeps a previous user's values out of a reused statement; a null field
        // then stays NULL.
        stmt.clearBindings();

        // Bind slots are 1-based (1 name, 2 password), while the cursor columns read below are
        // 0-based from offset.
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Reads columns offset and offset+1 in the same order as Properties; with offset 0, column
        // 0 gives userName and column 1 gives password.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // password
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // Returns the user name as the key; the SQLite rowId is not used.
        return entity.getUserName();
    }

    @Override
    public String getKey(User entity) {
        if (entity != null) {
            return entity.getUserName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        return entity.getUserName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
