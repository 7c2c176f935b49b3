/*
 * Stage base that loads, shares and disposes the main atlas, the distance-field shader and the
 * font. It loads them from internal files in the constructor, hands them to image actors and to
 * the weather widget, and releases them after the stage's own dispose. The weather widget is built
 * lazily from the same three resources. The parallax flag is only stored for subclasses to read.
 */
package com.vm.libgdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.DistanceFieldFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.libgdx.weather.WeatherWidget;

/**
 * Stage that owns the main atlas, the distance-field font and its shader. Its width and height are
 * the scene size.
 */
public abstract class GdxWallpaperStage extends Stage {

    private static final float FONT_SPREAD = 4;

    private final TextureAtlas mainAtlas;
    private final ShaderProgram smoothShader;
    private final BitmapFont weatherFont;
    private WeatherWidget weatherWidget;
    private boolean parallaxEnabled;

    public GdxWallpaperStage(Viewport viewport) {
        super(viewport);
        mainAtlas = new TextureAtlas(Gdx.files.internal("main.atlas"));
        smoothShader = DistanceFieldFont.createDistanceFieldShader();
        DistanceFieldFont font = new DistanceFieldFont(Gdx.files.internal("font.fnt"));
        font.setDistanceFieldSmoothing(FONT_SPREAD);
        weatherFont = font;
    }

    public TextureAtlas getMainAtlas() {
        return mainAtlas;
    }

    public ShaderProgram getSmoothShader() {
        return smoothShader;
    }

    public BitmapFont getWeatherFont() {
        return weatherFont;
    }

    /**
     * Throws IllegalArgumentException naming the region when the atlas lacks it.
     */
    protected Image createImageActor(TextureAtlas atlas, String name) {
        return new Image(Gdx2dUtil.getDrawable(atlas, name));
    }

    /**
     * Overridable; getWeatherWidget calls it once and keeps the result.
     */
    protected WeatherWidget createWeatherWidget() {
        return new WeatherWidget(mainAtlas, smoothShader, weatherFont);
    }

    /** Created on first use by createWeatherWidget(). */
    public WeatherWidget getWeatherWidget() {
        if (weatherWidget == null) {
            weatherWidget = createWeatherWidget();
        }
        return weatherWidget;
    }

    public void setParallaxEnabled(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    protected boolean isParallaxEnabled() {
        return parallaxEnabled;
    }

    @Override
    public void dispose() {
        // Actors and the stage's own resources are released first, then the shared assets they
        // drew with.
        super.dispose();
        mainAtlas.dispose();
        smoothShader.dispose();
        weatherFont.dispose();
    }
}
