/*
 * Small weather display for one selected day, with no default background. setTheme swaps in a
 * background and recolours the labels and icon by theme id. Fixed y offsets stack the icon,
 * temperature and date vertically.
 */
package com.vm.oldclockblack.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.WeatherWidget;

public class FutureWeatherWidget extends WeatherWidget {

    public FutureWeatherWidget(int day, TextureAtlas atlas,
                               ShaderProgram smoothShader,
                               BitmapFont... fonts) {
        super(atlas, smoothShader, fonts);
        // The day is applied after the super constructor, so the base widget is already built when
        // it is set.
        setSelectedDay(day);
    }

    @Override
    protected void setup() {
        super.setup();
        // These fields are set after super.setup() so they replace the base values; Color(int)
        // reads the number as packed RGBA.
        haveDate = true;
        mainColor = Color.BLACK;
        weatherStateIconScale = 0.7f;
        temperatureFontScale = 1f;
        dateFontScale = 0.5f;
        dateFontColor = new Color(0xA00008FF);
    }

    protected Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public void setTheme(int id) {
        // Only theme 2 gets the background texture; every other id clears it.
        Drawable background = id == 2
                ? Gdx2dUtil.getDrawable(getTextureAtlas(),
                "future_weather_background") : null;
        setBackgroundDrawable(background);
        for (Actor actor : getChildren()) {
            // Theme 1 uses dark text with the date label in its own colour; any other theme turns
            // all labels white. The date label is recognised by its user object "date".
            if (actor instanceof Label) {
                Label.LabelStyle style =
                        ((Label) actor).getStyle();
                if (id == 1) {
                    style.fontColor = "date".equals(actor.getUserObject()) ? dateFontColor : mainColor;
                } else {
                    style.fontColor = Color.WHITE;
                }
            } else if ("weather_state_icon".equals(actor.getUserObject())) {
                actor.setColor(id == 1 ? mainColor : Color.WHITE);
            }
        }
    }

    /**
     * Icon, temperature and date are spaced along y at 30, -10 and -40.
     */
    protected void placeWeatherStateIcon(Image weatherStateIcon) {
        weatherStateIcon.setY(30);
    }

    protected void placeTemperatureLabel(Label temperatureLabel) {
        temperatureLabel.setY(-10);
    }

    protected void placeDateLabel(Label dateLabel) {
        dateLabel.setY(-40);
    }

}
