import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvatia.backend.BackendStandIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start: runs the backend stand-in on 127.0.0.1, lets Robolectric create the Application
 * named in the manifest, launches the manifest's launcher activity and follows every screen it
 * opens, printing each screen's activity class and visible texts.
 *
 * Run: `mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val backend = BackendStandIn.launch()

    @After
    fun stop() = backend.shutdown()

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("== Application ${app.javaClass.name}; backend stand-in at ${backend.url}")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(launcher, 0).firstOrNull()?.activityInfo
        if (info == null) {
            println("== no launcher activity in the manifest")
            return
        }
        // setClassName makes the intent explicit, so its component names the launcher class read
        // in the loop.
        var intent: Intent? = launcher.setClassName(app, info.name)
        val seen = mutableListOf<String>()
        while (intent != null && seen.size < 8) {
            val name = intent.component?.className ?: break
            val cls = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("== screen $name: not in the build")
                break
            }
            seen += name
            val activity = try {
                Robolectric.buildActivity(cls, intent).setup().get()
            } catch (t: Throwable) {
                println("== screen $name: failed to open: $t")
                break
            }
            // Two seconds of looper time let posted and delayed main-thread work run before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
            println("== screen $name${if (activity.isFinishing) " (finished)" else ""}")
            texts(activity.window.decorView).forEach { println("   text: $it") }
            // The activity's own started intents are checked first, then the application's, which
            // catches screens started from an application context.
            intent = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        }
        println("== screens reached: ${seen.joinToString(" -> ") { it.substringAfterLast('.') }}")
    }

    /**
     * Collects non-blank texts depth first and skips any subtree whose root is not VISIBLE; only
     * each view's own visibility is checked.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
