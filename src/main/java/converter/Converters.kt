/*
 * Room type converters that turn a nullable list of strings into JSON text with the shared Gson,
 * and parse that text back. Null stays null in both directions.
 */
package converter

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken

/** Stores a bot's suggested questions as a JSON array. */
class Converters {
    @TypeConverter
    fun fromStringList(list: List<String>?): String? = list?.let { GsonUtils.getGson().toJson(it) }

    @TypeConverter
    fun toStringList(json: String?): List<String>? =
        json?.let { GsonUtils.getGson().fromJson(it, object : TypeToken<List<String>>() {}.type) }
}
