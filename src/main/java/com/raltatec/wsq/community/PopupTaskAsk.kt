/*
 * Holds a named entry with its ImageView and a mutable boolean flag defaulting to false.
 */
package com.raltatec.wsq.community

import android.widget.ImageView

data class PopupTaskAsk(
    val name: String,
    val image: ImageView,
    var type: Boolean = false
)
