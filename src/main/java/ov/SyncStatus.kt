/*
 * Four plain status values, with no transitions defined here.
 */
package ov

enum class SyncStatus { IDLE, REQUESTING, COMPLETED, FAILED }
