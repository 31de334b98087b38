/*
 * Declares an empty marker interface with no members for types to implement.
 */
package com.ixvatia.model.chat

interface IRecentSessionData {

}
