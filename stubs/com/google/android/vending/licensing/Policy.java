// Stands in for the Policy interface of Google's License Verification Library (see LicenseChecker
// here); only the refusal's reason code is kept.
package com.google.android.vending.licensing;

public interface Policy {

    int NOT_LICENSED = 0x0231;
}
