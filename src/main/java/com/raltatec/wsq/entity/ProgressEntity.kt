/*
 * Mutable plain class holding isPlay, num and a Long playNum.
 */
package com.raltatec.wsq.entity

class ProgressEntity(
         var isPlay:Boolean,
         var num:Int,
         var playNum:Long)
