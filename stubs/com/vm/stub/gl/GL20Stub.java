// Stands in for OpenGL ES 2.0, which Robolectric and a plain JVM lack (no EGL, no GPU). Set
// Gdx.gl = Gdx.gl20 = GL20Stub.create() before starting a HeadlessApplication: shaders compile
// and link, glGen and glCreate calls return new ids, everything else returns 0, false, "" or
// nothing, so Stage, TextureAtlas, BitmapFont and the distance-field shader build and draw nothing.
package com.vm.stub.gl;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public final class GL20Stub implements InvocationHandler {

    private final AtomicInteger lastId = new AtomicInteger();

    private GL20Stub() {
    }

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                new GL20Stub());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
            int what = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, what == GL20.GL_COMPILE_STATUS || what == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }
        Class<?> type = method.getReturnType();
        if (type == int.class) {
            return name.startsWith("glGen") || name.startsWith("glCreate") ? lastId.incrementAndGet() : 0;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        return type == String.class ? "" : null;
    }
}
