package com.vm.oldclock;

/**
 * Constants shared by the wallpaper's classes; none are needed at present.
 */
public interface OldClockConst {
}
