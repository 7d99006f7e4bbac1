/*
 * Maps Ip beans to the one-column SQLite table IP, whose text column holds the address and is the
 * primary key. createTable and dropTable manage the schema. greenDAO's AbstractDao calls
 * bindValues to write an entity into a statement, and readEntity or readKey to build entities and
 * keys from cursor rows.
 */
package com.example.feng.ioa7000.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.feng.ioa7000.model.bean.Ip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 服务器地址表 "IP" 的DAO（greenDAO 3 的DAO形式，ip为主键）
 */
public class IpDao extends AbstractDao<Ip, String> {

    public static final String TABLENAME = "IP";

    /**
     * Properties of entity Ip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column index 0, Java field ip, primary key true, SQL column IP; query builders use this
         * to name the column.
         */
        public final static Property Ip = new Property(0, String.class, "ip", true, "IP");
    }

    public IpDao(DaoConfig config) {
        super(config);
    }

    public IpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "IP" (...), so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IP\" (" + //
                "\"IP\" TEXT PRIMARY KEY NOT NULL);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ip entity) {
        // Statements are reused across entities, so bindings are cleared first; a null address
        // then leaves slot 1 unbound, which SQLite treats as NULL.
        stmt.clearBindings();

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(1, ip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ip entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Ip readEntity(Cursor cursor, int offset) {
        Ip entity = new Ip( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // ip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ip entity, int offset) {
        entity.setIp(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final String updateKeyAfterInsert(Ip entity, long rowId) {
        // The rowId is ignored, because the key is the address itself and is already on the
        // entity.
        return entity.getIp();
    }

    @Override
    public String getKey(Ip entity) {
        if (entity != null) {
            return entity.getIp();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ip entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.getIp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
