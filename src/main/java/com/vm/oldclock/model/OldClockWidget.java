/*
 * Clock whose time zone, label and hand pivots come from a ClockSettings and a theme id.
 * setClockSettings applies zone, label text and visibility first, then sets each hand's pivot
 * through the theme hooks, and last positions and colours the label. In this class every hook
 * ignores the theme except the label colour; subclasses override the hooks to vary them per theme.
 */
package com.vm.oldclock.model;

import static com.vm.libgdx.util.Gdx2dUtil.getDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.clock.ClockSettings;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.clock.Clock;
import com.vm.libgdx.clock.ClockLabelDecor;

/**
 * Clock of a pendant: its zone and label come from a ClockSettings, and the hooks place the hands
 * and the label for each theme.
 */
public class OldClockWidget extends Clock {

	private final ClockLabelDecor labelDecor;

	public OldClockWidget(TextureAtlas atlas, GdxWallpaperStage stage,
						  BitmapFont font, ShaderProgram smoothShader) {
		super(getDrawable(atlas, "hours_hand"), getDrawable(atlas, "minutes_hand"),
				getDrawable(atlas, "seconds_hand"));
		// The label uses the given font and smooth shader.
		labelDecor = new ClockLabelDecor(font, smoothShader);
		// Index 0 puts the label under the hands.
		addActorAt(0, labelDecor);
	}

	public void setClockSettings(ClockSettings settings, int theme) {
		setTimeZone(settings.getTimeZoneInfo().getTimeZone());
		labelDecor.setText(settings.getLabel());
		setVisible(settings.isVisible());
		placeHand(getHoursHand(), getHoursHandOriginY(theme));
		placeHand(getMinutesHand(), getMinutesHandOriginY(theme));
		Image secondsHand = getSecondsHand();
		// The seconds hand gets its origin here, half its width across and at the theme's y,
		// before setSecondsHandPosition places it.
		secondsHand.setOrigin(secondsHand.getWidth() * 0.5f, getSecondsHandOriginY(theme));
		setSecondsHandPosition(theme);
		updateLabel(theme, labelDecor);
	}

	public ClockLabelDecor getLabelDecor() {
		return labelDecor;
	}

	protected float getHoursHandOriginY(int theme) {
		// 6 for every theme in this class.
		return 6;
	}

	protected float getMinutesHandOriginY(int theme) {
		return 6;
	}

	protected float getSecondsHandOriginY(int theme) {
		// 0 for every theme in this class.
		return 0;
	}

	protected void setSecondsHandPosition(int theme) {
		placeHand(getSecondsHand(), getSecondsHandOriginY(theme));
	}

	protected void updateLabel(int theme, ClockLabelDecor clockLabelDecor) {
		// The label centre sits at y = -60 in the clock's own coordinates.
		clockLabelDecor.setCenterY(-60);
		// White text on theme 2, the default theme of the black colour flavour, black text on any
		// other theme.
		clockLabelDecor.setTextColor(theme == 2 ? Color.WHITE : Color.BLACK);
	}
}
