/*
 * Opens a live video stream either from a token or from a Resource, and uses the global session
 * handle on the Resource route. The resulting handle goes into the inherited hStream, which the
 * base class's frame and close methods then use.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.NotifyUtils;
import com.garroto.vmssdk.util.SDKError;

public class RealVideoStreamController extends BaseSteamController {

    Resource resource;

    int streamTypeId = 0;

    /**
     * Empty by default, which selects the resource route in open().
     */
    private String token = "";

    public RealVideoStreamController() {
    }

    public RealVideoStreamController(Resource obj, int streamTypeId) {
        setResource(obj);
        setStreamTypeId(streamTypeId);
    }


    public RealVideoStreamController(String token) {
        this.token = token;
    }

    public void setStreamTypeId(int streamTypeId) {
        this.streamTypeId = streamTypeId;
    }

    public void setResource(Resource obj) {
        this.resource = obj;
    }

    @Override
    public int open() {
        int ret;
        long[] phRet = new long[1];
        // A non-empty token wins over any resource; with neither set, -1 is returned without
        // notifying.
        if (this.token.length() > 0) {
            ret = IC2Base.startStreamEx(this.token, phRet);
        } else if (this.resource != null) {
            ret = IC2Base.startStream(SessionController.getGlSessionHandle(), resource.getPuid(), resource.getType(), resource.getIndex(), streamTypeId, phRet);
        } else {
            return -1;
        }
        // On failure hStream keeps whatever it held before.
        if (ret == SDKError.OK.code()) {
            this.hStream = phRet[0];
        }
        Log.d("open", "------ret==" + ret + "---" + hStream);
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }

}
