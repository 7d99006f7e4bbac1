/*
 * Opens a voice talk stream to the set Resource over the global session. The resulting handle goes
 * to the base class's send, receive and close methods.
 */
package com.garroto.vmssdk.Controller;

import android.util.Log;

import com.garroto.vmssdk.Model.Resource;
import com.garroto.vmssdk.nativeInterface.IC2Base;
import com.garroto.vmssdk.util.NotifyUtils;

public class TalkStreamContoller extends BaseSteamController {
    Resource mRes;

    public TalkStreamContoller(Resource obj) {
        this.mRes = obj;
    }

    public TalkStreamContoller() {
    }

    public void setResource(Resource obj) {
        this.mRes = obj;
    }

    @Override
    public int open() {
        // Reset first, so a failed call leaves hStream at 0; mRes must be set, or this throws.
        hStream = 0;
        long[] phRet = new long[1];
        int ret = IC2Base.startCall(SessionController.getGlSessionHandle(), mRes.getPuid(), mRes.getType(), mRes.getIndex(), phRet);
        Log.i("语音对讲返回", ret + "");
        if (ret == 0) {
            this.hStream = phRet[0];
        }
        NotifyUtils.sendSocketIntercept(ret);
        return ret;
    }
}
