package reactcontext

import com.facebook.react.ReactInstanceEventListener

/**
 * Told when a React context has been created.
 */
interface ReactContextListener : ReactInstanceEventListener
