// Stand-in for the Rich one-key login SDK (com.rich.oauth, not served): option values.
package com.rich.oauth.util;

public final class AuthConstants {
    /** What the login page does when the privacy box is not ticked. */
    public static final int AUTHUNCHECKWAY_TOAST = 0;
    public static final int AUTHUNCHECKWAY_DIALOG = 1;

    private AuthConstants() {
    }
}
