/*
 * Declares one top-level mutable integer counter that starts at zero.
 */
package com.raltatec.wsq.my

var count:Int=0
