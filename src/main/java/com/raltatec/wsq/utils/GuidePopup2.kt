/*
 * Runs a five-step, full-screen onboarding walkthrough over the hosting activity, then opens an
 * event page. Each tN click hides the current step's hint views and reveals the next step's, so
 * the steps can only advance in order t1 to t5. Along the way it writes `selected` and `count`
 * into the activity-scoped `TaskVm`, so screens observing that model react while the guide is
 * open. The last step fetches the anniversary activity, picks a `WebViewActivity` URL from
 * `isRedPacket` and `activityType`, and then dismisses the popup.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.drake.spannable.addSpan
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.drake.spannable.span.CenterImageSpan
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.DialogGuide2Binding
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.main.m.TaskVm
import app.launch.launch
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class GuidePopup2(context: Context) : FullScreenPopupView(context) {



    /**
     * Titles for the segment tab strip; the third-party tab layout shows them in array order.
     */
    private val tabTitles =arrayOf("关注","推荐","商城")

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guide2
    }

    /**
     * Delegated to the hosting activity's `ViewModelStore`, so this popup shares one `TaskVm`
     * instance with that activity; the context must be an `AppCompatActivity`, otherwise the cast
     * throws on first access.
     */
    private val tVm: TaskVm by (context as AppCompatActivity).viewModels()

    override fun onCreate() {
        super.onCreate()
        // `popupImplView` is the view inflated from `getImplLayoutId`, so binding must happen
        // after `super.onCreate()`.
        val binding = DialogGuide2Binding.bind(popupImplView)
        binding.segmentTabLayout.setTabData(tabTitles)
        // Index 1 highlights the second title in `tabTitles`.
        binding.segmentTabLayout.currentTab=1
        // Only step one's text and image are made visible here; every later step is shown by the
        // previous step's click handler.
        binding.t1.setVisible()
        binding.i1.setVisible()
        binding.t1.setOnClickListener {
            binding.ll1.setInvisible()
            binding.t1.setGone()
            binding.i1.setGone()
            // Sets the shared selection to 2 when the user leaves step one, so observers of `tVm`
            // update behind the guide.
            tVm.selected.value =2
            binding.i2.setVisible()
            binding.i22.setVisible()
            binding.t2.setVisible()

        }
        binding.t2.setOnClickListener {
            binding.i2.setInvisible()
            binding.i22.setGone()
            binding.t2.setGone()
            binding.ll3.setVisible()
            binding.i3.setVisible()
            binding.t3.setVisible()
        }
        binding.t3.setOnClickListener {
            // Both shared values are set before the level card is shown.
            tVm.count.value=2
            tVm.selected.value =2
            binding.ll3.setGone()
            binding.i3.setGone()
            binding.t3.setGone()
            binding.i4.setVisible()
            binding.t4.setVisible()
            binding.iLevelBg.setVisible()
            binding.iLevelBg1.setVisible()
            binding.iLevelBg2.setVisible()
            binding.progressBar.setVisible()
            binding.tDqXyz.setVisible()
            binding.tCXyz.setVisible()
            binding.tHyqy.setVisible()
            binding.iLevelBg.setBackgroundResource(R.drawable.shape_culture_bg)
            binding.iLevelBg1.setBackgroundResource(R.drawable.shape_zhou_bg)
            binding.iLevelBg2.setBackgroundResource(R.drawable.shape_gan_bg)
            // The progress, credit text and level backgrounds are fixed sample values rather than
            // the user's own data.
            binding.progressBar.progress=25
            binding.tDqXyz.text ="当前信用值100"
            // `addSpan` attaches an 11 by 12 dp centered image span to the text.
            binding.tCXyz.text = "距离升级还差300信用值".addSpan("img",CenterImageSpan(context, R.drawable.gt).setDrawableSize(11.dp, 12.dp))   //文字变化
        }
        binding.t4.setOnClickListener {
            binding.iLevelBg.setInvisible()
            binding.iLevelBg1.setGone()
            binding.iLevelBg2.setGone()
            binding.progressBar.setGone()
            binding.tDqXyz.setGone()
            binding.tCXyz.setGone()
            binding.tHyqy.setGone()
            binding.i4.setGone()
            binding.t4.setGone()
            binding.ll5.setVisible()
            binding.i5.setVisible()
            binding.t5.setVisible()
        }

        binding.t5.setOnClickListener {
            // Runs in the popup's `lifecycleScope` so that the network calls can suspend without
            // blocking the click handler.
            lifecycleScope.launch {
                val loading =(context as AppCompatActivity).showLoading()
                // `tryAwait` returns null when the request fails, so a failed fetch skips the
                // whole block below and leaves the popup open; the loading dialog is dismissed in
                // both cases.
                val anniversaryActivity = RxHttp.postJson("/business/activity/getAnniversaryActivity")
                    .toAwait<HdContent?>().tryAwait()
                loading.dismiss()
                anniversaryActivity?.run {
                    // When the activity is flagged "1" for red packets, the user's WeChat info is
                    // fetched before any page is opened.
                    if (isRedPacket=="1"){
                        run {
                            RxHttp.postJson("/business/account/getUserWxInfo")
                                .toAwait<getUserWxInfoEntity?>()
                                .tryAwait().run {
                                    // 弹窗
                                    if (this == null) {
                                        // A null WeChat-info result, from either no data or a
                                        // failed request, shows the `dialog_add_wx` confirm layout
                                        // instead of opening the event page.
                                        val dialog2 =com.lxj.xpopup.XPopup.Builder(context)
                                            .asConfirm(null,
                                                null,
                                                "",
                                                "",
                                                null,
                                                null,
                                                false,
                                                R.layout.dialog_add_wx).show()
                                        // The custom layout's own close icon is wired to dismiss
                                        // that dialog.
                                        dialog2.popupContentView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                            dialog2.dismiss()
                                        }

                                    } else {
                                        // Type "1" pages get the inviter code and a fixed app
                                        // channel appended; other types get the stored token,
                                        // activity id and community id appended, and the ids are
                                        // also passed as separate extras.
                                        if (anniversaryActivity.activityType == "1") {
                                            context.launch<WebViewActivity>(
                                                "hd" to "${anniversaryActivity.url}&code=${
                                                    (SharedLiveData.instance.userInfo.value as UserInfoEntity?)?.inviteCode
                                                }&activityChannel=app",
                                                "activityId" to "${anniversaryActivity.id}",
                                                "referrerId" to "P20001",
                                                "activityType" to "1"
                                            )
                                        } else {
                                            context.launch<WebViewActivity>(
                                                "hd" to "${anniversaryActivity.url}" +
                                                        "&token=${PrefsHelper.getString("token", "")}"
                                                        + "&activityId=${anniversaryActivity.id}&communityId=${anniversaryActivity.communityId}",
                                                "activityId" to "${anniversaryActivity.id}",
                                                "communityId" to "${anniversaryActivity.communityId}",
                                                "referrerId" to "P20001",
                                            )
                                        }
                                    }

                                }
                        }
                    }else{
                        // Non-red-packet activities open the page directly, using the same URL
                        // rules as the red-packet path.
                        if (activityType=="1") {
                            context.launch<WebViewActivity>(
                                "hd" to "${anniversaryActivity.url}&code=${(SharedLiveData.instance.userInfo.value as UserInfoEntity?)?.inviteCode}&activityChannel=app",
                                "activityId" to "${anniversaryActivity.id}",
                                "referrerId" to "P20001",
                                "activityType" to "1"
                            )
                        }
                        else{
                            context.launch<WebViewActivity>(
                                "hd" to "${anniversaryActivity.url}" +
                                        "&token=${PrefsHelper.getString("token", "")}"
                                        + "&activityId=${anniversaryActivity.id}&communityId=${anniversaryActivity.communityId}",
                                "activityId" to "${anniversaryActivity.id}",
                                "communityId" to "${anniversaryActivity.communityId}",
                                "referrerId" to "P20001",
                            )
                        }
                    }
                    // Reached only when the activity fetch returned data, including after the
                    // add-WeChat dialog is shown.
                    smartDismiss()
                }
            }
        }
    }
}
