package com.vm.libgdx;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;

/**
 * Places the camera in the scene: home-screen offsets scroll it when scroll is on and parallax
 * follows offsets; parallax offsets (from the sensor) shift it by up to PARALLAX_RANGE. It never
 * leaves the scene.
 */
public class CameraController {

    private static final float PARALLAX_RANGE = 40;

    private boolean scroll, parallaxEnabled, parallaxOnOffsetChange = true;
    private float xOffset = 0.5f, parallaxX, parallaxY;

    public void setParallaxOnOffsetChange(boolean parallaxOnOffsetChange) {
        this.parallaxOnOffsetChange = parallaxOnOffsetChange;
    }

    void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    void setParallaxEnabled(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
        if (!parallaxEnabled) {
            parallaxX = parallaxY = 0;
        }
    }

    /** Offsets add up, each axis bounded to [-1, 1] of the range. */
    void addParallaxOffset(float dx, float dy) {
        if (parallaxEnabled) {
            parallaxX = MathUtils.clamp(parallaxX + dx, -1, 1);
            parallaxY = MathUtils.clamp(parallaxY + dy, -1, 1);
        }
    }

    void update(Camera camera, float sceneWidth, float sceneHeight) {
        float roomX = Math.max(0, sceneWidth - camera.viewportWidth) * 0.5f;
        float roomY = Math.max(0, sceneHeight - camera.viewportHeight) * 0.5f;
        float x = scroll && parallaxOnOffsetChange ? (xOffset * 2 - 1) * roomX : 0;
        x = MathUtils.clamp(x + parallaxX * PARALLAX_RANGE, -roomX, roomX);
        float y = MathUtils.clamp(parallaxY * PARALLAX_RANGE, -roomY, roomY);
        camera.position.set(sceneWidth * 0.5f + x, sceneHeight * 0.5f + y, 0);
    }
}
