/*
 * Reads and writes a Map<String, Any> to a Parcel as an entry count followed by a key, a type tag
 * and a value for each entry. The tags are the Kotlin simple class names, such as "Int" or
 * "Double", and create reads values back in exactly the order that write puts them down. Values of
 * any other type are written as their toString text under the "String" tag, so they come back as
 * Strings.
 */
package com.ixvatia.message.data

import android.os.Parcel
import kotlinx.parcelize.Parceler

//map数据类型：String，Int，Long，Boolean，Float, double
object MapParceler: Parceler<Map<String, Any>> {
    override fun create(parcel: Parcel): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // A count of 0 skips the loop and yields an empty map.
        val size = parcel.readInt()
        repeat(size) {
            // A null key or tag is read as an empty string, and a later duplicate key overwrites
            // the earlier value.
            val key = parcel.readString() ?: ""
            val valueType = parcel.readString() ?: ""
            val value = when (valueType) {
                String::class.simpleName -> parcel.readString() ?: ""
                Int::class.simpleName -> parcel.readInt()
                Long::class.simpleName -> parcel.readLong()
                // Booleans travel as ints, so 1 gives true and any other number gives false.
                Boolean::class.simpleName -> parcel.readInt() == 1
                Float::class.simpleName -> parcel.readFloat()
                Double::class.simpleName -> parcel.readDouble()
                else -> parcel.readString() ?: ""
            }
            map[key] = value
        }
        return map
    }

    override fun Map<String, Any>.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(size)
        forEach { (key, value) ->
            parcel.writeString(key)
            // Int and Long are separate boxed types, so a value of 5 is tagged "Int" while 5L is
            // tagged "Long", and each is read back as the same type.
            when (value) {
                is String -> {
                    parcel.writeString(String::class.simpleName)
                    parcel.writeString(value)
                }

                is Int -> {
                    parcel.writeString(Int::class.simpleName)
                    parcel.writeInt(value)
                }

                is Long -> {
                    parcel.writeString(Long::class.simpleName)
                    parcel.writeLong(value)
                }

                is Boolean -> {
                    parcel.writeString(Boolean::class.simpleName)
                    parcel.writeInt(if (value) 1 else 0)
                }

                is Float -> {
                    parcel.writeString(Float::class.simpleName)
                    parcel.writeFloat(value)
                }

                is Double -> {
                    parcel.writeString(Double::class.simpleName)
                    parcel.writeDouble(value)
                }

                else -> {
                    // For example, a List value is written as its text form, which create then
                    // returns as a String.
                    parcel.writeString(String::class.simpleName)
                    parcel.writeString(value.toString())
                }
            }


        }
    }
}
