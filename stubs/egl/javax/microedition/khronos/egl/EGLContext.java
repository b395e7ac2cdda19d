package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

/**
 * STAND-IN for the device's EGL, on the start's class path only: the real class dies in native
 * code on the JVM. It hands out an EGL10 that does nothing and offers no GL ES 2.0 config, so the
 * game runs on GL10 as its configuration asks.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, m, args) -> {
                Class<?> r = m.getReturnType();
                if (m.getName().equals("eglGetError")) {
                    return EGL10.EGL_SUCCESS;
                }
                if (m.getName().equals("eglChooseConfig")) {
                    return false;
                }
                if (r == boolean.class) {
                    return true;
                }
                return r == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
