/*
 * Pairs a File with a mutable flag; equality is by reference.
 */
package com.raltatec.wsq.entity

import java.io.File

class FileEntity(
    val file: File,
    var isType: Boolean
)
