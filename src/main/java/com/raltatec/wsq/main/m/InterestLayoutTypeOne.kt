/*
 * Ignores both arguments and always returns the layout id it was built with.
 */
package com.raltatec.wsq.main.m

import kotlin.jvm.internal.Lambda

internal class InterestLayoutTypeOne(private val layout: Int) :
    Lambda<Int>(2), (Any, Int) -> Int {
        override fun invoke(data: Any, int: Int): Int {
            return layout
        }
    }
