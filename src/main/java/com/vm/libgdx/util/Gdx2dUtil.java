/*
 * Builds drawables from atlas regions, throwing when a name is missing, and positions actors by
 * their centre or by a pivot measured from the top-left, as in editor art.
 */
package com.vm.libgdx.util;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class Gdx2dUtil {

    private Gdx2dUtil() {
    }

    public static Drawable getDrawable(TextureAtlas atlas, String name) {
        return new TextureRegionDrawable(check(atlas.findRegion(name), name));
    }

    public static Drawable getDrawable(TextureAtlas atlas, String name, boolean flipX) {
        // A copy is flipped, so the atlas's shared region stays unflipped for its other users.
        TextureRegion region = new TextureRegion(check(atlas.findRegion(name), name));
        region.flip(flipX, false);
        return new TextureRegionDrawable(region);
    }

    public static Drawable getDrawable(TextureAtlas atlas, String name, int index) {
        return new TextureRegionDrawable(check(atlas.findRegion(name, index), name));
    }

    private static TextureRegion check(TextureRegion region, String name) {
        if (region == null) {
            throw new IllegalArgumentException("No atlas region " + name);
        }
        return region;
    }

    public static void centerAt(Actor actor, float x, float y) {
        actor.setPosition(x - actor.getWidth() * 0.5f, y - actor.getHeight() * 0.5f);
    }

    /**
     * Scales the actor about its pivot (originX, originY: pixels from the art's top-left) and puts
     * the pivot at (x, y) times scale, measured from the parent's top-left.
     */
    public static void setEditorOriginPosition(Actor actor, float originX, float originY, float x, float y,
                                               float parentHeight, float scale) {
        // Flips the pivot's y into libGDX's bottom-up frame. For example, height 100 and originY
        // 20 give a local y of 80. With originX 10, x 50, y 30, parent height 500 and scale 2, the
        // position is (90, 360), which puts the pivot at (100, 440), 60 down from the top.
        float localOriginY = actor.getHeight() - originY;
        actor.setOrigin(originX, localOriginY);
        actor.setScale(scale);
        actor.setPosition(x * scale - originX, parentHeight - y * scale - localOriginY);
    }
}
