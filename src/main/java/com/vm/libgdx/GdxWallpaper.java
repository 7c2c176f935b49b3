/*
 * Runs a live wallpaper as a libGDX application. create builds the subclass's stage on a viewport
 * whose world is the prototype size times the scale, and resize refits it to the screen. Each
 * render lets the camera controller place the camera before clearing, acting and drawing.
 * Subclasses set the purchased flag: setPurchasedState only stores it and reports a change, and
 * onPurchasedStateChanged applies it once a stage exists. Scroll, offset and parallax setters
 * forward to the one camera controller.
 */
package com.vm.libgdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.json.JsonValuesHolderFactory;
import com.vm.libgdx.json.GdxJsonValuesHolderFactory;

/**
 * Listener that draws one stage. The scene is the prototype size times the scale; the camera sees
 * the part of it that fills the screen and the camera controller moves it.
 */
public abstract class GdxWallpaper implements ApplicationListener {

    private final CameraController cameraController = new CameraController();
    private GdxWallpaperStage stage;
    private boolean purchasedState;

    protected abstract float getPrototypeWidth();

    protected abstract float getPrototypeHeight();

    protected abstract float getScale();

    protected abstract GdxWallpaperStage createStage(Viewport viewport);

    @Override
    public void create() {
        stage = createStage(new SceneViewport(getPrototypeWidth() * getScale(),
                getPrototypeHeight() * getScale()));
        // Applied once at creation, because onPurchasedStateChanged skips applying while no stage
        // exists.
        applyPurchasedState();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        Viewport viewport = stage.getViewport();
        // Runs every frame before drawing, so the camera follows the latest offsets.
        cameraController.update(viewport.getCamera(), viewport.getWorldWidth(), viewport.getWorldHeight());
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Delta is capped at 0.1 s, so after a 2 s stall actors advance as if only 0.1 s had
        // passed.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
        stage.draw();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
            // Cleared so that later purchased-state changes skip the disposed stage.
            stage = null;
        }
    }

    /** Returns whether the state changed. */
    protected boolean setPurchasedState(boolean purchasedState) {
        boolean changed = this.purchasedState != purchasedState;
        this.purchasedState = purchasedState;
        return changed;
    }

    protected boolean isPurchasedState() {
        return purchasedState;
    }

    protected void onPurchasedStateChanged() {
        if (stage != null) {
            applyPurchasedState();
        }
    }

    protected void applyPurchasedState() {
    }

    protected JsonValuesHolderFactory getJsonFactory() {
        return GdxJsonValuesHolderFactory.get();
    }

    public GdxWallpaperStage getStage() {
        return stage;
    }

    public CameraController getCameraController() {
        return cameraController;
    }

    protected void setScroll(boolean scroll) {
        cameraController.setScroll(scroll);
    }

    protected void setXOffset(float xOffset) {
        cameraController.setXOffset(xOffset);
    }

    protected void setParallaxEnabled(boolean enabled) {
        cameraController.setParallaxEnabled(enabled);
    }

    public void addParallaxOffset(float dx, float dy) {
        cameraController.addParallaxOffset(dx, dy);
    }

    /** World size is the scene; the camera gets the part of it that fills the screen. */
    private static class SceneViewport extends Viewport {

        SceneViewport(float width, float height) {
            setWorldSize(width, height);
            setCamera(new OrthographicCamera());
        }

        @Override
        public void update(int screenWidth, int screenHeight, boolean centerCamera) {
            setScreenBounds(0, 0, screenWidth, screenHeight);
            // apply gives the camera the full world size; the lines below replace that with the
            // screen-shaped part.
            apply(centerCamera);
            // A zero size is skipped, since dividing by it would give infinite units per pixel and
            // a NaN camera size.
            if (screenWidth > 0 && screenHeight > 0) {
                // The smaller ratio makes the camera fill the screen with part of the world. A
                // 1000x800 world on a 500x1000 screen gives min(2, 0.8) = 0.8, so the camera sees
                // 400x800 and can move sideways within the spare 600.
                float unitsPerPixel = Math.min(getWorldWidth() / screenWidth, getWorldHeight() / screenHeight);
                getCamera().viewportWidth = screenWidth * unitsPerPixel;
                getCamera().viewportHeight = screenHeight * unitsPerPixel;
            }
        }
    }
}
