package supportmethod

import ui.ReactLifecycleHost

/**
 * The page a native method handler acts on.
 */
interface SupportMethodsProvider : ReactLifecycleHost
