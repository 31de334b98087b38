package ui

/**
 * A page that can ask for runtime permissions on behalf of React Native.
 */
interface PermissionHost {
    fun requestPermissions(permissions: Array<String>?, requestCode: Int, listener: ReactNativeCallback?)
}
