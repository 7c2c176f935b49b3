/*
 * Android entry point of the live wallpaper. onCreateApplication builds the OldClockAndroid
 * listener, sets its purchase state from the build flavour, starts libGDX with accelerometer and
 * compass off, and then runs a licence check whose only effect is onNotLicensed on a refusal.
 * startListeningSensor and stopListeningSensor register and unregister one gravity listener, which
 * passes every event through a GravitySensorProcessor to the listener. onDestroy releases the
 * checker and the sensor before the base service shuts down.
 */
package com.vm.oldclock;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;
import com.vm.android.sensor.GravitySensorProcessor;
import com.vm.oldclockoplao.BuildConfig;

/**
 * Live wallpaper service: runs OldClockAndroid, checks the licence, and feeds the gravity sensor
 * to the listener's parallax while asked to.
 */
public abstract class OldClockWallpaper extends AndroidLiveWallpaperService {

  private OldClockAndroid listener;
  private LicenseChecker licenseChecker;
  private SensorEventListener sensorListener;

  protected abstract String getPublicKey();

  @Override
  public void onCreateApplication() {
    super.onCreateApplication();
    listener = new OldClockAndroid(this, new Handler());
    // The purchase state is set before initialize hands the listener to libGDX.
    listener.setPurchasedState(isFullVersion());
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    // libGDX's own accelerometer and compass stay off; gravity arrives through the sensor listener
    // registered below.
    config.useAccelerometer = false;
    config.useCompass = false;
    initialize(listener, config);
    checkLicense();
  }

  private void checkLicense() {
    // StrictPolicy allows access only after a licensed reply from the server, so other outcomes
    // reach dontAllow.
    licenseChecker = new LicenseChecker(this, new StrictPolicy(), getPublicKey());
    licenseChecker.checkAccess(new LicenseCheckerCallback() {
      // Only a refusal has an effect; allow and applicationError leave the listener untouched.
      @Override
      public void allow(int reason) {
      }

      @Override
      public void dontAllow(int reason) {
        listener.onNotLicensed();
      }

      @Override
      public void applicationError(int errorCode) {
      }
    });
  }

  public boolean isFullVersion() {
    // Only the build whose features flavour is full counts as purchased.
    return "full".equals(BuildConfig.FLAVOR_features);
  }

  public int getDefaultTheme() {
    // Theme 2 for the black colour flavour, theme 1 for any other.
    return "black".equals(BuildConfig.FLAVOR_color) ? 2 : 1;
  }

  public void startListeningSensor() {
    // Already registered, so a second call adds no extra listener.
    if (sensorListener != null) {
      return;
    }
    SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    Sensor gravity = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    // With no gravity sensor, sensorListener stays null and nothing is registered.
    if (gravity == null) {
      return;
    }
    // A new processor is made for each registration.
    final GravitySensorProcessor processor = new GravitySensorProcessor();
    sensorListener = new SensorEventListener() {
      @Override
      public void onSensorChanged(SensorEvent event) {
        processor.onSensorChanged(event, listener);
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy) {
      }
    };
    // SENSOR_DELAY_GAME asks for events at the platform's game rate.
    sensorManager.registerListener(sensorListener, gravity, SensorManager.SENSOR_DELAY_GAME);
  }

  public void stopListeningSensor() {
    if (sensorListener != null) {
      ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sensorListener);
      // Cleared so a later startListeningSensor registers again.
      sensorListener = null;
    }
  }

  @Override
  public void onDestroy() {
    // Null when checkLicense was never reached.
    if (licenseChecker != null) {
      licenseChecker.onDestroy();
    }
    stopListeningSensor();
    super.onDestroy();
  }

}
