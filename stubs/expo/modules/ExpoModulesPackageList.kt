// What expo-modules-autolinking generates for an app: the list of its Expo module classes (expo/modules/*).
package expo.modules

import expo.modules.aliartc.ExpoAliArtcModule
import expo.modules.apkupdater.ApkUpdaterModule
import expo.modules.kotlin.ModulesProvider
import expo.modules.kotlin.modules.Module
import expo.modules.pcmstreamplayer.PcmStreamPlayerModule
import expo.modules.phoneautologin.PhoneAutoLoginModule
import expo.modules.qtabtest.ExpoQTABTestModule
import expo.modules.wallechannel.WalleChannelModule

class ExpoModulesPackageList : ModulesProvider {
    override fun getModulesList(): List<Class<out Module>> = listOf(
        ApkUpdaterModule::class.java,
        ExpoAliArtcModule::class.java,
        ExpoQTABTestModule::class.java,
        PcmStreamPlayerModule::class.java,
        PhoneAutoLoginModule::class.java,
        WalleChannelModule::class.java,
    )
}
