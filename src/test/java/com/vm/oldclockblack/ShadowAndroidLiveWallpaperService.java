package com.vm.oldclockblack;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.vm.stub.gl.GL20Stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric has no OpenGL, so initialize hands the wallpaper's listener to libGDX's
 * HeadlessApplication drawing with the GL stand-in. hold() parks its render thread between frames,
 * so that the scene can be read and changed; release() lets it run on.
 */
@Implements(AndroidLiveWallpaperService.class)
public class ShadowAndroidLiveWallpaperService extends ShadowService {
    private static final Semaphore parked = new Semaphore(0), resumed = new Semaphore(0);
    private static Thread renderThread;

    @Implementation
    protected void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        Gdx.gl = Gdx.gl20 = GL20Stub.create();
        new HeadlessApplication(listener);
    }

    /** Parks the render thread once it has run what was posted before. */
    public static void hold() throws InterruptedException {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                renderThread = Thread.currentThread();
                parked.release();
                resumed.acquireUninterruptibly();
            }
        });
        if (!parked.tryAcquire(30, TimeUnit.SECONDS)) {
            throw new AssertionError("the render thread did not come");
        }
    }

    public static void release() {
        resumed.release();
    }

    /** Lets one frame render and parks the thread again. */
    public static void frame() throws InterruptedException {
        release();
        hold();
    }

    /** Ends the application; its listener pauses and disposes on the render thread. */
    public static void exit() throws InterruptedException {
        Gdx.app.exit();
        release();
        renderThread.join(30000);
    }
}
