/*
 * Pairs an Option with text; both fields can be reassigned.
 */
package com.raltatec.wsq.entity

class AllOption(
        var Option: Option,
        var text: String
)
