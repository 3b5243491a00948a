/*
 * Shows activity entries from a search as a list, and opens a web page for the entry whose sign-up
 * button is tapped. A JSON list passed as a fragment extra is parsed into hdContents once, and the
 * list's models are replaced each time the shared search LiveData emits. For red-packet entries a
 * tap first requests the user's wx info: a failed request shows a confirm popup, and a successful
 * one opens the page. Every other entry opens the page at once. Binding fills the image, title,
 * date range and a status badge for each row.
 */
package com.raltatec.wsq.search

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbFragment
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.databinding.FragSearchSurveyBinding
import com.raltatec.wsq.databinding.ItemSearchHdBinding
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.getUserWxInfoEntity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.fragmentExtra
import app.launch.launch
import com.lxj.xpopup.XPopup
import com.google.gson.reflect.TypeToken
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.tryAwait
import com.raltatec.wsq.utils.ResponseParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import kotlinx.coroutines.launch

class SearchHdFragment: BaseVmVbFragment<FragSearchSurveyBinding>() {
    /**
     * Raw JSON text of the entries; it is null when the extra is absent, and then nothing is
     * parsed.
     */
    private val list by fragmentExtra<String>()
    private val hdContents = mutableListOf<HdContent>()
    override fun onInit(savedInstanceState: Bundle?) {
        if (list != null) {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build HdContent objects rather than maps.
            val it = Gson().fromJson<MutableList<HdContent>>(list, object : TypeToken<MutableList<HdContent>>() {}.type)
            hdContents.addAll(it)
        }
        binding.rv.linear().divider {
            // Also draws a divider above the first row.
            startVisible = true
            setDivider(12,true)
            setColor(Color.parseColor("#FAFAFA"))
        }.setup {
            addType<HdContent>(R.layout.item_search_hd)
            onClick(R.id.tvSignUp) {
                // The flag is compared as the string "1", so any other value takes the direct-open
                // branch.
                if ((getModel<HdContent>()).isRedPacket == "1"){
                    // Keep the clicked item, the holder may be rebound while the request runs
                    val model = getModel<HdContent>()
                    lifecycleScope.launch {
                        // tryAwait returns null instead of throwing, so a network error and a
                        // parse error both take the popup branch.
                        val userWxInfoEntity = RxHttp.postJson("/business/account/getUserWxInfo")
                            .toAwait<getUserWxInfoEntity>(ResponseParser<getUserWxInfoEntity>(javaTypeOf<getUserWxInfoEntity>()))
                            .tryAwait()
                        if (userWxInfoEntity == null) {
                            // The popup uses a custom layout with empty texts, so its close icon
                            // gets its own listener below to dismiss it.
                            val popup = XPopup.Builder(activity)
                                .asConfirm(null,null,"","",null,null,false,R.layout.custom_confirm_popup).show()
                            popup.popupContentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                                popup.dismiss()
                            }
                        } else {
                            // activityType "1" pages get the invite code and activityChannel
                            // appended, and other pages get the stored token and activity id. Both
                            // append with "&", so url must already hold a query; for example
                            // "…?a=1" becomes "…?a=1&token=T&activityId=7".
                            if (model.activityType=="1"){
                                launch<WebViewActivity>("hd" to model.url + "&code=${SharedLiveData.userInfo.value?.inviteCode}&activityChannel=app", "activityId" to model.id.toString(), "referrerId" to "P60001", "activityType" to "1")
                            }else {
                                launch<WebViewActivity>("hd" to "${model.url}&token=${PrefsHelper.getString("token", "")}&activityId=${model.id}", "activityId" to model.id.toString(), "referrerId" to "P60001")
                            }
                        }
                    }
                } else {
                    // Same routing as above, without the wx info check.
                    if ((getModel<HdContent>()).activityType=="1"){
                        launch<WebViewActivity>("hd" to (getModel<HdContent>()).url + "&code=${SharedLiveData.userInfo.value?.inviteCode}&activityChannel=app", "activityId" to (getModel<HdContent>()).id.toString(), "referrerId" to "P60001", "activityType" to "1")
                    }else {
                        launch<WebViewActivity>("hd" to "${(getModel<HdContent>()).url}&token=${PrefsHelper.getString("token", "")}&activityId=${(getModel<HdContent>()).id}", "activityId" to (getModel<HdContent>()).id.toString(), "referrerId" to "P60001")
                    }
                }
            }
            onBind {
                val binding = getBinding<ItemSearchHdBinding>()
                Glide.with(context).load((getModel<HdContent>()).img).into(binding.shapeableImage)
                binding.textView2.text = (getModel<HdContent>()).title
                // An icon span is followed by the date range, built from the text before the first
                // space with "-" replaced by "."; so "Y-M-D hh:mm" becomes "Y.M.D".
                binding.textView1.text = "".addSpan("img", CenterImageSpan(context,R.mipmap.ic_data_from).setDrawableSize(dpToPx(12)).setMarginHorizontal(0, dpToPx(4))).addSpan(
                    "${(getModel<HdContent>()).startTime.split(" ")[0].replace("-",".")} - ${(getModel<HdContent>()).endTime.split(" ")[0].replace("-",".")}"
                )
                // Status 0 shows image1 only, and 1 and 2 show image2 with the ongoing or ended
                // background. Any other value changes neither view, so a recycled holder keeps the
                // previous row's badge.
                when((getModel<HdContent>()).status){
                    0->{
                        binding.image2.setGone()
                        binding.image1.setVisible()
                    }
                    1->{
                        binding.image2.setVisible()
                        binding.image1.setGone()
                        binding.image2.setBackgroundResource(R.mipmap.ic_hd_ing)
                    }
                    2->{
                        binding.image2.setVisible()
                        binding.image1.setGone()
                        binding.image2.setBackgroundResource(R.mipmap.ic_hd_end)

                    }
                }
            }
        }
        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed.
        // Each emission replaces the whole model list with activitys.
        SharedLiveData.searchTaskUrl.observe(viewLifecycleOwner){
            binding.rv.models = it.activitys
        }
    }
}
