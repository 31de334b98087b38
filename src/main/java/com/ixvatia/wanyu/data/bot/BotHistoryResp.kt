/*
 * A history response is just a list of BotItem entries.
 */
package com.ixvatia.wanyu.data.bot

class BotHistoryResp: ArrayList<BotItem>()
