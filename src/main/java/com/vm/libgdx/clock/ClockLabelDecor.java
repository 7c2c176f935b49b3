package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Align;
import com.vm.libgdx.scene2d.SmoothLabel;

/** The label on a clock face; with no size and centre alignment its position is the text's centre. */
public class ClockLabelDecor extends SmoothLabel {

    public ClockLabelDecor(BitmapFont font, ShaderProgram shader) {
        super("", new LabelStyle(font, Color.BLACK), shader);
        setAlignment(Align.center);
        setSize(0, 0);
    }

    public void setCenterY(float y) {
        setY(y);
    }

    public void setTextColor(Color color) {
        getStyle().fontColor = color;
    }
}
