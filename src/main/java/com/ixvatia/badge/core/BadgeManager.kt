/*
 * Keeps badges in an in-memory cache keyed by dot-separated node ids, writes each change through
 * to a BadgeStorage, and posts change events to weakly held listeners on the main thread.
 * initialize must run before any update or clear, because storage has no value until then. An
 * update merges into the cached badge, saves it, posts an event, and then walks up the id one dot
 * at a time, rebuilding each ancestor from its descendants with the aggregator. Listeners are held
 * only through WeakReference, and entries whose listener has been collected are pruned.
 */
package com.ixvatia.badge.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvatia.badge.data.BadgeInfo
import persistence.BadgeStorage
import persistence.PersistentBadgeStorage
import aggregation.BadgeAggregator
import aggregation.DefaultBadgeAggregator
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A node's parent id is the part before its last dot, so "a.b.c" has parent "a.b" and an id with
 * no dot is a root.
 */
typealias BadgeId = String

/**
 * 角标管理器，负责管理所有角标的更新、存储、查询和事件分发
 *
 * 特性：
 * 1. 支持事件监听器注册和取消
 * 2. 支持生命周期感知的监听器注册
 * 3. 提供角标更新、查询、清除功能
 * 4. 自动处理父级节点更新
 * 5. 支持自定义存储和聚合策略
 */
object BadgeManager {

    /**
     * refreshParent reads this as a default argument on every call, so a strategy passed to
     * initialize applies to later walks.
     */
    private var aggregator: BadgeAggregator = DefaultBadgeAggregator()

    /**
     * A listener that the caller does not keep strongly reachable can be collected and then
     * silently stops receiving events.
     */
    private val listeners = CopyOnWriteArrayList<WeakReference<BadgeListener>>()
    /**
     * Any update, clear or save reached before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storage: BadgeStorage
    private val badgeCache = ConcurrentHashMap<BadgeId, BadgeInfo>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 初始化角标管理器
     * @param context 应用上下文
     * @param badgeStorage 自定义存储实现，默认使用持久化存储
     * @param aggregatorStrategy 自定义聚合策略，默认使用默认聚合器
     */
    @Synchronized
    fun initialize(
        context: Context,
        badgeStorage: BadgeStorage = PersistentBadgeStorage(context),
        aggregatorStrategy: BadgeAggregator = DefaultBadgeAggregator()
    ) {
        storage = badgeStorage
        aggregator = aggregatorStrategy
        // putAll does not empty the cache first, so a second initialize keeps earlier entries and
        // overwrites only the ids it loads.
        badgeCache.putAll(storage.load())

    }

    /**
     * 更新单个角标
     * @param badgeInfo 角标信息
     * @param notifyParent 是否通知父节点更新，默认为true
     */
    @Synchronized
    fun updateBadge(badgeInfo: BadgeInfo, notifyParent: Boolean = true) {
        badgeInfo.let { badge ->
            val badgeId = badge.nodeId

            val oldBadge = badgeCache[badgeId]
            // With no cached badge, the incoming one is stored unmerged.
            val newBadge = oldBadge?.merge(badge) ?: badge


            badgeCache[badgeId] = newBadge
            storage.save(newBadge)

            val eventType = if (oldBadge == null) BadgeEventType.ADDED else BadgeEventType.UPDATED
            postEvent(BadgeEvent(badgeId, eventType, newBadge))
            if (notifyParent) {
                refreshParent(badgeId)
            }
        }
    }

    /**
     * 批量更新角标
     * @param badgeInfoList 角标信息列表
     * @param notifyParent 是否通知父节点更新，默认为true
     */
    @Synchronized
    fun updateBadges(badgeInfoList: List<BadgeInfo>, notifyParent: Boolean = true) {
        val affectedParents = mutableSetOf<BadgeId>()
        badgeInfoList.forEach { badge ->
            var badgeId = badge.nodeId

            val oldBadge = badgeCache[badgeId]
            val newBadge = oldBadge?.merge(badge) ?: badge

            badgeCache[badgeId] = newBadge
            storage.save(newBadge)


            // For "a.b.c" this adds "a.b.c", "a.b" and "a", so every ancestor is marked.
            affectedParents.add(badgeId)
            while (badgeId.contains(".")) {
                badgeId = badgeId.substringBeforeLast(".")
                affectedParents.add(badgeId)
            }
        }
        // Only dotted ids are refreshed, and each refresh climbs to the root on its own, so a
        // shared ancestor can be recomputed several times.
        if (notifyParent) {
            affectedParents.forEach { parentNodeId ->
                if (parentNodeId.contains(".")) {
                    refreshParent(parentNodeId)
                }
            }
        }
        // The UPDATED event is posted even when notifyParent is false, including for the updated
        // ids themselves; affected ids that are missing from the cache get no event.
        badgeCache.forEach { (key, value) ->
            if (affectedParents.contains(key)) {
                postEvent(BadgeEvent(key, BadgeEventType.UPDATED, value))
            }
        }
    }

    /**
     * 从缓存获取角标
     * @param nodeId 角标ID
     * @return 角标信息，不存在时返回null
     */
    fun getBadge(nodeId: BadgeId): BadgeInfo? = badgeCache[nodeId]

    /**
     * 获取指定节点下的所有子角标（包括直接子节点和间接子节点）
     * @param nodeId 父节点ID
     * @return 子节点角标信息列表
     */
    fun getChildBadges(nodeId: BadgeId): List<BadgeInfo> {
        // The trailing dot in the prefix keeps "a.bc" from counting as a child of "a.b".
        return badgeCache
            .filterKeys { key ->
                key.startsWith("$nodeId.") &&
                        key != nodeId
            }
            .values
            .toList()
    }

    /**
     * 清除指定角标
     * @param nodeId 要清除的角标ID
     * @param notifyParent 是否通知父节点更新，默认为true
     */
    @Synchronized
    fun clearBadge(nodeId: BadgeId, notifyParent: Boolean = true) {
        // Clearing an unknown id posts nothing and leaves the ancestors unchanged.
        if (!badgeCache.containsKey(nodeId)) return
        val badge = badgeCache.remove(nodeId)
        storage.remove(nodeId)

        postEvent(BadgeEvent(nodeId, BadgeEventType.CLEARED, badge))

        if (notifyParent) {
            refreshParent(nodeId)
        }
    }

    /**
     * 清除所有角标
     */
    @Synchronized
    fun clearAll() {
        // Events carry the values as they were before the clear; listeners receive them later on
        // the main thread, after the cache is already empty.
        badgeCache.forEach { (key, value) ->
            postEvent(BadgeEvent(key, BadgeEventType.CLEARED, value))
        }
        badgeCache.clear()
        storage.clear()
    }

    /**
     * 添加角标事件监听器
     * @param listener 监听器实例
     */
    fun addListener(listener: BadgeListener) {
        removeClearedListeners()
        // Listeners are compared by identity, so adding the same instance twice keeps one entry.
        if (!listeners.any { it.get() === listener }) {
            listeners.add(WeakReference(listener))
        }
    }

    /**
     * 移除角标事件监听器
     * @param listener 要移除的监听器
     */
    fun removeListener(listener: BadgeListener) {
        listeners.removeIf { it.get() === listener }
        removeClearedListeners()
    }

    /**
     * 注册生命周期感知的角标监听器
     * 当LifecycleOwner销毁时自动移除监听器
     * @param lifecycleOwner 生命周期感知组件
     * @param listener 监听器实例
     */
    fun addLifecycleObserver(
        lifecycleOwner: LifecycleOwner,
        listener: BadgeListener
    ) {
        addListener(listener)

        // The observer captures the listener strongly, so the lifecycle keeps it reachable until
        // onDestroy.
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                removeListener(listener)
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * 通知父节点更新
     * @param nodeId 子节点ID
     * @param strategy 聚合策略，默认使用当前配置的策略
     */
    private fun refreshParent(nodeId: BadgeId, strategy: BadgeAggregator = aggregator) {
        // Root ids have no parent, which ends the recursion.
        if (!nodeId.contains(".")) return

        val parentNodeId = nodeId.substringBeforeLast(".")

        // 获取所有以父节点ID为前缀的子节点（包括直接子节点和间接子节点）
        val childBadges = badgeCache.filter { (childId, _) ->
            childId.startsWith("$parentNodeId.") && childId != parentNodeId
        }.values.toList()

        // childBadges holds descendants at every depth, not only direct children.
        if (childBadges.isNotEmpty()) {
            val newParentBadge = strategy.aggregate(
                nodeId = parentNodeId,
                childBadges = childBadges
            )

            // When the aggregate is valid, this level is written and the walk then continues to
            // the grandparent with the same strategy.
            if (newParentBadge.isValid()) {
                badgeCache[parentNodeId] = newParentBadge
                storage.save(newParentBadge)

                postEvent(BadgeEvent(parentNodeId, BadgeEventType.UPDATED, newParentBadge))
                refreshParent(parentNodeId, strategy)
            } else if (badgeCache.containsKey(parentNodeId)) {
                // notifyParent is false here because the next line continues the walk itself.
                clearBadge(parentNodeId, notifyParent = false)
                refreshParent(parentNodeId, strategy)
            } else {
                // There is nothing cached to clear at this level, but ancestors may still depend
                // on the change, so the walk keeps climbing.
                refreshParent(parentNodeId, strategy)
            }
        } else if (badgeCache.containsKey(parentNodeId)) {
            clearBadge(parentNodeId, notifyParent = false)
            refreshParent(parentNodeId, strategy)
        }
    }

    /**
     * 发送角标事件到所有监听器
     * 确保在主线程中分发事件
     */
    private fun postEvent(event: BadgeEvent) {
        // Dispatch runs later on the main thread, so a listener may see an event after further
        // changes have been made.
        mainHandler.post {
            dispatchEvent(event)
        }
    }

    /**
     * 分发事件给所有监听器
     * 清理无效的监听器引用
     */
    private fun dispatchEvent(event: BadgeEvent) {
        // CopyOnWriteArrayList iterates over a snapshot, so a listener that removes itself during
        // its callback does not disturb the loop.
        removeClearedListeners()
        listeners.forEach { listener ->
            listener.get()?.onBadgeChanged(event)
        }
    }

    /**
     * 移除已失效的监听器引用
     */
    private fun removeClearedListeners() {
        listeners.removeIf { it.get() == null }
    }
}
