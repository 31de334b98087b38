// Stand-in for the andJni code protector: the protected method bodies live in a native library that is not shipped, so calls do nothing.
package com.fort.andJni;

public final class JniLib1716343241 {
    private JniLib1716343241() {
    }

    public static void cV(Object... args) {
    }
}
