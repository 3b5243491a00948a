/*
 * Drives three device-bound screens under Robolectric: the QR scanner fed synthetic camera
 * pictures, the nearby screen fed simulated GPS fixes, and the member page reading and writing a
 * profile on the test server. Each test builds its activity, sets the device state it needs
 * through shadows (granted permissions, location, camera picture), then waits on visible views or
 * started intents. Fixed pauses are used only where a test must show that nothing happens.
 */
package com.raltatec.wsq

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout2
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.FollowActivity
import com.raltatec.wsq.community.MyPageActivity
import com.raltatec.wsq.main.NearbyActivity
import com.raltatec.wsq.main.ScanZxingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qrcode.QrCodeGenerator

/** QR scan, nearby location and the community member page. */
class DeviceJobsTest : AppTest() {

    /**
     * A getter, so every use asks Robolectric for the current application instead of keeping one
     * captured when the test instance was created.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // ---- QR scan --------------------------------------------------------------------------------

    private fun camera() = ProcessCameraProvider.getInstance(app).get()

    /** A QR code held up in the middle of the camera's view. */
    private fun qrPicture(text: String): Bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply {
        // White fills the frame so the only dark modules in the picture belong to the code.
        eraseColor(Color.WHITE)
        // The 400-pixel code drawn at (200, 200) ends at 600, leaving a 200-pixel border on every
        // side, so the code sits centred in the 800-pixel frame.
        Canvas(this).drawBitmap(QrCodeGenerator.createQrCode(text, 400), 200f, 200f, null)
    }

    @Test
    fun scanQrCodeOpensItsPage() {
        loginAs("13800000001")
        // Camera permission is granted before the scanner is built, so setup never has to ask for
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanZxingActivity::class.java).setup()
        waitFor { true }
        val first = "${baseUrl}h5/activity?id=702"
        camera().show(qrPicture(first))
        val page = startedOf(scan.get(), WebViewActivity::class.java) as WebViewActivity
        // The scanned text reaches WebViewActivity unchanged in the "hd" extra, and the next
        // assertion checks that the WebView loads exactly that URL.
        assertEquals(first, page.intent.getStringExtra("hd"))
        val web = page.findViewById<ViewGroup>(R.id.webContainer).getChildAt(0) as WebView
        assertEquals(first, shadowOf(web).lastLoadedUrl)

        // back from the page the camera scans again
        scan.pause().stop().restart().start().resume()
        // A different id from the first scan, so matching it shows that a new picture was read
        // after the scanner resumed, not the earlier result.
        val second = "${baseUrl}h5/activity?id=703"
        camera().show(qrPicture(second))
        // awaitStart keeps only an intent aimed at WebViewActivity, so any other start from the
        // scanner is passed over.
        assertEquals(second, awaitStart(scan.get()) { it.component?.className == WebViewActivity::class.java.name }.getStringExtra("hd"))
    }

    @Test
    fun pictureWithoutQrCodeOpensNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scan = Robolectric.buildActivity(ScanZxingActivity::class.java).setup().get()
        waitFor { true }
        // A uniform picture with nothing in it to decode.
        camera().show(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(-0x333334) })
        // There is nothing to wait for here, so a fixed pause gives the scanner time to look at
        // the picture before checking that no page was started.
        settle(1000)
        assertNull(shadowOf(scan).nextStartedActivity)
    }

    // ---- nearby location ------------------------------------------------------------------------

    private fun deviceAt(latitude: Double, longitude: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() })

    @Test
    fun nearbyShowsTheAddressWhereTheDeviceIs() {
        AppHolder.getInstance().initSdk()                    // the agreement accepted at the first start lets the SDKs run
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        deviceAt(30.246, 120.15)
        val page = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        // The list is expected to hold three entries right after setup, before any address has
        // arrived.
        assertEquals(3, page.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        val address = page.findViewById<TextView>(R.id.address)
        waitFor { address.text.isNotEmpty() }
        // The expected address is the one for the fix at 30.246, 120.15 set above.
        assertEquals("浙江省杭州市西湖区龙井路1号", address.text.toString())
        assertNull(page.findViewById<View>(R.id.locationIcon).animation) // the icon stops turning
        // With location already granted no permission popup should be open, only the activity's
        // own window.
        assertTrue(windows().size == 1)
        deviceAt(32.02, 118.79)                              // moved on: relocating finds the new place
        page.findViewById<View>(R.id.relocate).performClick()
        waitFor { address.text.toString() == "江苏省南京市秦淮区贡院街152号" }
        page.findViewById<View>(R.id.locationSettings).performClick()
        // The location settings button opens the system location source settings.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(page).nextStartedActivity.action)
    }

    @Test
    fun nearbyLocatesOnceLocationIsAllowed() {
        AppHolder.getInstance().initSdk()
        deviceAt(30.246, 120.15)
        val page = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        // Without location permission the activity asks for it; the test waits for that request
        // and reads the permissions and request code it used.
        waitFor { shadowOf(page).lastRequestedPermission != null }
        val asked = shadowOf(page).lastRequestedPermission
        // Granting before replaying the callback means any permission check made inside
        // onRequestPermissionsResult finds them held.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val address = page.findViewById<TextView>(R.id.address)
        waitFor { address.text.isNotEmpty() }
        assertEquals("浙江省杭州市西湖区龙井路1号", address.text.toString())
    }

    @Test
    fun nearbyWithLocationRefusedPointsToSettings() {
        val page = Robolectric.buildActivity(NearbyActivity::class.java).setup().get()
        waitFor { shadowOf(page).lastRequestedPermission != null }
        val asked = shadowOf(page).lastRequestedPermission
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Refusal should bring up a popup with this exact message.
        waitFor { windows().any { it.findViewById<TextView>(com.lxj.xpopupext.R.id.tv_content)?.text == "请开启定位权限" } }
        click(com.lxj.xpopupext.R.id.tv_confirm)
        val settings = shadowOf(page).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings page opened is this app's own details page, addressed as a package URI.
        assertEquals("package:${app.packageName}", settings.dataString)
    }

    // ---- community member page ------------------------------------------------------------------

    @Test
    fun memberPageShowsProfileAndSavesIntroduction() {
        loginAs("13800000001")
        val page = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        val name = page.findViewById<TextView>(R.id.tvName)
        waitFor { name.text.isNotEmpty() }
        assertEquals("小星", name.text.toString())
        // Counts for the logged-in user: one followed, no followers.
        assertEquals("1", page.findViewById<TextView>(R.id.tvFollowCount).text.toString())
        assertEquals("0", page.findViewById<TextView>(R.id.tvFollowerCount).text.toString())
        val tags = page.findViewById<RecyclerView>(R.id.rvTags)
        // Tags load after the name, so the test waits until both are shown.
        waitFor { rowTexts(tags, R.id.text).size == 2 }
        val tabs = page.findViewById<SlidingTabLayout2>(R.id.tabLayout)
        assertEquals(listOf("动态", "喜欢"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        page.findViewById<View>(R.id.btnEdit).performClick()
        // The introduction is typed into the popup's field and confirmed with tv_ok.
        inWindows<EditText>(R.id.et_content).setText("爱喝咖啡的产品经理")
        click(R.id.tv_ok)
        waitFor { page.findViewById<TextView>(R.id.tvIntroduce).text == "爱喝咖啡的产品经理" }
        // The text is read back from the server record under "_introduce", so saving is checked on
        // the server and not only on the label.
        assertEquals("爱喝咖啡的产品经理", serverUser("13800000001").get("_introduce").asString)

        page.findViewById<View>(R.id.tvFollowCount).performClick()
        val follow = startedBy(page) as FollowActivity
        // Tapping the follow count opens FollowActivity, whose list should show the one followed
        // user counted above.
        waitFor { follow.findViewById<RecyclerView>(R.id.recyclerView).childCount == 1 }
    }

    /**
     * An empty introduction is refused: the popup stays on screen and the server record gains no
     * "_introduce" field.
     */
    @Test
    fun emptyIntroductionIsNotSaved() {
        loginAs("13800000001")
        val page = Robolectric.buildActivity(MyPageActivity::class.java).setup().get()
        waitFor { page.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
        page.findViewById<View>(R.id.btnEdit).performClick()
        inWindows<EditText>(R.id.et_content).setText("")
        click(R.id.tv_ok)
        // A fixed pause, because the expected outcome is that nothing changes.
        settle(300)
        assertTrue(inWindows<View>(R.id.tv_ok).isShown)
        assertNull(serverUser("13800000001").get("_introduce"))
    }
}
