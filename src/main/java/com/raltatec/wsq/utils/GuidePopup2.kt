package com.raltatec.wsq.utils

import android.content.Context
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
import com.drake.spannable.addSpan
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class GuidePopup2(context: Context) : FullScreenPopupView(context) {



    private val tabTitles =arrayOf("关注","推荐","商城")

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guide2
    }

    private val tVm: TaskVm by (context as AppCompatActivity).viewModels()

    override fun onCreate() {
        super.onCreate()
        val binding = DialogGuide2Binding.bind(popupImplView)
        binding.segmentTabLayout.setTabData(tabTitles)
        binding.segmentTabLayout.currentTab=1
        binding.t1.visible()
        binding.i1.visible()
        binding.t1.setOnClickListener {
            binding.ll1.invisible()
            binding.t1.gone()
            binding.i1.gone()
            tVm.selected.value =2
            binding.i2.visible()
            binding.i22.visible()
            binding.t2.visible()

        }
        binding.t2.setOnClickListener {
            binding.i2.invisible()
            binding.i22.gone()
            binding.t2.gone()
            binding.ll3.visible()
            binding.i3.visible()
            binding.t3.visible()
        }
        binding.t3.setOnClickListener {
            tVm.count.value=2
            tVm.selected.value =2
            binding.ll3.gone()
            binding.i3.gone()
            binding.t3.gone()
            binding.i4.visible()
            binding.t4.visible()
            binding.iLevelBg.visible()
            binding.iLevelBg1.visible()
            binding.iLevelBg2.visible()
            binding.progressBar.visible()
            binding.tDqXyz.visible()
            binding.tCXyz.visible()
            binding.tHyqy.visible()
            binding.iLevelBg.setBackgroundResource(R.drawable.shape_culture_bg)
            binding.iLevelBg1.setBackgroundResource(R.drawable.shape_zhou_bg)
            binding.iLevelBg2.setBackgroundResource(R.drawable.shape_gan_bg)
            binding.progressBar.progress=25
            binding.tDqXyz.text ="当前信用值100"
            binding.tCXyz.text = "距离升级还差300信用值".addSpan("img",CenterImageSpan(context, R.drawable.gt).a(11.dp, 12.dp))   //文字变化
        }
        binding.t4.setOnClickListener {
            binding.iLevelBg.invisible()
            binding.iLevelBg1.gone()
            binding.iLevelBg2.gone()
            binding.progressBar.gone()
            binding.tDqXyz.gone()
            binding.tCXyz.gone()
            binding.tHyqy.gone()
            binding.i4.gone()
            binding.t4.gone()
            binding.ll5.visible()
            binding.i5.visible()
            binding.t5.visible()
        }

        binding.t5.setOnClickListener {
            lifecycleScope.launch {
                val loading =(context as AppCompatActivity).showLoading()
                val anniversaryActivity = RxHttp.d("/business/activity/getAnniversaryActivity")
                    .toAwait<HdContent?>().tryAwait()
                loading.p()
                anniversaryActivity?.run {
                    if (isRedPacket=="1"){
                        lifecycleScope.launch {
                            RxHttp.d("/business/account/getUserWxInfo")
                                .toAwait<getUserWxInfoEntity?>()
                                .tryAwait().run {
                                    // 弹窗
                                    if (this == null) {
                                        val dialog2 =com.lxj.xpopup.XPopup.Builder(context)
                                            .c(null,
                                                null,
                                                "",
                                                "",
                                                null,
                                                null,
                                                false,
                                                R.layout.dialog_add_wx).H()
                                        dialog2.popupContentView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
                                            dialog2.p()
                                        }

                                    } else {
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
                    J()
                }
            }
        }
    }
}
