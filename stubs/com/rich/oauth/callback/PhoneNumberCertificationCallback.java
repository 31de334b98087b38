// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): result of checking a phone number against a token.
package com.rich.oauth.callback;

public interface PhoneNumberCertificationCallback {
    void onPhoneNumberCertificationSuccess(String resultJson);

    void onPhoneNumberCertificationFailure(String errorJson);
}
