/*
 * Turns gravity readings into small parallax offsets for a GdxWallpaper. Each event is low-pass
 * filtered and converted to roll and pitch in degrees. The change since the previous event is then
 * scaled by -0.03 and passed to addParallaxOffset.
 */
package com.vm.android.sensor;

import android.hardware.SensorEvent;

import com.vm.libgdx.GdxWallpaper;

public class GravitySensorProcessor {
	/**
	 * Static, so every instance shares it; at 0 each component equals the latest reading, and
	 * values nearer 1 smooth more.
	 */
	static float gravityFilterK = 0;
	private float[] gravityVector = new float[] {0, 0, 0};
	private double[] lastAngles = new double[] {0, 0};
	
	double gSum;
	private double roll;
	private double pitch;
	
	double dgX, dgY;
	
	public void onSensorChanged(SensorEvent event, GdxWallpaper wallpaper) {
		gravityVector[0] = gravityVector[0] * gravityFilterK + (1 - gravityFilterK) * event.values[0];
		gravityVector[1] = gravityVector[1] * gravityFilterK + (1 - gravityFilterK) * event.values[1];
		gravityVector[2] = gravityVector[2] * gravityFilterK + (1 - gravityFilterK) * event.values[2];
		
		
		setGravity(gravityVector[0], gravityVector[1], gravityVector[2], wallpaper);
		
	}
	
	private void setGravity(float gX, float gY, float gZ, GdxWallpaper wallpaper) {
		
		
		roll = 180 * Math.atan2(gX, gZ) / Math.PI;
		pitch = 180 * Math.atan2(gY, Math.sqrt(gX * gX + gZ * gZ)) / Math.PI;

		gSum = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
		if (gSum != 0) {
			gX /= gSum;
			gY /= gSum;
			gZ /= gSum;
		}
		
		if (gZ != 0) {
			roll = 180 *  Math.atan2(gX, gZ) / Math.PI;
		}
		
		pitch = Math.sqrt(gX * gX + gZ * gZ);
		
		if (pitch != 0) {
			pitch = 180 * Math.atan2(gY, pitch) / Math.PI;
		}
		
		dgX = roll - lastAngles[0];
		dgY = pitch - lastAngles[1];
		
		

		// When gravity lies almost along the y axis, atan2(gX, gZ) swings wildly, so roll changes
		// are dropped. Jumps beyond 180 degrees are wrap-arounds: roll going from 179 to -179
		// gives -358 and is zeroed.
		if (gY > 0.99) {
			dgX = 0;
		}
		if (dgX > 180) {
			dgX = 0;
		}
		if (dgX < -180) {
			dgX = 0;
		}

		if (dgY > 180) {
			dgY = 0;
		}
		if (dgY < -180) {
			dgY = 0;
		}
		
		
		lastAngles[0] = roll;
		lastAngles[1] = pitch;
		
		wallpaper.addParallaxOffset((float)-dgX * 0.03f, (float)-dgY * 0.03f);
	}
	
}
