/*
 * Immutable data class for one dictionary entry: its code, label and value.
 */
package com.raltatec.wsq.entity

data class Education(
    val dict_code: Int,
    val dict_label: String,
    val dict_value: String
)
