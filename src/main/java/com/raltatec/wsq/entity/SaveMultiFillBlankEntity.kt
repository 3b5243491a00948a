/*
 * Mutable item and answer pair; as a plain class, its equality is by identity.
 */
package com.raltatec.wsq.entity

class SaveMultiFillBlankEntity(var quItemId: String,var answer: String)
