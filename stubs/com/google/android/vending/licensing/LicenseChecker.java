// Stands in for LicenseChecker of Google's License Verification Library, which no package
// registry serves. It acts as a licence server that always refuses: checkAccess posts dontAllow
// to the main looper, never calling back at once; no key is read and nothing passes.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /** Drops a refusal not yet delivered. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
