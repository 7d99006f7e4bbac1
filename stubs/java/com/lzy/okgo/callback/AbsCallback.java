// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: the callback a request reports to.
// convertSuccess turns the response into T; then onSuccess (or onCacheSuccess) or onError runs,
// and onAfter last, all on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onCacheSuccess(T t, Call call) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    public void onAfter(T t, Exception e) {
    }
}
