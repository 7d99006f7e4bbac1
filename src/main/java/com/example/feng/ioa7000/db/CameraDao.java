/*
 * greenDAO mapping between Camera objects and the CAMERA table. ID is the text primary key and
 * NAME is nullable text. greenDAO calls bindValues when it inserts or updates and
 * readKey/readEntity when it loads rows. The key is the entity's own string id, not SQLite's row
 * id.
 */
package com.example.feng.ioa7000.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.feng.ioa7000.model.bean.Camera;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 收藏摄像头表 "CAMERA" 的DAO（greenDAO 3 的DAO形式，id为主键）
 */
public class CameraDao extends AbstractDao<Camera, String> {

    public static final String TABLENAME = "CAMERA";

    /**
     * Properties of entity Camera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal matches the column's position: ID is bind index 1 and cursor offset+0, NAME
         * is bind index 2 and offset+1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    public CameraDao(DaoConfig config) {
        super(config);
    }

    public CameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so creating an existing table is skipped instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAMERA\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"NAME\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAMERA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Camera entity) {
        // Statements are reused, so bindings are cleared first; otherwise a null field would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves the column NULL, which the NOT NULL primary key rejects on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Camera entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, for example 0 for a plain
        // query of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Camera readEntity(Cursor cursor, int offset) {
        Camera entity = new Camera( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Camera entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(Camera entity, long rowId) {
        // rowId is ignored because the key is the string id the entity already holds.
        return entity.getId();
    }

    @Override
    public String getKey(Camera entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Camera entity) {
        // entity must be non-null; only getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO write refreshed column values into existing objects.
        return true;
    }

}
