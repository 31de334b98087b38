/*
 * Marks the failure states of FileUploadState so one check finds them.
 */
package com.ixvatia.chat.data.chat

interface FileUploadStateError {
}
