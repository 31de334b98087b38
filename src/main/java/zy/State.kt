/*
 * The steps a NativeViewHost moves through, in declared order.
 */
package zy

enum class State { INITIALIZED, CREATED, DESTROYED }
