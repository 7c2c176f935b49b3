/*
 * Label that draws its text with its own shader, such as the distance-field one, instead of the
 * batch's current shader.
 */
package com.vm.libgdx.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Label drawn with the given (distance-field) shader. */
public class SmoothLabel extends Label {

    private final ShaderProgram shader;

    public SmoothLabel(CharSequence text, LabelStyle style, ShaderProgram shader) {
        super(text, style);
        this.shader = shader;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        batch.setShader(shader);
        super.draw(batch, parentAlpha);
        // Restored so that actors drawn after this label keep the batch's earlier shader.
        batch.setShader(previous);
    }
}
