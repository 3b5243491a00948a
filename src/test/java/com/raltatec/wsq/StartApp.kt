package com.raltatec.wsq

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the host's part. Starts the backend stand-in, points the app at it, launches
 * SplashActivity with the launcher intent in the app's Application, lets its timer route on, then
 * prints the activity that shows with its visible texts and writes a screenshot to
 * target/start.png. The device is one on which the app ran before (agreement accepted, guide seen).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        println("backend stand-in: $baseUrl")
        val next = launchFromTheStart()
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className)
            .asSubclass(android.app.Activity::class.java), next).setup().get()
        settle(3000)
        val view = activity.window.decorView
        println("showing: ${activity.javaClass.name}")
        windows().forEach { println("  texts: ${visibleTexts(it)}") }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }
}
