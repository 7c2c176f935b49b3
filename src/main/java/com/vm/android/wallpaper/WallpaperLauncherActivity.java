/*
 * Shows a long toast asking the user to pick this app, opens the system live wallpaper chooser,
 * and then finishes so this activity does not stay on the back stack.
 */
package com.vm.android.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class WallpaperLauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toast toast = Toast.makeText(this, "Please choose "+ getString(R.string.app_name) +" from the list", Toast.LENGTH_LONG);
        toast.show();

        Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

        startActivity(intent);

        finish();
    }
}
