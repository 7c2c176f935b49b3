package com.vm.libgdx.clock;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Three hands centred on (0, 0) that turn to the current time of the clock's zone on each act().
 * A hand's rotation is minus its angle clockwise from 12.
 */
public class Clock extends Group {

    private final Image hoursHand, minutesHand, secondsHand;
    private final Calendar calendar = Calendar.getInstance();

    public Clock(Drawable hoursHand, Drawable minutesHand, Drawable secondsHand) {
        this.hoursHand = addHand(hoursHand);
        this.minutesHand = addHand(minutesHand);
        this.secondsHand = addHand(secondsHand);
    }

    private Image addHand(Drawable drawable) {
        Image hand = new Image(drawable);
        placeHand(hand, 0);
        addActor(hand);
        return hand;
    }

    /** Centres the hand on x=0 with its pivot, originY above its bottom, at (0, 0). */
    protected void placeHand(Image hand, float originY) {
        hand.setOrigin(hand.getWidth() * 0.5f, originY);
        hand.setPosition(-hand.getWidth() * 0.5f, -originY);
    }

    public void setTimeZone(TimeZone timeZone) {
        calendar.setTimeZone(timeZone);
    }

    public TimeZone getTimeZone() {
        return calendar.getTimeZone();
    }

    public Image getHoursHand() {
        return hoursHand;
    }

    public Image getMinutesHand() {
        return minutesHand;
    }

    public Image getSecondsHand() {
        return secondsHand;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        calendar.setTimeInMillis(System.currentTimeMillis());
        float seconds = calendar.get(Calendar.SECOND);
        float minutes = calendar.get(Calendar.MINUTE) + seconds / 60;
        float hours = calendar.get(Calendar.HOUR) + minutes / 60;
        hoursHand.setRotation(-hours * 30);
        minutesHand.setRotation(-minutes * 6);
        secondsHand.setRotation(-seconds * 6);
    }
}
