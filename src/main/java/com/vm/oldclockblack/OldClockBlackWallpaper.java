/*
 * Android wallpaper entry point for the black variant; it registers a creator that builds
 * OldClockBlackStage before the base class initialization runs.
 */
package com.vm.oldclockblack;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.vm.oldclock.OldClock;
import com.vm.oldclock.OldClockStage;
import com.vm.oldclock.OldClockStageCreator;
import com.vm.oldclock.OldClockWallpaper;

public class OldClockBlackWallpaper extends OldClockWallpaper {

    @Override
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
        ((OldClock) listener).setStageCreator(new OldClockStageCreator() {
            @Override
            public OldClockStage create(Viewport viewport) {
                return new OldClockBlackStage(viewport);
            }
        });
        super.initialize(listener, config);
    }

    @Override
    protected String getPublicKey() {
        // The key is joined from three string pieces.
        String p = "YOUR_BASE64_PUBLIC_KEY_PART1";
        p += "YOUR_BASE64_PUBLIC_KEY_PART2";
        return p + "YOUR_BASE64_PUBLIC_KEY_PART3";
    }

}
