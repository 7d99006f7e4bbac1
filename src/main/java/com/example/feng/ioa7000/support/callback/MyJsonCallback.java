/*
 * Turns an HTTP response body into an object of the subclass's type argument with Gson. Before
 * parsing, it rejects redirected, error-marked, "freeze" and "noexist" bodies by throwing
 * MyException. onError then maps the failure to a string resource and shows it on the optional
 * error title, a snack bar or a toast through the BaseInterface. onAfter stops the pull-to-refresh
 * and the progress indicator. Callers set these optional views and flags with chained setters
 * before the request runs.
 */
package com.example.feng.ioa7000.support.callback;

import android.view.View;
import android.widget.TextView;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.base.BaseInterface;
import com.example.feng.ioa7000.model.config.ResultSymbol;
import com.example.rvlibrary.FRecyclerView;
import com.example.rvlibrary.util.LogUtil;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class MyJsonCallback<T> extends AbsCallback<T> {
    private static final String TAG = "MyJsonCallBack";
    private BaseInterface baseInterface;
    private boolean isShowToast = false;
    /**
     * The snack bar is on by default and the toast off; when both are set, the snack bar wins.
     */
    private boolean isShowSnackBar = true;
    private FRecyclerView recyclerView;
    private TextView errorTitle;
    /**
     * When false, onAfter leaves the progress indicator running, so a caller can chain several
     * requests under one indicator.
     */
    private boolean isStopProgress=true;

    public MyJsonCallback setRecyclerView(FRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public MyJsonCallback setShowToast(boolean showToast) {
         isShowToast = showToast;
        return this;
    }

    public boolean isShowSnackBar() {
        return isShowSnackBar;
    }

    public MyJsonCallback setShowSnackBar(boolean showSnackBar) {
        isShowSnackBar = showSnackBar;
        return this;
    }

    public BaseInterface getBaseInterface() {
        return baseInterface;
    }

    public MyJsonCallback setBaseInterface(BaseInterface baseInterface) {
        this.baseInterface = baseInterface;
        return this;
    }

    public TextView getErrorTitle() {
        return errorTitle;
    }

    public MyJsonCallback setErrorTitle(TextView errorTitle) {
        this.errorTitle = errorTitle;
        return this;
    }

    public boolean isStopProgress() {
        return isStopProgress;
    }

    public MyJsonCallback setStopProgress(boolean stopProgress) {
        isStopProgress = stopProgress;
        return this;
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Hides an error left over from an earlier failure so that a successful retry clears it.
        if(errorTitle != null){
            if (errorTitle.getVisibility() == View.VISIBLE) {
                errorTitle.setVisibility(View.GONE);
            }
        }
        // The body can be read only once, so it is kept as a string for every check below.
        String strResponse = response.body().string();
        Response prior=response.priorResponse();
        // A non-null prior response with code 301 or 302 means the request was redirected; onError
        // turns this message into the login_again text.
        if(prior!=null&&(prior.code()==302||prior.code()==301)){
            LogUtil.log(TAG,"----重定向-----");
            throw new MyException("重定向");
        }
        if(ResultSymbol.isResultError(strResponse)){
            LogUtil.log(TAG,"----error-----");
            throw new MyException("error");
        }else if("freeze".equalsIgnoreCase(strResponse)){
            throw new MyException("freeze");
        }else if("noexist".equalsIgnoreCase(strResponse)){
            throw new MyException("noexist");
        }
        // The subclass must fix T with a concrete type, for example new
        // MyJsonCallback<List<Foo>>(){}, which yields List<Foo> here.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson=new Gson();
        T data = gson.fromJson(strResponse,type);
        response.close();
        return data;
    }
    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        try{
            if(baseInterface!=null){
               int errorId=R.string.error;
                // If e is not a MyException, the cast throws and the catch block shows other_error
                // instead.
                MyException myException=(MyException)e;
                if("重定向".equals(myException.getMessage())){
                    errorId= R.string.login_again;
                }
                // An error title takes priority over the snack bar, and the snack bar over the
                // toast, so at most one is shown.
                if(errorTitle!=null){
                    errorTitle.setVisibility(View.VISIBLE);
                    errorTitle.setText(errorId);
                }else if (isShowSnackBar) {
                    baseInterface.showSnackBar(errorId);
                } else if (isShowToast) {
                    baseInterface.showShortToast(errorId);
                }

            }
        }catch (Exception guoluo){
            if(baseInterface!=null ){
                if(errorTitle!=null){
                    errorTitle.setVisibility(View.VISIBLE);
                    errorTitle.setText(R.string.other_error);
                }else if(isShowSnackBar){
                    baseInterface.showSnackBar(R.string.other_error);
                }else if(isShowToast){
                    baseInterface.showShortToast(R.string.other_error);
                }
                LogUtil.log(this.getClass().getSimpleName(),guoluo);
            }
        }
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        // Runs after both success and failure, so refreshing always ends.
        if(recyclerView!=null){
            recyclerView.setRefreshing(false);
        }
        if(baseInterface!=null&&isStopProgress){
            baseInterface.stopProgress();
        }
    }

}
