/*
 * Base class for fragments. onCreateView builds preferences and the channel cache from the host
 * activity, takes the view from initView, binds ButterKnife to it when it is non-null and calls
 * initData before returning it. Because initData runs before the view is returned, getView() is
 * still null inside initData, and showSnackBar falls back to a toast there. The progress dialog
 * works as in BaseActivity and is dismissed in onDestroyView.
 */
package com.example.feng.ioa7000.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.feng.ioa7000.support.utils.PreferencesUtil;
import com.feng.widget.dialog.progress.MyProgressDialog;
import com.garroto.vmssdk.Model.Channel;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * 所有Fragment的基类：initView返回布局，绑定控件后调用initData
 */
public abstract class BaseFragment extends Fragment {

    protected PreferencesUtil preferencesUtil;
    /**
     * 实时播放通道列表的缓存
     */
    protected SharedPreferences mCache;
    protected boolean isRelogin;
    /**
     * 正在播放的通道
     */
    protected ArrayList<Channel> tempList = new ArrayList<>();

    private MyProgressDialog progressDialog;

    /**
     * May return null; then no ButterKnife binding happens, but initData still runs.
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the fragment attached, since both lines dereference getActivity().
        preferencesUtil = new PreferencesUtil(getActivity());
        mCache = getActivity().getSharedPreferences(PreferencesUtil.CACHE_NAME, Context.MODE_PRIVATE);
        View view = initView(inflater, container, savedInstanceState);
        if (view != null) {
            ButterKnife.bind(this, view);
        }
        // Called before onCreateView returns, so getView() is null during initData.
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity's window, so it is dismissed together with the
        // fragment's view.
        stopProgress();
        super.onDestroyView();
    }

    public void showShortToast(final String msg) {
        final Activity activity = getActivity();
        // A detached fragment drops the message silently.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSnackBar(final String msg) {
        final View view = getView();
        // Before onCreateView returns, or after the view is destroyed, there is no view, so a
        // toast is shown instead.
        if (view == null) {
            showShortToast(msg);
            return;
        }
        // Posting to the view runs the Snackbar on the UI thread whatever thread calls this.
        view.post(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 等待框；关闭时取消以tag发出的网络请求
     */
    public void showProgress(@Nullable final String tag) {
        try {
            // Same reuse rule as BaseActivity: a showing dialog ignores the call and its tag.
            if (progressDialog != null && progressDialog.isShowing())
                return;
            if (progressDialog == null) {
                progressDialog = new MyProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Cancels the OkGo requests sent with this tag; a null tag cancels
                        // nothing.
                        if (tag != null)
                            OkGo.getInstance().cancelTag(tag);
                    }
                });
            }
            progressDialog.show();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "showProgress: " + e);
        }
    }

    public void stopProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
            // Nulled so the next showProgress creates a fresh dialog bound to its new tag.
            progressDialog = null;
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "stopProgress: " + e);
        }
    }

    public void hideKeyboard(View view) {
        // Returns without doing anything when there is no view or the fragment is detached.
        if (view == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
