/*
 * Sends camera and pan-tilt commands for one Resource to the server over the global session held
 * by SessionController. setImageDefinition and ptzSetSpeed run synchronously and return the native
 * status. Every other method wraps one IC2Base or ICBusiness call in an AsyncTaskUtil task: run()
 * returns the status, and the finish handler passes the result it receives to the ControlListener.
 * The ICBusiness-backed methods also pass that result to NotifyUtils.sendSocketIntercept after the
 * listener. A resource must be set before any method except querySystemConfig is called.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.ICSystemConfig;
import com.garroto.vmssdk.Model.PreCyclePointInfo;
import com.garroto.vmssdk.Model.PrePoint;
import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.listener.ControlListener;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.nativeInterface.IC2Tree;
import com.garroto.vmssdk.nativeInterface.ICBusiness;
import com.garroto.vmssdk.util.AsyncTaskUtil;
import com.garroto.vmssdk.util.NotifyUtils;

import java.util.List;

public class ResourceController {
    /**
     * The tasks read this field inside run(), not when the method is called, so calling
     * setResource before run() executes changes which device the task targets. A null resource
     * throws at that point.
     */
    private Resource resource;

    public ResourceController(Resource obj) {
        setResource(obj);
    }

    /**
     * Leaves resource null; only querySystemConfig works until setResource is called.
     */
    public ResourceController() {
    }

    public void setResource(Resource obj) {
        this.resource = obj;
    }

    /**
     * 设置视频流清晰度
     *
     * @param streamTypeId 视频流码流
     * @param imgImprLevel 清晰度  0：默认 1：高清 2：清晰 3：普清
     */
    public int setImageDefinition(int streamTypeId, int imgImprLevel) {
        // Synchronous: the native status goes straight back to the caller and is not passed to
        // sendSocketIntercept. Before login the handle argument is 0.
        return IC2Tree.setImageDefinition(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), streamTypeId, imgImprLevel);
    }


    /**
     * 云台控制灵敏度设置
     */
    public int ptzSetSpeed(int iSpeed) {

        // Also synchronous and unreported, like setImageDefinition.
        return IC2Base.ptzSetSpeed(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), iSpeed);
    }


    /**
     * 云台方向控制
     *
     * @param directCode 方向码
     * @param step       步长
     */
    public void ptzDirectControl(final int directCode, final int step, final ControlListener listener) {
        // run() performs the native call and returns its status, and onTaskFinish forwards the
        // result it receives. The final parameters are captured by the anonymous classes, while
        // resource is read through this when run() executes.
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // getGlSession() returns null before login, unlike getGlSessionHandle(),
                        // which falls back to 0. getUserName() here therefore needs a logged-in
                        // session, or run() throws.
                        return IC2Base.directControl(SessionController.getGlSessionHandle(), SessionController.getGlSession().getUserName(), resource.getPuid(), resource.getType(), resource.getIndex(), directCode, step);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        // listener is called without a null check, so it must be non-null.
                        listener.onFinish(result);
                    }
                });

    }

    /**
     * 镜头光圈控制
     *
     * @param opt  操作选项  0：扩大光圈  1：减小光圈
     * @param step 步长
     */
    public void ptzApertureControl(final int opt, final int step, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Same pattern as ptzDirectControl: the command carries the session's user
                        // name as well as the handle.
                        return IC2Base.apertureControl(SessionController.getGlSessionHandle(), SessionController.getGlSession().getUserName(), resource.getPuid(), resource.getType(), resource.getIndex(), opt, step);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        // The listener gets whatever status the task produced, success or failure;
                        // there is no separate error path.
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 镜头变倍控制
     *
     * @param ctrl     操作选项  0-停止变倍 1-缩小变倍 2-放大变倍
     * @param stepSize 0-速度 1-步长
     */
    public void ptzScaleControl(final int ctrl, final int stepSize, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Nothing here range-checks ctrl or stepSize; they go to IC2Base.scale as
                        // given.
                        return IC2Base.scale(SessionController.getGlSessionHandle(), SessionController.getGlSession().getUserName(), resource.getPuid(), resource.getType(), resource.getIndex(), ctrl, stepSize);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 镜头焦距控制
     *
     * @param ctrl     操作选项  0-停止焦距调整 1-减小焦距 2-增加焦距
     * @param stepSize 0-速度 1-步长
     */
    public void ptzFocusControl(final int ctrl, final int stepSize, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // The same unchecked pass-through as ptzScaleControl, with the user name
                        // included.
                        return IC2Base.focusControl(SessionController.getGlSessionHandle(), SessionController.getGlSession().getUserName(), resource.getPuid(), resource.getType(), resource.getIndex(), ctrl, stepSize);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 移动到预置点
     */
    public void ptzFrontMoveToPresetPos(final int presetId, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // presetId goes through unchecked; like the other movement commands, this
                        // needs a logged-in session for the user name.
                        return IC2Base.moveToPresetPos(SessionController.getGlSessionHandle(), SessionController.getGlSession().getUserName(), resource.getPuid(), resource.getType(), resource.getIndex(), presetId);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 设置预置点
     *
     * @param id   要设置的预置点id
     * @param name 设置预置点的名称
     */
    public void ptzFrontSetPresetPos(final int id, final String name, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Unlike the movement commands, the preset set, remove and query calls
                        // send no user name. They read only the session handle, so before login
                        // they send handle 0 instead of throwing in run().
                        return IC2Base.setPresetPos(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), id, name);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 删除预置点
     */
    public void ptzFrontDelPresetPos(final int id, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // id is passed as given; nothing here checks it against the list from
                        // ptzFrontQueryPresetPos.
                        return IC2Base.removePresetPos(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), id);

                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        // The IC2Base preset results stop at the listener, with no
                        // sendSocketIntercept, unlike the ICBusiness methods below.
                        listener.onFinish(result);
                    }
                });
    }

    /**
     * 查询预置点
     *
     * @param pPresetPosArray 预置点数组
     * @param nPresetPosCnt   返回实际预置点个数
     */
    public void ptzFrontQueryPresetPos(final int[] pPresetPosArray, final int[] nPresetPosCnt, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Both arrays go to the native call inside run(), so read them from the
                        // listener. The caller sizes pPresetPosArray, and nPresetPosCnt[0] gives
                        // how many entries are real.
                        return IC2Base.getPresetPos(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), pPresetPosArray, nPresetPosCnt);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                    }
                });
    }


    /**
     * 添加预置点
     */
    public void ptzAddPresetPos(final PrePoint prePoint, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // ICBusiness counterpart of the preset calls, taking a whole PrePoint
                        // object instead of an id.
                        return ICBusiness.addPrePoint(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), prePoint);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        // Runs after the listener, so anything the listener does happens before
                        // this notification.
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }

    /**
     * 删除预置点
     */
    public void ptzDelPresetPos(final PrePoint prePoint, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Same ICBusiness pattern as ptzAddPresetPos, so the listener is called
                        // before sendSocketIntercept.
                        return ICBusiness.deletePrePoint(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), prePoint);

                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }

    /**
     * 修改预置点
     *
     * @param PrePoint 要修改的预置点
     */
    public void ptzUpdatePrePos(final PrePoint PrePoint, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // The PrePoint parameter is captured by the anonymous TaskRunable, so the
                        // call sends it as it stands when run() executes, including any changes
                        // the caller made in between.
                        return ICBusiness.updatePrePoint(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), PrePoint);

                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        // Reports the update's status the same way as add and delete.
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }

    /**
     * 查询预置点
     *
     * @param pPresetPosArray 预置点数组
     * @param nPresetPosCnt   返回实际预置点个数
     */
    public void ptzQueryPresetPos(final PrePoint[] pPresetPosArray, final int[] nPresetPosCnt, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // The caller allocates pPresetPosArray, and nPresetPosCnt[0] gives the
                        // count; both are handed to the native query inside run(), so read them
                        // from the listener.
                        return ICBusiness.queryPrePoint(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), pPresetPosArray, nPresetPosCnt);

                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        // The notification happens whether the query succeeded or not.
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }


    /**
     * 查询巡视点
     *
     * @param pPresetPosArray 巡视点数组
     */
    public void ptzCircleQueryPresetPos(final List<PreCyclePointInfo> pPresetPosArray, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // The caller's list is handed to the native query inside run(); read it
                        // from the listener.
                        return ICBusiness.queryPreCyclePoint(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), pPresetPosArray);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }

    /**
     * 获取系统配置信息
     */
    public void querySystemConfig(final int configType, final ICSystemConfig[] ICSystemConfigs,
                                  final int[] configCount, final ControlListener listener) {
        AsyncTaskUtil.doTask(
                new AsyncTaskUtil.TaskRunable() {
                    @Override
                    public Integer run() {
                        // Logs the handle, so a 0 from a missing session shows up when a query
                        // fails.
                        Log.d("querySysSession", "---" + SessionController.getGlSessionHandle());
                        // Uses no resource field, so it works on a controller built without one.
                        // ICSystemConfigs and configCount are passed straight through, like the
                        // preset query arrays.
                        return ICBusiness.querySystemConfig(SessionController.getGlSessionHandle(),
                                configType, ICSystemConfigs, configCount);
                    }
                },
                new AsyncTaskUtil.PostFinishHandler() {
                    @Override
                    public void onTaskFinish(Integer result) {
                        listener.onFinish(result);
                        NotifyUtils.sendSocketIntercept(result);
                    }
                });
    }


}
