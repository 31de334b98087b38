/*
 * Empty marker interface with no members; RecentSessionData implements it.
 */
package com.ixvatia.chat.data.model.session

interface IRecentSessionData
