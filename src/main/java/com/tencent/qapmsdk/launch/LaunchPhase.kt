/*
 * Records named launch phases as PhaseRecords tagged QAPM_APPLAUNCH, in a concurrent map keyed by
 * phase name. phaseStart creates at most one record per name. When that name is a launch type, its
 * start time becomes the launch start and is copied onto any existing user-end record. phaseEnd
 * finishes a record, and launchEnd adds an already finished LAUNCH_END_BY_USER record.
 * drainCompletedPhases hands out finished records and removes them, and reset clears everything.
 */
package com.tencent.qapmsdk.launch

import android.text.TextUtils
import androidx.annotation.Keep
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmOverloads

object LaunchPhase {

    //获取拉起方式
    val launchTypes = arrayOf(
            "FIRST_TIME_LAUNCH",
            "COLD_LAUNCH",
            "WARM_LAUNCH",
            "PREPARE_LAUNCH",
            "PREHEAT_LAUNCH"
    )

    //各启动阶段的名字
    val launchPhases = arrayOf(
            "LAUNCH_APPLICATION_INIT",
            "LAUNCH_MAIN_ACTIVITY_INIT",
            "LAUNCH_ACTIVITY_LOAD",
            "LAUNCH_ACTIVITY_LAYOUT",
            "LAUNCH_END_BY_USER"
    )

    //通过记录的key-value，匹配启动阶段的起始时间
    private val phases = ConcurrentHashMap<String, PhaseRecord>()
    //记录启动阶段的起始时间
    private var launchStartTime: Long = 0


    /**
     * Removing entries while looping is allowed here because ConcurrentHashMap iterators never
     * throw ConcurrentModificationException. Unfinished phases stay in the map for a later drain.
     */
    fun drainCompletedPhases(): ArrayList<PhaseRecord> {
        val completedPhases = ArrayList<PhaseRecord>()
        for ((key, value) in phases) {
            if (value.isFinished()) {
                completedPhases.add(value)
                phases.remove(key)
            }
        }
        return completedPhases
    }

    fun reset() {
        launchStartTime = 0
        phases.clear()
    }

    @Keep
    fun launchEnd() {
        // A second launchEnd is ignored while the record is still in the map. Once it has been
        // drained, a new call adds a fresh record.
        findPhase("LAUNCH_END_BY_USER").let {
            if (it != null) {
                return
            }
        }

        val phase = PhaseRecord("QAPM_APPLAUNCH", "LAUNCH_END_BY_USER")
        // Zero means no launch-type phase has started yet, so the record keeps whatever start
        // PhaseRecord gave it.
        if (launchStartTime != 0L) {
            phase.setStartTime(launchStartTime)
        }
        phase.finish()
        phases.put("LAUNCH_END_BY_USER", phase)
    }

    @Keep
    @JvmOverloads
    fun phaseStart(phaseName: String, time: Long = 0) {
        if (TextUtils.isEmpty(phaseName)) {
            return
        }
        findPhase(phaseName).let {
            if (it != null) {
                return
            }
        }
        val phase = PhaseRecord("QAPM_APPLAUNCH", phaseName)
        if (time != 0L) {
            phase.setStartTime(time)
        }
        // For example, phaseStart("COLD_LAUNCH") sets launchStartTime and moves the start of an
        // earlier launchEnd record to match. phaseStart("LAUNCH_ACTIVITY_LOAD") does neither.
        if (launchTypes.contains(phase.phaseName())) {
            launchStartTime = phase.startTime()
            findPhase("LAUNCH_END_BY_USER")?.let {
                it.setStartTime(launchStartTime)
            }
        }
        phases[phaseName] = phase
    }

    @Keep
    @JvmOverloads
    fun phaseEnd(phaseName: String, time: Long = 0) {
        if (TextUtils.isEmpty(phaseName)) {
            return
        }
        val phase = findPhase(phaseName)
        // A name with no started record is ignored. An explicit time is written after finish, so
        // it is the last end value set.
        phase?.let {
            it.finish()
            if (time != 0L) {
                it.setEndTime(time)
            }
        }
    }

    fun findPhase(phaseName: String): PhaseRecord? {
        return if (TextUtils.isEmpty(phaseName)) {
            null
        } else phases[phaseName]
    }

}
