/*
 * Wraps a single Boolean, isPopup, with no other state or logic.
 */
package com.raltatec.wsq.entity

data class CheckPopupEntity(
    val isPopup: Boolean
)
