/*
 * Log severities with integer levels from VERBOSE 0 to ERROR 4. fromLevel returns null for any
 * other number.
 */
package com.ixvatia.reactnative.core.entities

enum class LogLevel(val level: Int) {
  VERBOSE(0),
  DEBUG(1),
  INFO(2),
  WARN(3),
  ERROR(4);

  companion object {
    fun fromLevel(level: Int): LogLevel? {
      return values().find { it.level == level }
    }
  }
}
