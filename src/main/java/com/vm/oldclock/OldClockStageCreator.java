/*
 * Builds an OldClockStage on the given viewport; an implementation decides which stage class it
 * returns.
 */
package com.vm.oldclock;

import com.badlogic.gdx.utils.viewport.Viewport;

public interface OldClockStageCreator {

  OldClockStage create(Viewport viewport);

}
