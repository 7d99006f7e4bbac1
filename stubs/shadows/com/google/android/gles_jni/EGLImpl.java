// Stand-in for the phone's EGL driver behind EGL10 (the native EGLImpl of the Android framework): the javax.microedition
// classes load outside Robolectric's sandbox, so no shadow reaches them and this class comes first on the test classpath.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One display with one RGBA8888 / ES 2 configuration; contexts and window surfaces are handles
 * that can be made current, swapped and destroyed. Nothing is drawn.
 */
public class EGLImpl implements EGL10 {
    private static final AtomicLong HANDLES = new AtomicLong(0x100);
    private final EGLDisplayImpl mDisplay = new EGLDisplayImpl(1);
    private final ThreadLocal<EGLContext> mContext = new ThreadLocal<>();
    private final ThreadLocal<EGLSurface> mSurface = new ThreadLocal<>();

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] num) {
        // In this stub the attribute list is ignored and the single config is always offered,
        // unlike EGL, which returns only configs that match the requested attributes.
        return eglGetConfigs(display, configs, size, num);
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return false;
    }

    @Override
    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return config == null ? EGL_NO_CONTEXT : new EGLContextImpl(HANDLES.incrementAndGet());
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return config == null ? EGL_NO_SURFACE : new EGLSurfaceImpl(HANDLES.incrementAndGet());
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    /** A window is a Surface or SurfaceTexture; anything else has no window to draw on. */
    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        boolean isWindow = window instanceof android.view.Surface || window instanceof android.graphics.SurfaceTexture;
        return config == null || !isWindow ? EGL_NO_SURFACE : new EGLSurfaceImpl(HANDLES.incrementAndGet());
    }

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        switch (attribute) {
            case EGL_RED_SIZE:
            case EGL_GREEN_SIZE:
            case EGL_BLUE_SIZE:
            case EGL_ALPHA_SIZE:
                value[0] = 8;
                return true;
            case EGL_RENDERABLE_TYPE:
                value[0] = 4;
                return true;
            default:
                value[0] = 0;
                return true;
        }
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] num) {
        if (configs != null && size > 0) {
            configs[0] = new EGLConfigImpl(1);
        }
        if (num != null) {
            num[0] = 1;
        }
        return true;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        EGLContext c = mContext.get();
        return c == null ? EGL_NO_CONTEXT : c;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return mContext.get() == null ? EGL_NO_DISPLAY : mDisplay;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        EGLSurface s = mSurface.get();
        return s == null ? EGL_NO_SURFACE : s;
    }

    @Override
    public EGLDisplay eglGetDisplay(Object displayId) {
        return mDisplay;
    }

    @Override
    public int eglGetError() {
        // In this stub no error is ever recorded, unlike EGL, which returns the last call's error
        // code and then resets it to EGL_SUCCESS.
        return EGL_SUCCESS;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null && version.length >= 2) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        boolean none = context == null || context == EGL_NO_CONTEXT;
        mContext.set(none ? null : context);
        mSurface.set(none ? null : draw);
        return true;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return name == EGL_VENDOR ? "stand-in" : name == EGL_VERSION ? "1.4" : "";
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        // In this stub every attribute reads as 0, so a surface's width and height come back as 0,
        // unlike EGL, which reports the surface's real values.
        value[0] = 0;
        return true;
    }

    @Override
    public boolean eglReleaseThread() {
        mContext.remove();
        mSurface.remove();
        return true;
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return surface != null && surface != EGL_NO_SURFACE;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
