/*
 * Wires a CameraSelectActivity to its layout. bind looks up the search box, camera list, confirm
 * button and select-all icon by resource id, casts each into the matching target field, and
 * attaches click listeners that forward to onSureClick and onAllClick. unbind later clears those
 * four fields. bind must run before the activity reads any of the fields, because they stay null
 * until then.
 */
package com.example.feng.ioa7000.ui.activity.police;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.feng.ioa7000.R;

public class CameraSelectActivity$$ViewBinder<T extends CameraSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // 查找 @Bind 注解中定义的 id 对应的控件
        View view = (View)finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
        // 找到了控件，对目标对象的指定字段赋值
        target.edtSearch = (EditText) finder.castView(view, R.id.edt_search, "field 'edtSearch'");
        view = (View) finder.findRequiredView(source, R.id.camera_recycler, "field 'cameraRecycler'");
        target.cameraRecycler = (RecyclerView) finder.castView(view, R.id.camera_recycler, "field 'cameraRecycler'");
        // 处理点击事件
        view = (View)finder.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onSureClick'");
        target.ensure = (TextView) finder.castView(view, R.id.ensure, "field 'ensure'"); // 先处理控件
        // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap on confirm
        // reaches onSureClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSureClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.all, "field 'ivAll' and method 'onAllClick'");
        target.ivAll = (ImageView) finder.castView(view, R.id.all, "field 'ivAll'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAllClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.edtSearch = null;
        target.cameraRecycler = null;
        target.ensure = null;
        target.ivAll = null;
    }
}
