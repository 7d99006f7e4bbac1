/*
 * Holds one DAO per entity class for a single session. The constructor clones each config from
 * DaoMaster's map and gives it its own identity scope of the requested type. It then builds the
 * DAO on that config and registers the DAO under its entity class. The registration lets the
 * generic session methods send an entity to the matching DAO, and clear() empties the per-session
 * caches.
 */
package com.example.feng.ioa7000.db;

import com.example.feng.ioa7000.model.bean.Camera;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.model.bean.Ip;
import com.example.feng.ioa7000.model.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig ipDaoConfig;
    private final DaoConfig cameraDaoConfig;
    private final DaoConfig deviceTreeNodeDaoConfig;

    private final UserDao userDao;
    private final IpDao ipDao;
    private final CameraDao cameraDao;
    private final DeviceTreeNodeDao deviceTreeNodeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clones the config because DaoMaster's map is shared by every session; without cloning,
        // sessions would share one identity cache. get returns null for an unregistered DAO class,
        // so this line would throw.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        ipDaoConfig = daoConfigMap.get(IpDao.class).clone();
        ipDaoConfig.initIdentityScope(type);

        cameraDaoConfig = daoConfigMap.get(CameraDao.class).clone();
        cameraDaoConfig.initIdentityScope(type);

        deviceTreeNodeDaoConfig = daoConfigMap.get(DeviceTreeNodeDao.class).clone();
        deviceTreeNodeDaoConfig.initIdentityScope(type);

        // Each DAO keeps this session, which greenDAO uses for the entity-class lookups registered
        // below.
        userDao = new UserDao(userDaoConfig, this);
        ipDao = new IpDao(ipDaoConfig, this);
        cameraDao = new CameraDao(cameraDaoConfig, this);
        deviceTreeNodeDao = new DeviceTreeNodeDao(deviceTreeNodeDaoConfig, this);

        // Lets session-level calls such as insert(entity) find the DAO from the entity's class.
        registerDao(User.class, userDao);
        registerDao(Ip.class, ipDao);
        registerDao(Camera.class, cameraDao);
        registerDao(DeviceTreeNode.class, deviceTreeNodeDao);
    }

    public void clear() {
        // Empties the cached entities only; no rows in the database change.
        userDaoConfig.clearIdentityScope();
        ipDaoConfig.clearIdentityScope();
        cameraDaoConfig.clearIdentityScope();
        deviceTreeNodeDaoConfig.clearIdentityScope();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public IpDao getIpDao() {
        return ipDao;
    }

    public CameraDao getCameraDao() {
        return cameraDao;
    }

    public DeviceTreeNodeDao getDeviceTreeNodeDao() {
        return deviceTreeNodeDao;
    }
}
