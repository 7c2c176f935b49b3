/*
 * Weather widget for the black clock face: besides the base temperature, date and icon it shows
 * feels-like temperature, humidity, wind speed and a rotating wind direction arrow. Every element
 * is placed at a fraction of the widget's width and height. showSelectedDateWeather fills the
 * extra fields after the base class has filled its own. setTheme recolours labels and icon after
 * the base theme is applied.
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
import com.vm.libgdx.scene2d.SmoothLabel;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.WeatherWidget;
import com.vm.location.GeoLocation;
import com.vm.oldclock.OldClockConst;
import com.vm.weather.model.SpeedScale;
import com.vm.weather.model.WeatherData;

public class OldClockBlackWeatherWidget extends WeatherWidget implements OldClockConst {

    private static final float DETAILED_WEATHER_FONT_SIZE = 0.6f;

    private Label feelsLikeTemperatureLabel, humidityLabel, windSpeedLabel;
    private Image windDirectionArrow;

    /**
     * Wind speed is formatted with this scale, which starts as meters per second.
     */
    private SpeedScale speedScale = SpeedScale.MetersPerSecond;


    public OldClockBlackWeatherWidget(TextureAtlas atlas, ShaderProgram smoothShader, BitmapFont... fonts) {
        super(atlas, smoothShader, fonts);

        // One style object is shared by the three detail labels, so a colour change made through
        // any of them applies to all three.
        Label.LabelStyle style = new Label.LabelStyle(fonts[0], Color.BLACK);

        feelsLikeTemperatureLabel = new SmoothLabel("", style, smoothShader);
        feelsLikeTemperatureLabel.setFontScale(DETAILED_WEATHER_FONT_SIZE);
        // Positions are fractions of the widget size taken after the super constructor; for
        // example the feels-like text starts at 56% of the width and 44% of the height.
        feelsLikeTemperatureLabel.setPosition(
                getWidth() * 0.56f, getHeight() * 0.44f);
        addActor(feelsLikeTemperatureLabel);

        humidityLabel = new SmoothLabel("", style, smoothShader);
        humidityLabel.setFontScale(DETAILED_WEATHER_FONT_SIZE);
        humidityLabel.setPosition(
                getWidth() * 0.6f, getHeight() * 0.34f);
        addActor(humidityLabel);


        windSpeedLabel = new SmoothLabel("", style, smoothShader);
        windSpeedLabel.setFontScale(DETAILED_WEATHER_FONT_SIZE);
        windSpeedLabel.setPosition(
                getWidth() * 0.5f, getHeight() * 0.243f);
        addActor(windSpeedLabel);

        windDirectionArrow = new Image(Gdx2dUtil.getDrawable(atlas, "compass-arrow"));
        // The arrow's origin and position are set through the helper using the widget height.
        Gdx2dUtil.setEditorOriginPosition(windDirectionArrow,
                5, 26, 234, 418, getHeight(), 0.5f);
        addActor(windDirectionArrow);

    }

    @Override
    protected void setup() {
        // Values are assigned after super.setup() so these override the base defaults before the
        // elements are placed.
        super.setup();
        mainColor = Color.BLACK;
        weatherStateIconScale = 0.8f;
        temperatureFontScale = 1f;
        haveDate = true;
        dateFontScale = 0.5f;
        dateFontColor = new Color(0xA00008FF);
    }

    @Override
    protected void placeWeatherStateIcon(Image weatherStateIcon) {
        // The icon is centred horizontally at 83% of the height, above the temperature (64%) and
        // date (53%) labels.
        Gdx2dUtil.centerAt(weatherStateIcon,
                getWidth() * 0.5f, getHeight() * 0.83f);
    }

    @Override
    protected void placeTemperatureLabel(Label temperatureLabel) {
        temperatureLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.64f);
    }

    @Override
    protected void placeDateLabel(Label dateLabel) {
        dateLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.53f);
    }

    @Override
    protected void showSelectedDateWeather(WeatherData weather, GeoLocation location) {
        // Base fields are filled first, then the extra labels from the same data.
        super.showSelectedDateWeather(weather, location);
        feelsLikeTemperatureLabel.setText(getTemperatureScale()
                .getDisplayValue(weather.getFeelsLikeTemperature()));
        humidityLabel.setText(weather.getHumidity() + "%");
        windSpeedLabel.setText(speedScale.getDisplayValue(weather.getWindSpeed()));
        // Scene2d rotation is counterclockwise, so negating a clockwise compass bearing matches
        // it, and -180 turns the arrow half a turn; a direction of 90 gives -270.
        windDirectionArrow.setRotation(-weather.getWindDirection() - 180);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return Gdx2dUtil.getDrawable(getTextureAtlas(), "weather_background", 1);
    }

    @Override
    public void setTheme(int id) {
        // The base theme runs first, then text goes dark with a separate date colour for theme 1
        // and white for every other theme.
        super.setTheme(id);
        for (Actor actor : getChildren()) {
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
}
