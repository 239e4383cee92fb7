package app.render;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL device: a GL10 whose every call does nothing and answers 0, so that the
 * renderer's frames can run where no GL thread exists.
 */
public class StandInGl {

    public static GL10 create() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        // glGetString gives null here, unlike a real context, which gives text.
                        return type == int.class ? 0 : null;
                    }
                });
    }
}
