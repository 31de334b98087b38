/*
 * Declares an empty marker interface with no members for request types.
 */
package com.ixvatia.wanyu.data

interface BaseRequest
