package com.vm.libgdx.scene2d;

/** Where a pendant hangs: the left edge of its scaled clock and the top of its chain. */
public class PositionData {

    public final float x, y;

    public PositionData(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
