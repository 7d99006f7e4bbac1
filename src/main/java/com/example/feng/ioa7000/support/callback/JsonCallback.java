/*
 * Turns an HTTP response into the caller's BaseInfo type and sends every failure to on-screen
 * feedback. convertSuccess rejects redirects and reads the generic argument of the subclass to
 * choose the Gson target. It returns the parsed object only when result_code is 0, and every other
 * case throws into onError. onError shows the message on the error TextView, in a snackbar or in a
 * toast, and onAfter ends the refresh spinner and the progress indicator. Call the chained setters
 * before the request starts, because all three callbacks read their values.
 */
package com.example.feng.ioa7000.support.callback;

import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseInfo;
import com.example.feng.ioa7000.base.BaseInterface;
import com.example.rvlibrary.FRecyclerView;
import com.example.rvlibrary.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 重写AbsCallback，返回数据解析为BaseInfo，返回信息  {"result_code"：0,"result_desc"：""}
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "JsonCallBack";

    /**
     * Defaults: errors go to a snackbar rather than a toast, and onAfter stops the progress
     * indicator.
     */
    private boolean isShowToast = false;
    private boolean isShowSnackBar = true;
    private boolean isStopProgress = true;

    private BaseInterface baseInterface;
    private TextView errorTitle;
    private FRecyclerView recyclerView;

    public JsonCallback() {
    }

    public JsonCallback setRecyclerView(FRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public JsonCallback setShowToast(boolean showToast) {
        isShowToast = showToast;
        return this;
    }

    public boolean isShowSnackBar() {
        return isShowSnackBar;
    }

    public JsonCallback setShowSnackBar(boolean showSnackBar) {
        isShowSnackBar = showSnackBar;
        return this;
    }

    public BaseInterface getBaseInterface() {
        return baseInterface;
    }

    public JsonCallback setBaseInterface(BaseInterface baseInterface) {
        this.baseInterface = baseInterface;
        return this;
    }

    public TextView getErrorTitle() {
        return errorTitle;
    }

    public JsonCallback setErrorTitle(TextView errorTitle) {
        this.errorTitle = errorTitle;
        return this;
    }

    public boolean isStopProgress() {
        return isStopProgress;
    }

    public JsonCallback setStopProgress(boolean stopProgress) {
        isStopProgress = stopProgress;
        return this;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The message from an earlier failure is hidden as soon as a new response arrives.
        if (errorTitle != null) {
            if (errorTitle.getVisibility() == View.VISIBLE) {
                errorTitle.setVisibility(View.GONE);
            }
        }
        boolean isReset = false;
        // priorResponse is non-null only when the client followed an earlier response, and a 301
        // or 302 there stops parsing even if the final response succeeded.
        if (response.priorResponse() != null) {
            //返回码301或者302是重定向，要单独判断
            if (response.priorResponse().code() == 302 || response.priorResponse().code() == 301) {
                isReset = true;
            }
        }
        if (isReset) {
            LogUtil.log(TAG, "----重定向-----");
            //直接抛出异常，回调到onError()中处理
            throw new MyException("重定向");
        }

        //得到泛型里面的第一个参数，callback的类型
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The direct superclass must carry a parameterised argument. For new
        // JsonCallback<BaseInfo<List<Foo>>>(){}, type is BaseInfo<List<Foo>> and rawType is
        // BaseInfo. JsonCallback<String> fails here because String is a plain class.
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        //BaseInfo<实体类>
        ParameterizedType baseCallback = (ParameterizedType) type;
        Type rawType = baseCallback.getRawType();
        //实体类
        Type typeArgument = baseCallback.getActualTypeArguments()[0];

        JsonReader jsonReader = new JsonReader(response.body().charStream());
        if (BaseInfo.class == rawType) {//基类是BaseInfo，正常解析
            // Gson reads straight from the body's character stream into the full generic type, so
            // the nested entity is built in the same pass.
            BaseInfo baseInfo = new Gson().fromJson(jsonReader, type);
            response.close();//关闭响应，同时会关闭流
            // Code mapping: 0 returns the object. 1, and 2 only with result_desc "wrong", give the
            // wrong-credentials message. 6 means no login permission and 7 a frozen account.
            // Anything else, e.g. code 3 with desc "busy", becomes 错误代码：3，错误信息：busy.
            if (baseInfo.result_code == 0) {//数据是正常的，直接返回这个实体类
                return (T) baseInfo;
            } else if (baseInfo.result_code == 1) {
                throw new MyException("用户名或密码错误");
            } else if (baseInfo.result_code == 2 && "wrong".equals(baseInfo.result_desc)) {
                throw new MyException("用户名或密码错误");
            } else if (baseInfo.result_code == 6) {
                throw new MyException("您没有登录权限");
            } else if (baseInfo.result_code == 7) {
                throw new MyException("该用户被冻结");
            } else {
                throw new MyException("错误代码：" + baseInfo.result_code + "，错误信息：" + baseInfo.result_desc);
            }
        } else {//基类不是BaseInfo，无法解析，抛出异常
            response.close();
            throw new MyException("基类错误无法解析!");
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        try {
            if (baseInterface != null) {
                // An exception that is not a MyException, or a null e, makes this code throw, so
                // the catch below shows the generic other_error string instead.
                MyException exception = (MyException) e;
                if (errorTitle != null) {//优先显示问题在自定义的TextView上面
                    errorTitle.setVisibility(View.VISIBLE);
                    errorTitle.setText(exception.getMessage());
                } else {
                    // When both flags are true the snackbar wins, and when both are false nothing
                    // is shown.
                    if (isShowSnackBar) {
                        baseInterface.showSnackBar(exception.getMessage());
                    } else if (isShowToast) {
                        baseInterface.showShortToast(exception.getMessage());
                    }
                }
            }
        } catch (Exception error) {
            // Nothing is shown, not even on errorTitle, unless baseInterface has been set.
            if (baseInterface != null) {
                if (errorTitle != null) {//优先显示问题在自定义的TextView上面
                    errorTitle.setVisibility(View.VISIBLE);
                    errorTitle.setText(R.string.other_error);
                } else {
                    if (isShowSnackBar) {
                        baseInterface.showSnackBar(R.string.other_error);
                    } else if (isShowToast) {
                        baseInterface.showShortToast(R.string.other_error);
                    }
                }
                LogUtil.log(getClass().getSimpleName(), error);
            }
        }

    }

    @Override
    public void onAfter(T data, Exception e) {
        super.onAfter(data, e);
        // Clears the refresh spinner, and the progress indicator when isStopProgress is true; each
        // needs its matching setter to have been called.
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
        }
        if (baseInterface != null && isStopProgress) {
            baseInterface.stopProgress();
        }
    }
}
