/*
 * Builds one analytics row per ad event on the caller's thread, taking the timestamp there, then
 * inserts it on a single background thread so rows are written in call order.
 */
package adreport

import com.blankj.utilcode.util.Utils
import com.ixvatia.wanyu.core.ys_analytics.repository.AnalyticsDatabase
import entity.AnalyticsEntity
import java.util.concurrent.Executors
import org.json.JSONObject

/** Ad events (load, show, render, reward, close) stored for the analytics upload. */
object AdReporter {
    private val io = Executors.newSingleThreadExecutor()

    fun reportRewardVerify(info: AdInfo) = report("ad_reward_verify", info)
    fun reportAdClosed(info: AdInfo) = report("ad_closed", info)
    fun reportAdShown(info: AdInfo) = report("ad_shown", info)
    fun reportLoadFailed(info: AdInfo, code: Int, msg: String?) = report("ad_load_failed", info, code, msg)
    fun reportShowFailed(info: AdInfo, code: Int, msg: String?) = report("ad_show_failed", info, code, msg)
    fun reportRenderFailed(info: AdInfo, code: Int, msg: String?) = report("ad_render_failed", info, code, msg)

    /**
     * Example: reportLoadFailed(info, 3, null) stores ext {"scene":..., "statusBarColor":...,
     * "code":3} with errMsg ""; the shown, closed and reward events carry no code key.
     */
    private fun report(tag: String, info: AdInfo, code: Int? = null, msg: String? = null) {
        val ext = JSONObject().put("scene", info.scene).put("statusBarColor", info.statusBarColor)
        code?.let { ext.put("code", it) }
        val entity = AnalyticsEntity(tag = tag, errMsg = msg.orEmpty(), time = System.currentTimeMillis().toString(), ext = ext.toString())
        io.execute {
            // A failed insert is caught here and that event is dropped without retry.
            runCatching { AnalyticsDatabase.instance(Utils.getApp()).analyticsDao().insert(entity) }
        }
    }
}
