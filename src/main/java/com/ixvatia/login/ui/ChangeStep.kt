package com.ixvatia.login.ui

/** Steps of the phone change: verify the old number, then bind the new one. */
enum class ChangeStep { OLD, NEW }
