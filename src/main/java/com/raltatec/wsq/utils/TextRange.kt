/*
 * Holds two fixed offsets and exposes them only through its getters.
 */
package com.raltatec.wsq.utils

/** The characters [start] (inclusive) to [end] (exclusive) of a text. */
class TextRange(private val start: Int, private val end: Int) {
    fun start(): Int = start
    fun end(): Int = end
}
