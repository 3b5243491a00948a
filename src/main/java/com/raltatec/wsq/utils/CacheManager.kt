/*
 * Both functions work on the same directories: the internal cache, plus the external cache when it
 * exists. The size counts files only and is formatted by MediaFileUtils.
 */
package com.raltatec.wsq.utils

import android.content.Context
import java.io.File

/** The size of the app's caches, and clearing them (settings screen). */
object CacheManager {
    fun getTotalCacheSize(context: Context): String =
        MediaFileUtils.formatFileSize(cacheDirs(context).sumOf { size(it) })

    fun clearAllCache(context: Context) {
        // Deletes each directory's contents but keeps the directories; a directory that cannot be
        // listed is skipped.
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    /**
     * externalCacheDir can be null, for example when shared storage is unavailable, and
     * listOfNotNull drops it.
     */
    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun size(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
}
