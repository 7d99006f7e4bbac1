/*
 * greenDAO mapping between DeviceTreeNode objects and the DEVICE_TREE_NODE table. ID is the text
 * primary key, followed by four nullable text columns: P_ID, NAME, ONLINE_STATUS and CAMERA_TYPE.
 * bindValues writes the fields by position on insert and update, and readKey/readEntity read them
 * back by the same positions from a cursor offset. Column order, property ordinals, bind indexes
 * and constructor argument order must all stay aligned; changing one without the others puts a
 * value in the wrong field.
 */
package com.example.feng.ioa7000.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.feng.ioa7000.model.bean.DeviceTreeNode;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 收藏通道表 "DEVICE_TREE_NODE" 的DAO（greenDAO 3 的DAO形式，id为主键）
 */
public class DeviceTreeNodeDao extends AbstractDao<DeviceTreeNode, String> {

    public static final String TABLENAME = "DEVICE_TREE_NODE";

    /**
     * Properties of entity DeviceTreeNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's position: bind index is ordinal+1 and cursor column
         * is offset+ordinal.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The Java property is pId and its column is P_ID; the entity's accessors are getpId and
         * setpId.
         */
        public final static Property PId = new Property(1, String.class, "pId", false, "P_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property OnlineStatus = new Property(3, String.class, "onlineStatus", false, "ONLINE_STATUS");
        public final static Property CameraType = new Property(4, String.class, "cameraType", false, "CAMERA_TYPE");
    }

    public DeviceTreeNodeDao(DaoConfig config) {
        super(config);
    }

    public DeviceTreeNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so an existing table is left as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the property ordinals and the bind indexes below.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_TREE_NODE\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"P_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"ONLINE_STATUS\" TEXT ," + //
                "\"CAMERA_TYPE\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // true adds IF EXISTS so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_TREE_NODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceTreeNode entity) {
        // Statements are reused across entities; clearing first makes each null field bind as NULL
        // instead of keeping the earlier value.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves ID NULL, which the NOT NULL primary key rejects.
        if (id != null) {
            stmt.bindString(1, id);
        }

        // Index 2 is P_ID; each null field below is simply left unbound and stored as NULL.
        String pId = entity.getpId();
        if (pId != null) {
            stmt.bindString(2, pId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String onlineStatus = entity.getOnlineStatus();
        if (onlineStatus != null) {
            stmt.bindString(4, onlineStatus);
        }

        // Index 5, the last column, CAMERA_TYPE.
        String cameraType = entity.getCameraType();
        if (cameraType != null) {
            stmt.bindString(5, cameraType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceTreeNode entity) {
        // Adapts the raw SQLiteStatement to the DatabaseStatement overload so both paths share one
        // binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column at the entity's starting offset, or null if that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DeviceTreeNode readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; for example, with offset 0, NAME comes from column 2
        // and CAMERA_TYPE from column 4.
        DeviceTreeNode entity = new DeviceTreeNode( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // onlineStatus
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // cameraType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceTreeNode entity, int offset) {
        // Refresh path: overwrites every field of an existing object, setting it to null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOnlineStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCameraType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(DeviceTreeNode entity, long rowId) {
        // SQLite's row id is not used; the key stays the entity's string id.
        return entity.getId();
    }

    @Override
    public String getKey(DeviceTreeNode entity) {
        // Accepts a null entity and returns a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceTreeNode entity) {
        // entity must be non-null here; an entity without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing objects in place on refresh and load.
        return true;
    }

}
