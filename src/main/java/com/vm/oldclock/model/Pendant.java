/*
 * Builds a hanging clock pendant as a scene2d group: a clock image with a chain above it that
 * rotates about the top of the chain. Optional decoration, cover, glass, flare highlights, a clock
 * and a weather widget are layered into the same group through the add methods. swing() rocks the
 * group back and forth and slides the flares sideways in step with it; stopSwing() undoes this.
 * Content added through addBeforeGlare is inserted below the flares, so addFlare should run first
 * if the flares must stay on top.
 */
package com.vm.oldclock.model;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.vm.libgdx.util.Gdx2dUtil.centerAt;
import static com.vm.libgdx.util.Gdx2dUtil.getDrawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.libgdx.clock.Clock;
import com.vm.oldclock.OldClockConst;

public class Pendant extends Group implements OldClockConst {

	/**
	 * Vertical centre used for the face content; the code uses half of it, so content is placed at
	 * y = 180.5.
	 */
	private static final int CENTER_Y = 361;

	private Image cover, decor, flare1, flare2, glass;

	public Pendant(TextureAtlas atlas, String clockTextureName,
				   String chainTextureName) {
		// The clock is centred on x = 0, so the group's x marks the pendant's vertical axis.
		Image clock = new Image(getDrawable(atlas, clockTextureName));
		clock.setPosition(-clock.getWidth() * 0.5f, 0);
		addActor(clock);
		setWidth(clock.getWidth());
		setHeight(clock.getHeight());

		addChain(atlas, chainTextureName);
	}

	/**
	 * Stacks a chain on top of the current height and moves the pivot to its top end.
	 */
	public Pendant addChain(TextureAtlas atlas, String chainTextureName) {
		Image chain = new Image(getDrawable(atlas, chainTextureName));
		// Starting one pixel below the current top makes the chain overlap the image beneath it by
		// one pixel.
		chain.setPosition(-chain.getWidth() * 0.5f, getHeight() - 1);
		addActor(chain);

		setHeight(getHeight() + chain.getHeight());
		// The origin at (0, top) makes rotation pivot on the top of the chain, where the pendant
		// hangs.
		setOrigin(0, getHeight());
		// Lowering y by the chain height keeps the old top edge at the same screen height after
		// the group grew upward.
		setY(getY() - chain.getHeight());
		return this;
	}

	/**
	 * Puts the top of the group, where the pivot sits, at y using the unscaled height; x is
	 * shifted right by half the scaled width.
	 */
	public void pinTo(float x, float y) {
		setPosition(getWidth() * getScaleX() * 0.5f + x, y - getHeight());
	}

	public void swing() {
		// Clearing first keeps repeated calls from stacking several swing loops.
		clearActions();

		float speed = 2, amplitude = 3;
		Interpolation interpolation = Interpolation.sine;
		float currentAngle = getRotation();
		// Speed is in degrees per second, so each half swing takes 2 * 3 / 2 = 3 s, and the random
		// start delay lies between 0 and 3 s, so several pendants fall out of step.
		float delay = MathUtils.random(2 * amplitude / speed);
		float mainActionDuration = 2 * amplitude / speed;
		// Time to reach +3 degrees from the current angle at the same speed; from rest at 0 this
		// is 3 / 2 = 1.5 s.
		float initActionDuration = Math.abs(amplitude - currentAngle) / speed;

		Action mainPendantAction = forever(sequence(rotateTo(-amplitude,
				mainActionDuration, interpolation), rotateTo(amplitude,
				mainActionDuration, interpolation)));

		addAction(sequence(delay(delay), rotateTo(amplitude,
				initActionDuration, interpolation), mainPendantAction));

		// Both flares reuse the swing's delay and durations so their sliding stays in step with
		// the rotation.
		if (flare1 != null && flare2 != null) {
			moveFlare(flare1, 20, mainActionDuration,
					initActionDuration, delay, interpolation);
			moveFlare(flare2, 40, mainActionDuration,
					initActionDuration, delay, interpolation);
		}
	}

	/**
	 * Flares are moved back as well, because their moveBy actions left them offset from the start.
	 */
	public void stopSwing() {
		clearActions();
		setRotation(0);
		if (flare1 != null) {
			flare1.clearActions();
		}
		if (flare2 != null) {
			flare2.clearActions();
		}
		setInitialFlarePosition();
	}

	/**
	 * Slides a flare half the amplitude left while the pendant swings to +3 degrees, then back and
	 * forth by the full amplitude; e.g. amplitude 20 gives -10 first, then +20 and -20 repeatedly.
	 */
	private void moveFlare(Image flare, float amplitude,
						   float mainActionDuration, float initActionDuration, float delay,
						   Interpolation interpolation) {
		flare.clearActions();

		Action mainFlareAction = forever(sequence(Actions.moveBy(amplitude, 0,
				mainActionDuration, interpolation), Actions.moveBy(-amplitude, 0,
				mainActionDuration, interpolation)));
		flare.addAction(sequence(delay(delay),
				Actions.moveBy(-amplitude * 0.5f, 0, initActionDuration,
						interpolation), mainFlareAction));
	}

	public Pendant addDecor(TextureAtlas atlas, boolean left) {
		// The third argument is passed as the negation of left.
		decor = new Image(getDrawable(atlas, "decor15", !left));
		// The decoration sits to the left or right of the axis at x = 0, and its origin is on the
		// edge nearest the axis.
		decor.setPosition(left ? -decor.getWidth() : 0, 15);
		decor.setOrigin(left ? decor.getWidth() : 0, 0);
		// Scaling by the inverse of the group scale keeps the decoration at its texture size;
		// index 0 draws it behind everything.
		decor.setScale(1 / getScaleX());
		addActorAt(0, decor);
		return this;
	}

	public Pendant addFlare(TextureAtlas atlas) {
		flare1 = new Image(getDrawable(atlas, "flare1"));
		flare2 = new Image(getDrawable(atlas, "flare2"));
		setInitialFlarePosition();

		// Flares stay hidden until addGlass or setOpen(true) shows them.
		flare1.setVisible(false);
		flare2.setVisible(false);

		addActor(flare1);
		addActor(flare2);
		return this;
	}

	private void setInitialFlarePosition() {
		if (flare1 != null)
			flare1.setPosition(-200, 215);
		if (flare2 != null)
			flare2.setPosition(-275, 325);
	}

	public void addClock(Clock clock) {
		clock.setPosition(0, CENTER_Y * 0.5f);
		addBeforeGlare(clock);
	}

	public void addWeatherWidget(Actor weatherWidget) {
		// Dividing by the group scale cancels it, and the position then centres the scaled widget
		// on (0, 180.5).
		weatherWidget.setScale(1/getScaleX());
		weatherWidget.setPosition(
				-weatherWidget.getWidth() * weatherWidget.getScaleX() * 0.5f,
				CENTER_Y * 0.5f - weatherWidget.getHeight()
						* weatherWidget.getScaleY() * 0.5f);
		addBeforeGlare(weatherWidget);
	}

	public void addGlass(TextureAtlas atlas) {
		glass = new Image(getDrawable(atlas, "glass"));
		// The glass image is placed with its top edge at y = 330.
		glass.setPosition(-150, 330 - glass.getHeight());
		addBeforeGlare(glass);
		if (flare1 != null && flare2 != null) {
			flare1.setVisible(true);
			flare2.setVisible(true);
		}
	}

	public Pendant addCover(TextureAtlas atlas, String coverTextureName, float scale) {
		cover = new Image(getDrawable(atlas, coverTextureName));
		centerAt(cover, 0, CENTER_Y * 0.5f);
		cover.setScale(scale);
		addActor(cover);
		return this;
	}

	/**
	 * An open pendant shows the glass and flares; a closed one shows the cover.
	 */
	public void setOpen(boolean open) {
		if (cover != null) {
			cover.setVisible(!open);
		}
		if (glass != null) {
			glass.setVisible(open);
		}
		if (flare1 != null && flare2 != null) {
			flare1.setVisible(open);
			flare2.setVisible(open);
		}
	}

	/**
	 * Inserting before flare1 keeps both flares drawn above the new actor; without flares it is
	 * simply drawn last.
	 */
	private void addBeforeGlare(Actor actor) {
		if (flare1 != null) {
			addActorBefore(flare1, actor);
		} else {
			addActor(actor);
		}
	}
}
