// Stands in for LicenseCheckerCallback of Google's License Verification Library (see
// LicenseChecker here).
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
