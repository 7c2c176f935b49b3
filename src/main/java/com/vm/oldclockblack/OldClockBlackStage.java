/*
 * Black variant of the clock stage: it replaces a few factory methods of the base stage so each
 * pendant gets a cover at scale 1.3. It also supplies the black clock widget and the black weather
 * widget. All of them are built from the main atlas.
 */
package com.vm.oldclockblack;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.libgdx.scene2d.PositionData;
import com.vm.libgdx.weather.WeatherWidget;
import com.vm.oldclock.OldClockStage;
import com.vm.oldclock.model.OldClockWidget;
import com.vm.oldclock.model.Pendant;
import com.vm.oldclockblack.model.OldClockBlackWeatherWidget;
import com.vm.oldclockblack.model.OldClockBlackWidget;

public class OldClockBlackStage extends OldClockStage {

    public OldClockBlackStage(Viewport viewport) {
        super(viewport);
    }

    @Override
    protected Pendant createPendant(int index, String clockTextureName, String chainTextureName,
                                    PositionData p, float scale) {
        // The cover is added last, above the pendant's other layers, and setOpen on the pendant
        // later decides whether it shows.
        return super.createPendant(index, clockTextureName, chainTextureName, p, scale)
                .addCover(getMainAtlas(), "cover", 1.3f);
    }

    @Override
    protected Actor createDecor9() {
        return createImageActor(getMainAtlas(), "decor9");
    }

    protected OldClockWidget createOldClockWidget(BitmapFont smallFont1) {
        return new OldClockBlackWidget(getMainAtlas(), this, smallFont1, getSmoothShader());
    }

    @Override
    protected WeatherWidget createWeatherWidget() {
        return new OldClockBlackWeatherWidget(getMainAtlas(), getSmoothShader(), getWeatherFont());
    }

}
