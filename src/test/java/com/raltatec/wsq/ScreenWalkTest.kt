package com.raltatec.wsq

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.raltatec.wsq.login.CodeActivity
import com.raltatec.wsq.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The screens a user reaches by touch from the start on a phone of 360 by 740 dp: each control the
 * walk touches has a size, lies on the screen and is the view that the touch reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest : AppTest() {

    private fun name(v: View) = if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.toString()

    /** The view that takes a touch at (x, y) of [v]'s window: the topmost clickable one there. */
    private fun hitAt(v: View, x: Int, y: Int): View? {
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        if (v.visibility != View.VISIBLE || x !in at[0] until at[0] + v.width || y !in at[1] until at[1] + v.height) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hitAt(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable }
    }

    /** Touches [v] as a finger does; fails when it is 0 px, off the screen or under another view. */
    private fun touch(v: View) {
        assertTrue("${name(v)} is 0 px", v.width > 0 && v.height > 0)
        assertTrue("${name(v)} is off the screen", scrolledTo(v))
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val hit = hitAt(v.rootView, at[0] + v.width / 2, at[1] + v.height / 2)
        assertTrue("${name(v)} lies under ${hit?.let { name(it) }}", hit === v)
        tapOnScreen(v)
    }

    private fun touch(id: Int) = touch(inWindows<View>(id))

    /** Touches the control that shows [text] under [root] (the text itself or the row that holds it). */
    private fun touch(root: View, text: String) =
        touch(generateSequence(byText(root, text)) { it.parent as? View }.first { it.isClickable })

    /** Builds the screen [intent] opens, which must be a [type]. */
    private fun <T : Activity> open(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return type.cast(open(intent))!!.also { settle(500) }
    }

    @Test
    fun walkFromTheStartByTouch() {
        var main = open(launchFromTheStart(), MainActivity::class.java)
        touch(R.id.mask_layout)
        // signing in: the bottom button, the agreement, the phone, the captcha, the code
        touch(main.binding.tvMain)
        val login = open(started(main), LoginActivity::class.java)
        touch(login.binding.imgAgree)
        login.binding.etPhone.setText("13800000001")
        touch(login.binding.tvPhoneLogin)
        passCaptcha(R.id.dx_captcha_view)
        val code = open(started(login), CodeActivity::class.java)
        code.binding.codeEditText.setText(server.Main.sentCode("login", "13800000001"))
        main = open(started(code), MainActivity::class.java)
        // the guide over the home screen, step by step, ends on the anniversary page
        listOf(R.id.t1, R.id.t2, R.id.t3, R.id.t4, R.id.t5).forEach { touch(it) }
        assertEquals(com.raltatec.wsq.base.WebViewActivity::class.java.name, started(main).component!!.className)
        // the tabs: 我的 and a row of it, 发现 and its search, the home page's 商城
        touch(main.binding.tvMy)
        val my = main.supportFragmentManager.fragments.filterIsInstance<com.raltatec.wsq.main.MyFragment>().single().requireView()
        waitFor { visibleTexts(my).any { it.startsWith("当前信用值") } }
        touch(my, "设置")
        val setting = open(started(main), com.raltatec.wsq.my.SettingActivity::class.java)
        touch(setting.window.decorView, "清除缓存")
        touch(main.binding.tvFind)
        touch(R.id.history_layout)
        open(started(main), com.raltatec.wsq.search.SearchActivity::class.java)
        touch(main.binding.tvMain)
        touch(main.binding.viewPager, "商城")
        waitFor { byText(main.binding.viewPager, "精品挂耳咖啡") != null }
        touch(main.binding.viewPager, "精品挂耳咖啡")
        val goods = open(started(main), com.raltatec.wsq.shop.ShopItemDetailsActivity::class.java)
        touch(goods.binding.exchangeButton)
        assertEquals(com.raltatec.wsq.shop.ShopAddressListActivity::class.java.name, started(goods).component!!.className)
        // the floating card-collection entry
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        touch((0 until content.childCount).map { content.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.tv4Progress)?.text?.endsWith("/6") == true }.findViewById(R.id.image))
        assertEquals(com.raltatec.wsq.base.DailyCollectionActivity::class.java.name, started(main).component!!.className)
    }
}
