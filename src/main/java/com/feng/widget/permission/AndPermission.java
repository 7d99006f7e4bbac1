/*
 * Builds one runtime permission request and routes its outcome to annotated methods on the
 * Activity. The builder collects the activity, a request code, the permissions and an optional
 * rationale listener. send() then either reports at once when nothing is missing, hands control to
 * the listener first, or starts the system request. Every path ends in the Activity's
 * onRequestPermissionsResult, which must forward to the static onRequestPermissionsResult here.
 * That method scans the Activity's class chain for the @PermissionYes or @PermissionNo method
 * whose value equals the code and invokes it.
 */
package com.feng.widget.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：
 * AndPermission.with(activity).requestCode(code).permission(...).rationale(listener).send()；
 * 结果在 Activity.onRequestPermissionsResult 中交给 AndPermission.onRequestPermissionsResult，
 * 由它调用 Activity 中标注了 @PermissionYes(code) 或 @PermissionNo(code) 的方法。
 */
public class AndPermission {

    private final Activity activity;

    /**
     * Stays 0 when requestCode() is never called, so the annotations must then use 0.
     */
    private int requestCode;

    /**
     * Empty by default: send() then finds nothing denied and reports an empty result, which the
     * static handler treats as a denial.
     */
    private String[] permissions = new String[0];

    private RationaleListener rationaleListener;

    private AndPermission(Activity activity) {
        this.activity = activity;
    }

    public static AndPermission with(Activity activity) {
        return new AndPermission(activity);
    }

    public AndPermission requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * The varargs array is kept as given and later passed back to the Activity as the permission
     * list.
     */
    public AndPermission permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public AndPermission rationale(RationaleListener rationaleListener) {
        this.rationaleListener = rationaleListener;
        return this;
    }

    /**
     * 全部已授予时直接按授予回调；否则只申请未授予的权限，曾被拒绝且设置了说明监听时先说明理由
     */
    public void send() {
        // Only permissions not yet granted are asked for; granted ones are left out of the system
        // request.
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Nothing missing means no dialog; the Activity still gets a result call so its annotated
        // method runs the same way.
        if (denied.isEmpty()) {
            deliverCurrentResult();
            return;
        }
        // Fixed array captured by the Rationale callbacks below, so a later resume asks for the
        // same set.
        final String[] deniedArray = denied.toArray(new String[denied.size()]);
        if (rationaleListener != null) {
            for (String permission : deniedArray) {
                // The first denied permission that needs an explanation triggers a single listener
                // call for the whole request; permissions without one never trigger it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                        @Override
                        public void resume() {
                            // Resuming asks for every denied permission, not only the one that
                            // triggered the rationale.
                            ActivityCompat.requestPermissions(activity, deniedArray, requestCode);
                        }

                        @Override
                        public void cancel() {
                            // At least one permission is still denied here, so cancelling ends in
                            // the @PermissionNo method.
                            deliverCurrentResult();
                        }
                    });
                    // The system request now waits for resume(); falling through would show the
                    // dialog before the user saw the explanation.
                    return;
                }
            }
        }
        // Reached with no listener, or when no denied permission needs an explanation.
        ActivityCompat.requestPermissions(activity, deniedArray, requestCode);
    }

    /**
     * 以当前授予情况走一遍 Activity 的 onRequestPermissionsResult，与系统对话框返回后的流程相同
     */
    private void deliverCurrentResult() {
        // Results cover every requested permission, not just the denied ones, in the same order as
        // permissions.
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // checkSelfPermission returns the same granted or denied constants the system puts in
            // grantResults, so the static handler reads both alike.
            grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        // Calls the Activity's own override rather than the static handler directly, so the
        // Activity's forwarding code runs here too.
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 全部授予时调用 @PermissionYes(requestCode) 的方法，否则调用 @PermissionNo(requestCode) 的方法（私有方法也可）
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array counts as not granted, as does any single denied entry; e.g.
        // results {granted, denied} pick @PermissionNo.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        invokeAnnotated(activity, granted ? PermissionYes.class : PermissionNo.class, requestCode);
    }

    private static void invokeAnnotated(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            // getDeclaredMethods includes private methods, and the outer loop also covers methods
            // declared in superclasses of the Activity, stopping before Object.
            for (Method method : clazz.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null) {
                    continue;
                }
                // type is always one of the two annotations here, so the cast in the branch not
                // taken never runs.
                int value = annotation instanceof PermissionYes
                        ? ((PermissionYes) annotation).value()
                        : ((PermissionNo) annotation).value();
                // Every method whose value matches is invoked, not just the first, in the order
                // getDeclaredMethods returns them, which is not specified.
                if (value != requestCode) {
                    continue;
                }
                try {
                    // Needed to invoke private annotated methods.
                    method.setAccessible(true);
                    // Invoked with no arguments; a matching method that declares parameters throws
                    // IllegalArgumentException here, which is not caught.
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // The exception thrown inside the annotated method is rethrown as is when
                    // unchecked; checked ones are wrapped in IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }
}
