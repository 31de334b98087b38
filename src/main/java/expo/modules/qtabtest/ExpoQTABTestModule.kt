/*
 * Bridges an A/B testing SDK to JavaScript as an Expo module: JS first calls initialize with a
 * config URL, then reads experiment parameters either from the SDK cache or from the server. Each
 * default value arrives as a string plus a type tag. parseDefaultValue turns that string into a
 * typed value, the tag picks the matching typed SDK call, and resultToMap flattens each result
 * into a map with value, expId and groupId. The fetch functions depend on initialize having run,
 * because they get the shared instance from shareInstance and fail when it is null.
 */
package expo.modules.qtabtest

import android.util.Log

import com.priravex.sdk.android.abtest.OnABTestResultCallBack
import com.priravex.sdk.android.abtest.QTABResult
import com.priravex.sdk.android.abtest.QTABTest
import com.priravex.sdk.android.abtest.QTABTestConfigOptions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

import org.json.JSONObject

class ExpoQTABTestModule : Module() {

  companion object {
    private const val TAG = "ExpoQTABTest"
  }

  override fun definition() = ModuleDefinition {
    Name("ExpoQTABTestModule")

    Events("onABTestResultChange")

    AsyncFunction("initialize") { url: String, refreshInterval: Int? ->
      try {
        // A null React context throws here, and the rethrow below turns that into a rejected JS
        // promise.
        val context = appContext.reactContext?.applicationContext
          ?: throw Exception("Application context not available")

        // A null refreshInterval means JS omitted it, so the one-argument options constructor is
        // used instead.
        if (refreshInterval != null) {
          QTABTest.startWithConfigOptions(context, QTABTestConfigOptions(url, refreshInterval))
        } else {
          QTABTest.startWithConfigOptions(context, QTABTestConfigOptions(url))
        }
        Log.d(TAG, "AB Test SDK initialized with url: $url")
      } catch (e: Exception) {
        Log.e(TAG, "Failed to initialize AB Test SDK", e)
        // Rethrown after logging so JS sees a rejection rather than a resolved promise.
        throw e
      }
    }

    // Log enable/disable - controlled by PriraVex base SDK
    Function("setLogEnabled") { enabled: Boolean ->
      Log.d(TAG, "setLogEnabled: $enabled (controlled via QT base SDK)")
    }

    // Returns the map directly as the promise value. A missing instance throws, which rejects the
    // promise. An unknown valueType does not fail: it yields a null result, which resultToMap
    // turns into value null with empty ids, unlike the server variants that reject.
    AsyncFunction("fetchABTestFromCache") { paramName: String, defaultValueJson: String, valueType: String ->
      val instance = QTABTest.shareInstance()
        ?: throw Exception("AB Test SDK not initialized")

      val result = fetchFromCache(instance, paramName, defaultValueJson, valueType)
      resultToMap(result)
    }

    // Takes the Promise explicitly because the result comes later through the SDK callback, and
    // only onResult resolves it.
    AsyncFunction("fetchABTestFromServer") { paramName: String, defaultValueJson: String, valueType: String, timeoutMs: Int, promise: Promise ->
      val instance = QTABTest.shareInstance()
      if (instance == null) {
        promise.reject("ERR_NOT_INITIALIZED", "AB Test SDK not initialized", null)
        return@AsyncFunction
      }

      // If parsing fails the value is null, and each branch's fallback then substitutes "", 0 or
      // false.
      val defaultValue = parseDefaultValue(defaultValueJson, valueType)

      when (valueType) {
        "STRING" -> {
          // Each type needs its own callback object because the SDK callback is generic over the
          // value type.
          val callback = object : OnABTestResultCallBack<String> {
            override fun onResult(result: QTABResult<String>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromServer(paramName, timeoutMs, (defaultValue as? String) ?: "", callback)
        }
        "NUMBER" -> {
          val callback = object : OnABTestResultCallBack<Int> {
            override fun onResult(result: QTABResult<Int>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromServer(paramName, timeoutMs, (defaultValue as? Int) ?: 0, callback)
        }
        "BOOLEAN" -> {
          val callback = object : OnABTestResultCallBack<Boolean> {
            override fun onResult(result: QTABResult<Boolean>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromServer(paramName, timeoutMs, (defaultValue as? Boolean) ?: false, callback)
        }
        "JSON" -> {
          val callback = object : OnABTestResultCallBack<JSONObject> {
            override fun onResult(result: QTABResult<JSONObject>) {
              promise.resolve(resultToMap(result))
            }
          }
          // The JSON default may be null when the JSON string was empty or could not be parsed.
          instance.fetchABTestFromServer(paramName, timeoutMs, defaultValue as? JSONObject, callback)
        }
        else -> {
          // Rejects without calling the SDK, so no callback is ever registered for an unknown
          // type.
          promise.reject("ERR_INVALID_TYPE", "Unknown value type: $valueType", null)
        }
      }
    }

    // Uses the same type dispatch as fetchABTestFromServer and differs only in the SDK method
    // called.
    AsyncFunction("fetchABTestFromCacheThenServer") { paramName: String, defaultValueJson: String, valueType: String, timeoutMs: Int, promise: Promise ->
      val instance = QTABTest.shareInstance()
      if (instance == null) {
        promise.reject("ERR_NOT_INITIALIZED", "AB Test SDK not initialized", null)
        return@AsyncFunction
      }

      val defaultValue = parseDefaultValue(defaultValueJson, valueType)

      when (valueType) {
        "STRING" -> {
          val callback = object : OnABTestResultCallBack<String> {
            override fun onResult(result: QTABResult<String>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromCacheThenServer(paramName, timeoutMs, (defaultValue as? String) ?: "", callback)
        }
        "NUMBER" -> {
          val callback = object : OnABTestResultCallBack<Int> {
            override fun onResult(result: QTABResult<Int>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromCacheThenServer(paramName, timeoutMs, (defaultValue as? Int) ?: 0, callback)
        }
        "BOOLEAN" -> {
          val callback = object : OnABTestResultCallBack<Boolean> {
            override fun onResult(result: QTABResult<Boolean>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromCacheThenServer(paramName, timeoutMs, (defaultValue as? Boolean) ?: false, callback)
        }
        "JSON" -> {
          val callback = object : OnABTestResultCallBack<JSONObject> {
            override fun onResult(result: QTABResult<JSONObject>) {
              promise.resolve(resultToMap(result))
            }
          }
          instance.fetchABTestFromCacheThenServer(paramName, timeoutMs, defaultValue as? JSONObject, callback)
        }
        else -> {
          promise.reject("ERR_INVALID_TYPE", "Unknown value type: $valueType", null)
        }
      }
    }
  }

  /**
   * Converts the JS string default into a typed value. For example, "42" becomes 42, while "4.2"
   * becomes 0 because toIntOrNull rejects decimals. "TRUE" becomes false because the strict parse
   * accepts only lowercase "true" and "false". Malformed JSON makes the JSONObject constructor
   * throw, so the result is null.
   */
  private fun parseDefaultValue(defaultValueJson: String, valueType: String): Any? {
    return try {
      when (valueType) {
        "STRING" -> defaultValueJson
        "NUMBER" -> defaultValueJson.toIntOrNull() ?: 0
        "BOOLEAN" -> defaultValueJson.toBooleanStrictOrNull() ?: false
        "JSON" -> if (defaultValueJson.isNotEmpty()) JSONObject(defaultValueJson) else null
        else -> defaultValueJson
      }
    } catch (e: Exception) {
      Log.w(TAG, "Failed to parse default value: $defaultValueJson", e)
      null
    }
  }

  /**
   * Synchronous counterpart of the server fetches, using the same defaults and fallbacks; it
   * returns null for an unrecognised type.
   */
  private fun fetchFromCache(instance: QTABTest, paramName: String, defaultValueJson: String, valueType: String): QTABResult<*>? {
    val defaultValue = parseDefaultValue(defaultValueJson, valueType)

    return when (valueType) {
      "STRING" -> instance.fetchABTestFromCache(paramName, (defaultValue as? String) ?: "")
      "NUMBER" -> instance.fetchABTestFromCache(paramName, (defaultValue as? Int) ?: 0)
      "BOOLEAN" -> instance.fetchABTestFromCache(paramName, (defaultValue as? Boolean) ?: false)
      "JSON" -> instance.fetchABTestFromCache(paramName, defaultValue as? JSONObject)
      else -> null
    }
  }

  /**
   * Produces the plain map that Expo hands back to JS.
   */
  private fun resultToMap(result: QTABResult<*>?): Map<String, Any?> {
    if (result == null) {
      // A null result still returns all three keys, so JS can read the same fields every time.
      return mapOf("value" to null, "expId" to "", "groupId" to "")
    }

    // A JSONObject is sent as JSON text, which JS must parse itself; strings, ints and booleans
    // pass through unchanged.
    val value = if (result.value is JSONObject) {
      (result.value as JSONObject).toString()
    } else {
      result.value
    }

    // A null expid or gid becomes an empty string, so JS never receives null ids.
    return mapOf(
      "value" to value,
      "expId" to (result.expid ?: ""),
      "groupId" to (result.gid ?: "")
    )
  }
}
