/*
 * Shows one forecast day as a scene2d group of child actors. The constructor runs setup() before
 * building any child, because colours, scales and haveDate feed their creation, and each child is
 * then positioned by an overridable place hook from the group's size. setWeather, setSelectedDay
 * and setWeatherSettings each store their input and call showSelectedDay, which redraws the icon,
 * temperature and date of days[selectedDay]. Subclasses change the look by overriding setup, the
 * drawable getter and the place hooks.
 */
package com.vm.libgdx.weather;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.vm.libgdx.scene2d.SmoothLabel;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.settings.WeatherSettings;
import com.vm.location.GeoLocation;
import com.vm.weather.model.TemperatureScale;
import com.vm.weather.model.WeatherData;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Background, weather icon, temperature and (when haveDate) date of the selected day; its size is
 * the background's. setup() sets the look before the children are made.
 */
public class WeatherWidget extends Group {

    /**
     * Read only in the constructor, after setup(); changing it later neither adds nor removes the
     * date label.
     */
    protected boolean haveDate;
    protected Color mainColor, dateFontColor;
    /**
     * The font scales are applied once when the labels are made; the icon scale is reapplied on
     * every redraw.
     */
    protected float weatherStateIconScale, temperatureFontScale, dateFontScale;

    private final TextureAtlas atlas;
    private final Image background, weatherStateIcon;
    private final Label temperatureLabel;
    private Label dateLabel;
    private WeatherSettings weatherSettings;
    private List<WeatherData> days;
    private GeoLocation location;
    /**
     * Index into days, where 0 is today; starts at 0.
     */
    private int selectedDay;

    public WeatherWidget(TextureAtlas atlas, ShaderProgram smoothShader, BitmapFont... fonts) {
        this.atlas = atlas;
        // Runs before the subclass's own field initializers, so an override should only assign
        // these protected fields.
        setup();

        background = new Image(getBackgroundDrawable());
        // The place hooks below compute positions from this size.
        setSize(background.getWidth(), background.getHeight());
        addActor(background);

        weatherStateIcon = new Image();
        weatherStateIcon.setUserObject("weather_state_icon");
        // The icon has no drawable yet and so no size; it is placed again each time a day is
        // shown.
        placeWeatherStateIcon(weatherStateIcon);
        addActor(weatherStateIcon);

        // The first font draws the temperature and the last font the date, so a single font serves
        // both.
        temperatureLabel = createLabel(fonts[0], mainColor, temperatureFontScale, smoothShader);
        placeTemperatureLabel(temperatureLabel);
        addActor(temperatureLabel);

        if (haveDate) {
            dateLabel = createLabel(fonts[fonts.length - 1], dateFontColor, dateFontScale, smoothShader);
            dateLabel.setUserObject("date");
            placeDateLabel(dateLabel);
            addActor(dateLabel);
        }
    }

    /** Centred on its position. */
    private Label createLabel(BitmapFont font, Color color, float fontScale, ShaderProgram shader) {
        Label label = new SmoothLabel("", new Label.LabelStyle(font, color), shader);
        label.setFontScale(fontScale);
        label.setAlignment(Align.center);
        // Zero size with centre alignment makes the text centre on the label's position, which is
        // what the place hooks set.
        label.setSize(0, 0);
        return label;
    }

    protected void setup() {
        haveDate = false;
        mainColor = Color.WHITE;
        dateFontColor = Color.WHITE;
        weatherStateIconScale = 1;
        temperatureFontScale = 1;
        dateFontScale = 0.5f;
    }

    protected Drawable getBackgroundDrawable() {
        return Gdx2dUtil.getDrawable(atlas, "weather_background");
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background.setDrawable(drawable);
        // pack resizes the image to the new drawable's preferred size; the group keeps the size it
        // took in the constructor.
        background.pack();
    }

    public TextureAtlas getTextureAtlas() {
        return atlas;
    }

    protected void placeWeatherStateIcon(Image weatherStateIcon) {
        // For a 200 by 100 background the icon centres at (100, 70).
        Gdx2dUtil.centerAt(weatherStateIcon, getWidth() * 0.5f, getHeight() * 0.7f);
    }

    protected void placeTemperatureLabel(Label temperatureLabel) {
        // Because the label has zero size and centred text, this puts the text's centre at half
        // width and 40% height.
        temperatureLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.4f);
    }

    protected void placeDateLabel(Label dateLabel) {
        dateLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.2f);
    }

    /**
     * No effect in this class; the theme id matters only where this is overridden.
     */
    public void setTheme(int id) {
    }

    public void setWeatherSettings(WeatherSettings weatherSettings) {
        this.weatherSettings = weatherSettings;
        showSelectedDay();
    }

    /** Fahrenheit when no scale is chosen. */
    protected TemperatureScale getTemperatureScale() {
        // Null settings and a null stored scale both fall back to Fahrenheit.
        TemperatureScale scale = weatherSettings == null ? null : weatherSettings.getTemperatureScale();
        return scale == null ? TemperatureScale.Fahrenheit : scale;
    }

    public void setSelectedDay(int selectedDay) {
        this.selectedDay = selectedDay;
        showSelectedDay();
    }

    /** The days start with today. */
    public void setWeather(List<WeatherData> days, GeoLocation location) {
        this.days = days;
        this.location = location;
        showSelectedDay();
    }

    private void showSelectedDay() {
        // Nothing is drawn until setWeather supplies days; an index at or past the list size
        // leaves the previously shown day on screen.
        if (days != null && selectedDay < days.size()) {
            showSelectedDateWeather(days.get(selectedDay), location);
        }
    }

    protected void showSelectedDateWeather(WeatherData weather, GeoLocation location) {
        // The atlas region name is weather_ followed by the state's string form.
        weatherStateIcon.setDrawable(Gdx2dUtil.getDrawable(atlas, "weather_" + weather.getWeatherState()));
        // Size and origin are reset to the new drawable before scaling, so the scale grows the
        // icon around its centre and re-centring keeps it in place.
        weatherStateIcon.setSize(weatherStateIcon.getPrefWidth(), weatherStateIcon.getPrefHeight());
        weatherStateIcon.setOrigin(Align.center);
        weatherStateIcon.setScale(weatherStateIconScale);
        placeWeatherStateIcon(weatherStateIcon);
        temperatureLabel.setText(getTemperatureScale().getDisplayValue(weather.getTemperature()));
        if (dateLabel != null) {
            // Abbreviated weekday, day of month and abbreviated month, always with English names
            // whatever the device locale.
            dateLabel.setText(new SimpleDateFormat("EEE d MMM", Locale.ENGLISH).format(weather.getDate()));
        }
    }
}
