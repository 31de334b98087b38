/*
 * Describes one React Native screen to load: the registered component name, a bundle path resolved
 * by BundleCacheManager from BridgeConfig's default, and the native packages to register. Both
 * defaults are evaluated again on each construction that omits them, so every such RnInfo gets a
 * fresh list of new package instances. Equality and hashing use only name and path.
 */
package com.ixvatia.core.react_native_bridge.entities

import com.facebook.react.ReactPackage
import com.dylanvann.fastimage.FastImageViewPackage
import com.horcrux.svg.SvgPackage
import com.mrousavy.camera.react.CameraPackage
import com.rnfs.RNFSPackage
import com.ixvatia.core.react_native_bridge.BridgeConfig
import com.ixvatia.reactnative.core.BundleCacheManager
import com.ixvatia.reactnative.core.CorePackage
import h20.m_2
import t5.j_2
import t8.d
import ws.g

/**
 * @Description 封装 RN 模块的元数据信息，包括模块名、bundle 路径和依赖包列表。
 * 相等性只比较 componentName 和 jsBundlePath。
 *
 * @param componentName     RN 模块注册的组件名
 * @param jsBundlePath      bundle 文件路径
 * @param packages          RN 依赖的 Native 包列表，默认为 app 默认注册项
 */
data class RnInfo(
    val componentName: String,
    val jsBundlePath: String? = BundleCacheManager.resolve(BridgeConfig.defaultBundlePath()),
    val packages: List<ReactPackage> = listOf(
        CorePackage(),
        com.facebook.react.shell.MainReactPackage(null),
        g(),
        com.reactnativecommunity.cameraroll.CameraRollPackage(),
        vs.l_2(),
        mq.c_2(),
        FastImageViewPackage(),
        RNFSPackage(),
        zs.b_2(),
        m_2(),
        com.zmxv.RNSound.RNSoundPackage(),
        j_2(),
        vt.e(),
        com.mkuczera.e(),
        d(),
        ys.d(),
        i20.e(),
        gv.h(),
        com.swmansion.rnscreens.RNScreensPackage(),
        SvgPackage(),
        CameraPackage(),
        com.brentvatne.react.ReactVideoPackage(),
        xs.b_2(),
        com.reactnativecommunity.blurview.BlurViewPackage()
    )
) {
    // packages 不参与相等性比较
    override fun equals(other: Any?): Boolean {
        // Same reference matches at once; otherwise only an RnInfo with an equal name and an equal
        // path (both null counts as equal) matches.
        if (this === other) return true
        if (other !is RnInfo) return false
        return componentName == other.componentName && jsBundlePath == other.jsBundlePath
    }

    override fun hashCode(): Int {
        // Mixes only the two fields equals compares; for componentName "A" (hash 65) and a null
        // path the result is 65 * 31 + 0 = 2015.
        return componentName.hashCode() * 31 + (jsBundlePath?.hashCode() ?: 0)
    }
}
