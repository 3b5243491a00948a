/*
 * Runs the main screen, a three-page ViewPager2 that changes page only through the bottom
 * navigation. Each tab first checks login and opens LoginActivity when the user is logged out.
 * Loading data refreshes the stored token and registers the push ID when none is stored. It then
 * asks the server for the version status, which may show a forced or optional update popup.
 * Accepting an update asks for the install permission where needed, downloads the APK with
 * progress shown in the popup, and hands the file to the system installer. onNewIntent reacts to
 * the type extra of each incoming intent.
 */
package com.raltatec.wsq

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.launch.launch
import cn.jpush.android.api.JPushInterface
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.ActivityMain2Binding
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.jg.WsJgActivity
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.main2.CommunityBrandFragment
import com.raltatec.wsq.main2.MyFragment2
import com.raltatec.wsq.main2.ShopFragment
import com.raltatec.wsq.my.userdata.LabelActivity
import com.raltatec.wsq.my.userdata.NewBasicActivity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CommunityMaskPopup
import com.raltatec.wsq.utils.DensityUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.isLoggedIn
import com.raltatec.wsq.utils.view.ZYDownloading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.async
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.toDownloadFlow
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import kotlin.random.Random
import java.io.File

class MainActivity2 : BaseVmVbActivity<ActivityMain2Binding>() {

    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at zero
     * makes the first press always show it.
     */
    private var lastBackPressTime: Long = 0

    override fun onSetup(savedInstanceState: Bundle?) {
        initImmersionBar()
        val pageAdapter = MainAdapterFragmentPager2(this)
        binding.apply {
            viewPager.adapter = pageAdapter
            // With swiping off, pages change only through onBottomNavItemSelected, so the login
            // check cannot be bypassed by a swipe.
            viewPager.isUserInputEnabled = false
            // A limit of 3 with three pages keeps every page alive once created, so switching tabs
            // does not rebuild them.
            viewPager.offscreenPageLimit = 3
            viewPager.currentItem = 0
        }
        initBottomNavigation()
        // A login that opens this screen anew runs the same branch as one that reaches it.
        if (intent.getStringExtra("type") == "login") onNewIntent(intent)
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            fitsSystemWindows(false)
            transparentStatusBar()
            init()
        }
    }

    private fun initBottomNavigation() {
        binding.bottomNavigation.apply {
            // Clearing the tint list makes the items show their icons' own colors instead of a
            // tint applied by the view.
            itemIconTintList = null
            setOnItemSelectedListener { item -> onBottomNavItemSelected(item) }

            menu.let { mainMenu ->
                for (i in 0 until mainMenu.size()) {
                    val menuItem = mainMenu.getItem(i)
                    // Each item view carries its menu item's ID, so this finds the view for each
                    // tab and attaches the long-click handler.
                    findViewById<BottomNavigationItemView>(menuItem.itemId)
                        .setOnLongClickListener { consumeLongClick(it) }
                }
            }
        }
    }

    /**
     * Maps tabs to pager positions 0, 1 and 2, the adapter's order. Returning false when logged
     * out keeps the previous tab selected while LoginActivity opens.
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_community -> {
                AppUtils.onEvent(this, "10009")
                return if (isLoggedIn()) {
                    binding.viewPager.setCurrentItem(0, false)
                    showCommunityMaskIfNeeded()
                    true
                } else {
                    launch(LoginActivity::class.java, this, null)
                    false
                }
            }
            R.id.nav_mall -> {
                return if (isLoggedIn()) {
                    binding.viewPager.setCurrentItem(1, false)
                    true
                } else {
                    launch(LoginActivity::class.java, this, null)
                    false
                }
            }
            R.id.nav_my -> {
                AppUtils.onEvent(this, "10007")
                return if (isLoggedIn()) {
                    binding.viewPager.setCurrentItem(2, false)
                    true
                } else {
                    launch(LoginActivity::class.java, this, null)
                    false
                }
            }
        }

        // Item IDs outside the three tabs are accepted as selected without changing the page.
        return true
    }

    /**
     * Shows the mask while the stored flag is still 0; CommunityMaskListener writes 1 on dismiss,
     * so later visits to the tab skip it.
     */
    private fun showCommunityMaskIfNeeded() {
        val isCommunityMask = PrefsHelper.getInt2("isCommunityMask", 0)
        if (isCommunityMask == 0) {
            XPopup.Builder(this)
                .animationDuration(0)
                .setPopupCallback(CommunityMaskListener())
                .asCustom(CommunityMaskPopup(this))
                .show()
        }
    }

    /**
     * Returning true marks the long click as handled, so the default long-press reaction does not
     * run.
     */
    private fun consumeLongClick(view: View): Boolean {
        return true
    }

    override fun initData() {
        lifecycleScope.launch {
            // Without a stored token the token and push requests are skipped, but the version
            // check still runs.
            if (!TextUtils.isEmpty(PrefsHelper.getString2("token", ""))) {
                // async starts the refresh request at once, so it is in flight while the push
                // registration below runs, and it is only awaited afterwards.
                val refreshResult = refreshToken(this)
                if (PrefsHelper.getString2("jpush", "") == "") {
                    // tryAwait returns null instead of throwing, so a failed registration does not
                    // stop the steps after it.
                    registerJpush(this).tryAwait()
                }
                refreshResult.tryAwait()
            }
            // Runs after both awaits, whether the token calls succeeded or not.
            checkUpdate()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent makes later reads of intent see this extra rather than the one
        // the activity started with.
        setIntent(intent)

        when (intent?.getStringExtra("type")) {
            "backMain" -> {
                // Changing selectedItemId runs onBottomNavItemSelected, so the login check and
                // community mask apply here too.
                binding.bottomNavigation.selectedItemId = binding.bottomNavigation.menu.getItem(0).itemId
            }

            "login" -> {
                // getUserInfo runs in its own coroutine, so it proceeds alongside the token
                // refresh and version check that initData starts.
                lifecycleScope.launch {
                    getUserInfo()
                }
                initData()
                try {
                    // The event carries the device ID and a page ID; a JSONException from building
                    // it is only printed, so the rest of onNewIntent still runs.
                    AppUtils.track(
                        JSONObject().apply {
                            put("device_id", DensityUtils.getDeviceId(this@MainActivity2))
                            put("page_id", "P10006")
                        },
                        "complete_login_register"
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            "logout" -> {
                binding.bottomNavigation.selectedItemId = binding.bottomNavigation.menu.getItem(0).itemId
                PrefsHelper.putBoolean2("isTaskShow", false)
            }
        }

        // These checks run for every incoming intent, whatever its type, whenever the AppHolder
        // values are non-empty.
        if (AppHolder.token != "") {
            showKl(AppHolder.token)
        }
        if (AppHolder.userCode != "") {
            launch(WsJgActivity::class.java, this, null, "jg" to AppHolder.userCode)
        }
    }

    /**
     * Only the key-down event of the back key is handled and consumed; all other keys get the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 ms
            // is 1500 ms later and exits, while one at 12500 ms would show the toast again and
            // restart the window.
            if (currentTime - lastBackPressTime > 2000) {
                ToastUtils.show("再按一次退出程序")
                lastBackPressTime = currentTime
            } else {
                // Notifies the analytics SDK of the exit before the activity finishes.
                MobclickAgent.onKillProcess(AppHolder.instance)
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Serves fixed singleton fragments in the order community, shop, my, matching positions 0, 1
     * and 2 used by the navigation.
     */
    class MainAdapterFragmentPager2(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        private val fragments: MutableList<Fragment> = ArrayList()

        init {
            fragments.add(CommunityBrandFragment.instance)
            fragments.add(ShopFragment.instance)
            fragments.add(MyFragment2.getInstance())
        }

        /**
         * Returns the same stored instance for a position every time it is asked.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }

    /**
     * The response body is compared with two fixed strings, one for a forced and one for an
     * optional update; any other body or a failed request shows nothing.
     */
    private suspend fun checkUpdate() {
        RxHttp.postJson("edge/app/version")
            .add("platform", "Android")
            .add("version", packageManager.getPackageInfo(packageName, 0).versionName)
            .toAwait<String>()
            .awaitResult()
            .onSuccess { code ->
                when (code) {
                    "强制升级" -> {
                        // Filled once the popup is shown; the confirm callback reads them on click
                        val tvProgress = arrayOf<TextView?>(null)
                        val btnConfirm = arrayOf<MaterialButton?>(null)
                        val tvCancel = arrayOf<TextView?>(null)
                        val zyDownloading = arrayOf<ZYDownloading?>(null)

                        // The forced popup ignores the back key and outside touches, its buttons
                        // do not dismiss it, and cancel calls doNothing, so it stays on screen.
                        val popupView = XPopup.Builder(this)
                            .autoDismiss(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asConfirm(null, null, "", "", { onInstallClick(tvProgress[0], btnConfirm[0], tvCancel[0], zyDownloading[0]) }, { doNothing() }, false, R.layout.dialog_update_message)
                            .show()
                        // The click handlers read these slots when clicked, by which time these
                        // lookups have filled them with the popup's own views.
                        zyDownloading[0] = popupView.findViewById(R.id.zy_downloading)
                        tvProgress[0] = popupView.findViewById(R.id.tv_progress)
                        tvCancel[0] = popupView.findViewById(R.id.tv_cancel)
                        btnConfirm[0] = popupView.findViewById(R.id.btn_confirm)
                    }
                    "提示升级" -> {
                        val tvProgress = arrayOf<TextView?>(null)
                        val btnConfirm = arrayOf<MaterialButton?>(null)
                        val tvCancel = arrayOf<TextView?>(null)
                        val zyDownloading = arrayOf<ZYDownloading?>(null)

                        // Unlike the forced case, back and outside touch may close this popup, and
                        // the close icon below is shown for it.
                        val popupView = XPopup.Builder(this)
                            .autoDismiss(false)
                            .asConfirm(null, null, "", "", { onOptionalUpdateClick(tvProgress[0], btnConfirm[0], tvCancel[0], zyDownloading[0]) }, { noopOptionalAction() }, false, R.layout.dialog_update_message)
                            .show()
                        zyDownloading[0] = popupView.findViewById(R.id.zy_downloading)
                        tvProgress[0] = popupView.findViewById(R.id.tv_progress)
                        tvCancel[0] = popupView.findViewById(R.id.tv_cancel)
                        btnConfirm[0] = popupView.findViewById(R.id.btn_confirm)
                        val tvClose = popupView.findViewById<ImageView>(R.id.tv_close)
                        tvClose.visibility = View.VISIBLE
                        tvClose.setOnClickListener {
                            dismissPopup(popupView, it)
                        }
                    }
                }
            }
    }

    private fun doNothing() {
    }

    /**
     * The clicked view is ignored; only the popup is dismissed.
     */
    private fun dismissPopup(popup: BasePopupView, view: View) {
        popup.dismiss()
    }

    /**
     * Below Android O the download starts at once; from O on it starts only after
     * REQUEST_INSTALL_PACKAGES is granted. Either way the progress text and confirm button are
     * hidden and the cancel text and progress bar shown first.
     */
    private fun onInstallClick(tvProgress: TextView?, btnConfirm: MaterialButton?, tvCancel: TextView?, zyDownloading: ZYDownloading?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tvProgress?.visibility = View.GONE
            btnConfirm?.visibility = View.GONE
            tvCancel?.visibility = View.VISIBLE
            zyDownloading?.visibility = View.VISIBLE
            lifecycleScope.launch {
                downloadApk(zyDownloading)
            }
        } else {
            PermissionX.init(this)
                .permissions("android.permission.REQUEST_INSTALL_PACKAGES")
                .onExplainRequestReason { scope, deniedList -> explainInstall(scope, deniedList) }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // On denial nothing changes, so the popup keeps its confirm button for
                        // another try.
                        tvProgress?.visibility = View.GONE
                        btnConfirm?.visibility = View.GONE
                        tvCancel?.visibility = View.VISIBLE
                        zyDownloading?.visibility = View.VISIBLE
                        lifecycleScope.launch {
                            downloadApk(zyDownloading)
                        }
                    }
                }
        }
    }

    private fun explainInstall(scope: ExplainScope, deniedList: MutableList<String>) {
        // PermissionX calls this when the permission needs explaining, passing the denied
        // permissions for the dialog.
        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能安装", "同意", "不同意")
    }

    /**
     * Same flow as onInstallClick, used by the optional update popup.
     */
    private fun onOptionalUpdateClick(tvProgress: TextView?, btnConfirm: MaterialButton?, tvCancel: TextView?, zyDownloading: ZYDownloading?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            tvProgress?.visibility = View.GONE
            btnConfirm?.visibility = View.GONE
            tvCancel?.visibility = View.VISIBLE
            zyDownloading?.visibility = View.VISIBLE
            lifecycleScope.launch {
                downloadApk(zyDownloading)
            }
        } else {
            PermissionX.init(this)
                .permissions("android.permission.REQUEST_INSTALL_PACKAGES")
                .onExplainRequestReason { scope, deniedList -> explainOptionalInstall(scope, deniedList) }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        tvProgress?.visibility = View.GONE
                        btnConfirm?.visibility = View.GONE
                        tvCancel?.visibility = View.VISIBLE
                        zyDownloading?.visibility = View.VISIBLE
                        lifecycleScope.launch {
                            downloadApk(zyDownloading)
                        }
                    }
                }
        }
    }

    private fun explainOptionalInstall(scope: ExplainScope, deniedList: MutableList<String>) {
        scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能安装", "同意", "不同意")
    }

    private fun noopOptionalAction() {
    }

    private suspend fun downloadApk(zyDownloading: ZYDownloading?) {
        // Saves to wsq.apk in the app's external files directory; false for append makes the
        // download start the file over instead of resuming.
        RxHttp.get("https://www.app-download.example/download/app.apk")
            .toDownloadFlow(getExternalFilesDir("")?.path + "/wsq.apk", false)
            .onProgress {
                // Pushes each progress value to the popup's bar as it arrives.
                zyDownloading?.setProgress(it.progress)
            }
            .collect {
                // The flow emits the saved file's path once the download finishes, and that path
                // goes to the installer.
                installApk(it)
            }
    }

    private fun installApk(path: String) {
        val file = File(path)
        // From Android N a file URI cannot be passed to other apps, so the APK is shared through
        // FileProvider with the app's authority; older versions use the plain file URI.
        val apkUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.raltatec.wsq.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }

        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            // Lets the installer read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(intent)
    }

    /**
     * Posts the sign-in request; on success shows a toast and closes the given sheet, returning
     * the result either way.
     */
    private suspend fun signIn(sheetDialog: BottomSheetDialog): Result<String> {
        return RxHttp.postJson("business/account/sign/in")
            .toAwait<String>()
            .awaitResult()
            .onSuccess {
                ToastUtils.show("签到成功")
                sheetDialog.dismiss()
            }
    }

    /**
     * Sends this device's push registration ID; async starts the request in the given scope and
     * returns a Deferred for the caller to await.
     */
    private suspend fun registerJpush(scope: CoroutineScope): Deferred<String> {
        val jpushId = JPushInterface.getRegistrationID(this)
        return RxHttp.postJson("business/jpush")
            .add("registrationId", jpushId)
            .toAwait<String>()
            .async(scope)
    }

    private suspend fun refreshToken(scope: CoroutineScope): Deferred<String> {
        return RxHttp.postJson("auth/refresh")
            .toAwait<String>()
            .async(scope)
    }

    /**
     * On success publishes the user info, links the push alias and analytics login to the user ID,
     * then opens at most one follow-up screen.
     */
    private suspend fun getUserInfo(): Result<UserInfoEntity> {
        return RxHttp.postJson("business/account/get-user")
            .toAwait<UserInfoEntity>()
            .awaitResult()
            .onSuccess { userInfoEntity ->
                SharedLiveData.instance.setUserInfo(userInfoEntity)
                // The random number is the sequence number the push SDK takes with setAlias.
                JPushInterface.setAlias(this, Random.nextInt(Int.MAX_VALUE), userInfoEntity.userId)
                SensorsDataAPI.sharedInstance().login(userInfoEntity.userId)
                // The flag is set before LabelActivity opens, so only a success with the flag
                // still at 0 shows it; later successes check the profile status instead.
                if (PrefsHelper.getInt2("isTags", 0) == 0) {
                    PrefsHelper.putInt2("isTags", 1)
                    launch(
                        LabelActivity::class.java,
                        this@MainActivity2,
                        null,
                        "name" to "one"
                    )
                } else if (userInfoEntity.userAuth.isUserinfoStatus == "N") {
                    launch(NewBasicActivity::class.java, this@MainActivity2, null)
                }
            }
    }
}
