// Stands in for StrictPolicy of Google's License Verification Library (see LicenseChecker here);
// the stand-in checker refuses whatever the policy.
package com.google.android.vending.licensing;

public class StrictPolicy implements Policy {
}
