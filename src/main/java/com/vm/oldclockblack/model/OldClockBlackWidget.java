/*
 * Black variant of the clock hands widget: it gives fixed hand pivot offsets for every theme,
 * centres the seconds hand on its pivot, and places the clock label below the centre with white
 * text for theme 2 and black text otherwise.
 */
package com.vm.oldclockblack.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.clock.ClockLabelDecor;
import com.vm.oldclock.model.OldClockWidget;

public class OldClockBlackWidget extends OldClockWidget {

    public OldClockBlackWidget(TextureAtlas atlas,
                               GdxWallpaperStage stage,
                               BitmapFont font,
                               ShaderProgram smoothShader) {
        super(atlas, stage, font, smoothShader);
    }

    @Override
    protected float getHoursHandOriginY(int theme) {
        return 6;
    }

    @Override
    protected float getMinutesHandOriginY(int theme) {
        return 6;
    }

    @Override
    protected float getSecondsHandOriginY(int theme) {
        return 0;
    }

    @Override
    protected void setSecondsHandPosition(int theme) {
        Image secondsHand = getSecondsHand();
        // The seconds hand is centred on x = 0 and lowered by its origin offset, which is 0 here,
        // so its bottom sits at y = 0.
        secondsHand.setPosition(-secondsHand.getWidth() * 0.5f,
                -getSecondsHandOriginY(theme));
    }

    @Override
    protected void updateLabel(int theme, ClockLabelDecor clockLabelDecor) {
        // The label is centred 45 units below the clock centre.
        clockLabelDecor.setCenterY(-45);
        clockLabelDecor.setTextColor(theme == 2 ? Color.WHITE : Color.BLACK);
    }

}
