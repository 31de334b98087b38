package uz

/**
 * Pages the app opens by name; React Native pages give their module name.
 */
enum class PageSource(val moduleName: String) {
    WenXiaobai_CoinCenter("CoinCenter")
}
