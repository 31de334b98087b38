// Stand-in for QuickTracking analytics: told when the signed-in user id changes.
package com.quick.qt.analytics.login;

public interface IUserIdChangeListener {
    void onUserIDchanged();
}
