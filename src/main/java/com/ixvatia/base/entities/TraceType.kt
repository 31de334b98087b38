/*
 * Kinds of stored traces; UploadManager builds one uploader per kind.
 */
package com.ixvatia.base.entities

enum class TraceType { USER_ERROR_MONITOR }
