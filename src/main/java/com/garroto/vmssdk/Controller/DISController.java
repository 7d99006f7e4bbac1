package com.garroto.vmssdk.Controller;

import com.garroto.vmssdk.listener.DISCallBack;
import com.garroto.vmssdk.nativeInterface.ICData;
import com.garroto.vmssdk.util.NotifyUtils;

/**
 * The push (data) connection of the logged-in session. Pushed alarms and connection changes
 * arrive on the DISCallBack from a native thread.
 */
public class DISController {

    public DISController() {
    }

    public void openConect(DISCallBack callBack) {
        int ret = ICData.openData(SessionController.getGlSessionHandle(), callBack);
        NotifyUtils.sendSocketIntercept(ret);
    }

    public void closeConect() {
        ICData.closeData();
    }
}
