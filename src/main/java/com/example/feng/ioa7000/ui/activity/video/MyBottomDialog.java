/*
 * Shows a list of chosen cameras in a bottom sheet and lets the user remove single rows or clear
 * the whole list. onCreate makes the window full width, inflates the layout and binds the views,
 * then initData fills an adapter from the list passed to the constructor. Row deletions and the
 * clear button are reported to an OnDialogListener set by the caller. dismiss unbinds the views
 * before closing, so the view fields are null afterwards.
 */
package com.example.feng.ioa7000.ui.activity.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.feng.ioa7000.R;
import com.example.feng.ioa7000.model.bean.DeviceTreeNode;
import com.example.feng.ioa7000.support.adapter.LooSelectCameraAdapter;
import com.example.feng.ioa7000.support.utils.CommonUtil;
import com.example.rvlibrary.FRecyclerView;
import com.example.rvlibrary.FRefreshViewManager;
import com.example.rvlibrary.decoration.DividerDecoration;
import com.example.rvlibrary.util.LogUtil;

import java.util.ArrayList;

public class MyBottomDialog extends BottomSheetDialog {
    @Bind(R.id.recyclerView)
    FRecyclerView recyclerView;
    private FRefreshViewManager fRefreshViewManager;
    private Context context;
    private ArrayList<DeviceTreeNode> selectCamera;
    private LooSelectCameraAdapter looSelectCameraAdapter;
    @Bind(R.id.clear_btn)
    TextView clearBtn;
    private OnDialogListener onDialogListener;

    /**
     * Only this constructor sets selectCamera as well as context, and initData needs both when the
     * dialog is created.
     */
    public MyBottomDialog(Context context, ArrayList<DeviceTreeNode> selectCamera) {
        super(context);
        this.context = context;
        this.selectCamera = selectCamera;
    }

    public MyBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MyBottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        this.context = context;
    }

    protected MyBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Zero decor padding together with the MATCH_PARENT width below lets the sheet run from
        // edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        //填充view
        setContentView(R.layout.dialog_bottom);
        //这是Butterknife的写法
        ButterKnife.bind(this);
        // initData must run after ButterKnife.bind, because it hands recyclerView to
        // FRefreshViewManager and that field is null until binding.
        initData();
    }

    private void initData() {
        // The adapter is kept in a field so the delete callback can remove rows and query the
        // remaining data.
        looSelectCameraAdapter = new LooSelectCameraAdapter(context);
        fRefreshViewManager = new FRefreshViewManager(looSelectCameraAdapter, recyclerView)
                .setItemDecoration(new DividerDecoration(context.getResources().getColor(R.color.text_no), CommonUtil.dip2px(context, 0.5f), 0, 0))
                .build();
        // selectCamera is only set by the two-argument list constructor or by setSelectCamera, and
        // is read here once, when the dialog is created.
        looSelectCameraAdapter.addAll(selectCamera);
        looSelectCameraAdapter.setOnClickListener(new LooSelectCameraAdapter.OnClickListener() {
            @Override
            public void onItemDeleteListener(int position) {
                try {
                    looSelectCameraAdapter.remove(position);
                    // Removing a row moves every later row up one index, so the rows from position
                    // onward are refreshed to show their new indexes.
                    looSelectCameraAdapter.notifyItemRangeChanged(position, looSelectCameraAdapter.getAllData().size());
                    // The listener receives the index the row had before it was removed.
                    if (onDialogListener != null)
                        onDialogListener.onRemove(MyBottomDialog.this, position);
                } catch (Exception e) {
                    // If the removal throws, for example on a stale position, the error is logged
                    // and the listener is not called.
                    LogUtil.log(getClass().getSimpleName(), e);
                }
            }
        });

    }


    @OnClick({R.id.clear_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_btn:
                // dismiss runs first, so onClear is called after the views have already been
                // unbound.
                dismiss();
                if (onDialogListener != null)
                    onDialogListener.onClear(MyBottomDialog.this);
                break;
        }
    }

    @Override
    public void dismiss() {
        // After this, clearBtn and recyclerView are null, and getRecyclerView returns null.
        ButterKnife.unbind(this);
        super.dismiss();
    }


    public FRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(FRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ArrayList<DeviceTreeNode> getSelectCamera() {
        return selectCamera;
    }

    /**
     * Takes effect only if called before the dialog is first created, since initData reads the
     * list once.
     */
    public void setSelectCamera(ArrayList<DeviceTreeNode> selectCamera) {
        this.selectCamera = selectCamera;
    }

    public interface OnDialogListener {
        void onClear(MyBottomDialog dialog);//清除按钮的回调

        void onRemove(MyBottomDialog dialog, int position);//删除单项的回调
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.onDialogListener = listener;
    }
}
