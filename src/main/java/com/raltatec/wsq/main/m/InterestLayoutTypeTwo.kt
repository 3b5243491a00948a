/*
 * Whatever the item and position, calling this returns the stored layout id.
 */
package com.raltatec.wsq.main.m

import kotlin.jvm.internal.Lambda

internal class InterestLayoutTypeTwo(private val layout: Int) :
    Lambda<Int>(2), (Any, Int) -> Int {
        override fun invoke(data: Any, int: Int): Int {
            return layout
        }
    }
