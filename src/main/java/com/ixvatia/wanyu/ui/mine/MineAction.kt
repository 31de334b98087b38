package com.ixvatia.wanyu.ui.mine

/** The profile page's lists: what the user liked, and what they saved. */
enum class MineAction { praise, favorite }
