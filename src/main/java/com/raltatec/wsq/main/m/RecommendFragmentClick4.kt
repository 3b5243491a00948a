/*
 * Handles a tap on a row of the home recommendation list. A logged-out user is sent to
 * LoginActivity. Otherwise the row's ListFlowEntity is read, and its homePageType string picks
 * which nested model to use and what to do: show an XPopup dialog, navigate in the fragment's nav
 * graph, open an activity through launch with extras, or send app.launch.request and update the
 * list from the ApiResponse. Branches that wait on a request run in the fragment's lifecycleScope,
 * change the shared model objects in place and then refresh the adapter so the row redraws. An
 * unrecognised homePageType does nothing.
 */
package com.raltatec.wsq.main.m

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.launch.launch
import com.drake.brv.BindingAdapter
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.DayPkActivity
import com.raltatec.wsq.base.WebViewActivity
import com.raltatec.wsq.community.CommunityBrandActivity
import com.raltatec.wsq.community.CommunityIndustryActivity
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.HdContent
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.entity.ListFlowEntity
import com.raltatec.wsq.entity.SearchContent
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.shop.ShopItemDetailsActivity
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.TaskAskPo1
import com.raltatec.wsq.utils.TaskAskPo2
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.isLoggedIn
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

/**
 * Keeps the fragment so branches can reach its lifecycleScope, nav controller, mAdapter and helper
 * methods. An instance is itself the click callback, as a function of the tapped holder and its
 * position.
 */
internal class RecommendFragmentClick4 (private val fragment: RecommendFragment) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit  {
    /**
     * position is never read; the row is identified only through holder.getModel.
     */
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        // Every branch sits behind this login check; without a login, the else at the end runs
        // instead.
        if (isLoggedIn()) {
            // Each branch reads only the nested field that matches homePageType, for example
            // brandCommunitySurvey for "1" or community for "4".
            val item = holder.getModel<ListFlowEntity>()
            // homePageType is matched as a string; values outside "1" to "14" match no branch, and
            // the click is ignored.
            when (item.homePageType) {
                "1" -> {
                    val itemd: SearchContent = item.brandCommunitySurvey
                    // The lifecycle scope cancels a pending request when the fragment is
                    // destroyed, so no result is applied to a dead view.
                    fragment.lifecycleScope.launch {

                        // Status "N" shows BrandPopupAuditB with the survey model. The three
                        // checks are separate ifs, but one status string can match at most one of
                        // them, so only one action runs.
                        if (item.brandCommunitySurvey.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(BrandPopupAuditB(holder.context as AppCompatActivity, itemd))
                                .show()
                        }
                        // Status "Y" navigates with action_mainActivity5_to_R5, passing the
                        // community id as a string under itemId.
                        if (item.brandCommunitySurvey.subscribeStatus == "Y") {
                            fragment.findNavController()
                                .navigate(
                                    R.id.action_mainActivity5_to_R5,
                                    bundleOf(
                                        "itemId" to item.brandCommunitySurvey.communityId.toString()
                                    )
                                )
                        }
                        // Status "P" shows PopupAuditB, which is not given the model.
                        if (item.brandCommunitySurvey.subscribeStatus == "P") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB(holder.context as AppCompatActivity))
                                .show()
                        }

                        // All three handled statuses end the coroutine here. Only some other
                        // status value reaches the request below.
                        if (item.brandCommunitySurvey.subscribeStatus == "N" || item.brandCommunitySurvey.subscribeStatus == "Y" || item.brandCommunitySurvey.subscribeStatus == "P") return@launch
                        // Sends the community id with the fixed codes "P10003" and "B20004". Every
                        // community and project request in this class uses this pair, except the
                        // activity check in "7".
                        val request = app.launch.request(
                            (item.brandCommunitySurvey.communityId).toString(),
                            "P10003",
                            "B20004"
                        )

                        // On Success the cached subscribeCount goes up by one (for example 12
                        // becomes 13), the model is rebound through holder.context.binding, and
                        // the list is redrawn. On Failure only the response's toast text is shown
                        // and the model is left unchanged.
                        when (val apiResponse = request) {
                            is ApiResponse.Success -> {
                                item.brandCommunitySurvey.subscribeCount++
                                holder.context.binding(item.brandCommunitySurvey)
                                // notifyDataSetChanged rebinds every row, not just this position.
                                fragment.mAdapter.notifyDataSetChanged()
                            }

                            is ApiResponse.Failure -> {
                                ToastUtils.show(apiResponse.toast())
                            }
                        }
                    }

                }

                "2" -> {
                    // Same flow as "1", but it works on industryCommunitySurvey and shows
                    // IndustryPopupAuditB for status "N".
                    val itemx: SearchContent = item.industryCommunitySurvey
                    fragment.lifecycleScope.launch {

                        if (item.industryCommunitySurvey.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(IndustryPopupAuditB(holder.context as AppCompatActivity, itemx))
                                .show()
                        }
                        if (item.industryCommunitySurvey.subscribeStatus == "Y") {
                            fragment.findNavController()
                                .navigate(
                                    R.id.action_mainActivity5_to_R5,
                                    bundleOf(
                                        "itemId" to item.industryCommunitySurvey.communityId.toString()
                                    )
                                )
                        }
                        if (item.industryCommunitySurvey.subscribeStatus == "P") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB(holder.context as AppCompatActivity))
                                .show()
                        }

                        if (item.industryCommunitySurvey.subscribeStatus == "N" || item.industryCommunitySurvey.subscribeStatus == "Y" || item.industryCommunitySurvey.subscribeStatus == "P") return@launch
                        val request = app.launch.request(
                            (item.industryCommunitySurvey.communityId).toString(),
                            "P10003",
                            "B20004"
                        )

                        when (val apiResponse = request) {
                            is ApiResponse.Success -> {
                                item.industryCommunitySurvey.subscribeCount++
                                holder.context.binding(item.industryCommunitySurvey)
                                fragment.mAdapter.notifyDataSetChanged()
                            }

                            is ApiResponse.Failure -> {
                                ToastUtils.show(apiResponse.toast())
                            }
                        }
                    }
                }

                "3" -> {
                    // Same flow as "2", but it works on surveyDto, read through the local itemz.
                    val itemz: SearchContent = item.surveyDto
                    fragment.lifecycleScope.launch {
                        if (itemz.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(IndustryPopupAuditB(holder.context as AppCompatActivity, itemz))
                                .show()
                        }
                        if (itemz.subscribeStatus == "Y") {
                            fragment.findNavController()
                                .navigate(
                                    R.id.action_mainActivity5_to_R5,
                                    bundleOf(
                                        "itemId" to itemz.communityId.toString()
                                    )
                                )
                        }
                        if (itemz.subscribeStatus == "P") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB(holder.context as AppCompatActivity))
                                .show()
                        }

                        if (itemz.subscribeStatus == "N" || itemz.subscribeStatus == "Y" || itemz.subscribeStatus == "P") return@launch
                        val request = app.launch.request(
                            (itemz.communityId).toString(),
                            "P10003",
                            "B20004"
                        )

                        when (val apiResponse = request) {
                            is ApiResponse.Success -> {
                                itemz.subscribeCount++
                                holder.context.binding(itemz)
                                fragment.mAdapter.notifyDataSetChanged()
                            }

                            is ApiResponse.Failure -> {
                                ToastUtils.show(apiResponse.toast())
                            }
                        }

                    }
                }

                "4" -> {
                    // Community rows. Type 1 goes through the status checks below; any other type
                    // opens CommunityIndustryActivity with the community as JSON and referrer
                    // "P10003".
                    val itemz: CommunityListRecommendEntityContent = item.community
                    if(itemz.type == 1) {
                        // Every case listed here returns. Only a status that is not listed, such
                        // as "1", reaches the real-name check after this when.
                        when (itemz.brandSubscribeStatus) {
                            "0" -> {
                                // Only the community whose id string is "109" is subscribed to
                                // straight from the list. Any other id with status "0" opens
                                // CommunityBrandActivity with the community serialized by Gson.
                                if (itemz.communityId.toString() == "109") {
                                    fragment.lifecycleScope.launch {
                                        val request = app.launch.request(
                                            (itemz.communityId).toString(),
                                            "P10003",
                                            "B20004"
                                        )
                                        when (val apiResponse = request) {
                                            is ApiResponse.Success -> {
                                                // Setting the status to "1" makes a later click skip
                                                // the "0" case and go on to the real-name check.
                                                itemz.brandSubscribeStatus = "1"
                                                fragment.mAdapter.notifyDataSetChanged()
                                            }

                                            is ApiResponse.Failure -> {
                                                ToastUtils.show(apiResponse.toast())
                                            }
                                        }
                                    }
                                } else {
                                    launch(
                                        CommunityBrandActivity::class.java,
                                        fragment,
                                        null,
                                        "item" to Gson().toJson(itemz),
                                        "referrerId" to "P10003"
                                    )
                                }
                                // This returns from invoke right after the coroutine is started.
                                // The request above still finishes later and updates the row.
                                return
                            }

                            "2" -> {
                                // Statuses "2", "3" and "5" show the same message; "4" and "6"
                                // each have their own. All of them stop the click without any
                                // other action.
                                ToastUtils.show("圈子报名未通过审核")
                                return
                            }

                            "3" -> {
                                ToastUtils.show("圈子报名未通过审核")
                                return
                            }

                            "4" -> {
                                ToastUtils.show("圈子报名审核中")
                                return
                            }

                            "5" -> {
                                ToastUtils.show("圈子报名未通过审核")
                                return
                            }

                            "6" -> {
                                ToastUtils.show("您已退出圈子")
                                return
                            }
                        }
                        // This is null when the user info or its userAuth is not loaded. Null is
                        // not "N", so such a user is navigated as if the flag were set.
                        val stringExtra = SharedLiveData.instance.userInfo.value?.userAuth?.isShiming
                        // Only an explicit "N" shows TaskAskPo2 with the community id. Any other
                        // value navigates to the community destination under itemId.
                        if (stringExtra == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(TaskAskPo2(holder.context as AppCompatActivity,itemz.communityId.toString()))
                                .show()
                        } else {
                            fragment.lifecycleScope.launch {
                                fragment.findNavController()
                                    .navigate(
                                        R.id.action_mainActivity5_to_R5,
                                        bundleOf(
                                            "itemId" to itemz.communityId.toString()
                                        )
                                    )
                            }
                        }

                    }else{
                        launch(
                            CommunityIndustryActivity::class.java,
                            fragment,
                            null,
                            "item" to Gson().toJson(itemz),
                            "referrerId" to "P10003"
                        )
                    }
                }


                "5" -> {
                    // Report rows open TaskAskPo1 as a dialog with reportData, instead of opening
                    // a page.
                    val itemx: InformationContent= item.reportData
                    XPopup.Builder(holder.context)
                        .animationDuration(0)
                        .asCustom(TaskAskPo1(holder.context as AppCompatActivity,itemx))
                        .show()
                }

                "6" -> {
                    // Article rows open InformationActivity with the article serialized by Gson
                    // and a fixed type extra.
                    val itemx: InformationContent = item.articleEntity
                    launch(InformationActivity::class.java,fragment,null,"entity" to Gson().toJson(itemx),"type" to "行业")

                }

                "7" -> {
                    // Activity rows. For red-packet activities the server is asked first which
                    // page to open; all other activities open a web page directly.
                    val itemm: HdContent = item.activity
                    if(itemm.isRedPacket == "1"){
                        fragment.lifecycleScope.launch {
                            // This uses button code "B20014" with the activity id, not the
                            // subscribe code used elsewhere.
                            val request = app.launch.request(itemm.id.toString(), "P10003", "B20014")
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    // The three flags are checked in the order mAmountY, mAmountR,
                                    // mAmountM, and the first true one picks WebViewActivity,
                                    // RedPacket7 or RedPacket8. Comparing with == true counts null
                                    // as false, so if all three are null the result is R6.
                                    val itemq: ActivityRedPacketEntity = apiResponse.data
                                    if (itemq.mAmountY == true) {
                                        launch(
                                            WebViewActivity::class.java, fragment, null,
                                            "hd" to itemm.url,
                                            "activityId" to itemm.id.toString(),
                                            "activityType" to "1"
                                        )
                                    }else if (itemq.mAmountR == true){
                                        launch(
                                            RedPacket7::class.java, fragment, null,
                                            "activityId" to itemm.id.toString(),
                                            "activityType" to "1"
                                        )
                                    }else if (itemq.mAmountM == true){
                                        launch(
                                            RedPacket8::class.java, fragment, null,
                                            "activityId" to itemm.id.toString(),
                                            "activityType" to "1"
                                        )
                                    }else{
                                        launch(
                                            R6::class.java, fragment, null,
                                            "activityId" to itemm.id.toString(),
                                            "activityType" to "1"
                                        )
                                    }
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }

                    }else{
                        // For activityType "1", the invite code and a fixed activityChannel are
                        // appended to the url. They start with "&", so the url must already hold a
                        // query string. With no user info loaded, the null invite code is joined
                        // in as the text null.
                        if (itemm.activityType == "1") {
                            launch(
                                WebViewActivity::class.java, fragment, null,
                                "hd" to (itemm.url + "&code=" + SharedLiveData.instance.userInfo.value?.inviteCode+"&activityChannel=app"),
                                "activityId" to itemm.id.toString(),
                                "referrerId" to "P10003",
                                "activityType" to "1"
                            )
                        } else {
                            // Other activity types get the stored token and the activity id
                            // appended instead.
                            val l = "hd" to (itemm.url + "&token=" + PrefsHelper.getString2(
                                "token",
                                ""
                            ) + "&activityId=" + itemm.id)
                            // This launch passes the referrer but no activityType extra, unlike
                            // the type "1" path.
                            launch(
                                WebViewActivity::class.java, fragment, null,
                                l, "activityId" to itemm.id.toString(),
                                "referrerId" to "P10003"
                            )
                        }
                    }

                }

                "8" -> {
                    // Same flow as "2", but it works on surveyOther.
                    val itemc: SearchContent = item.surveyOther

                    fragment.lifecycleScope.launch {
                        if (itemc.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(IndustryPopupAuditB(holder.context as AppCompatActivity, itemc))
                                .show()
                        }
                        if (itemc.subscribeStatus == "Y") {
                            fragment.findNavController()
                                .navigate(
                                    R.id.action_mainActivity5_to_R5,
                                    bundleOf(
                                        "itemId" to itemc.communityId.toString()
                                    )
                                )
                        }
                        if (itemc.subscribeStatus == "P") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB(holder.context as AppCompatActivity))
                                .show()
                        }
                        if (itemc.subscribeStatus == "N" || itemc.subscribeStatus == "Y" || itemc.subscribeStatus == "P") return@launch
                        val request = app.launch.request(
                            (itemc.communityId).toString(),
                            "P10003",
                            "B20004"
                        )

                        when (val apiResponse = request) {
                            is ApiResponse.Success -> {
                                itemc.subscribeCount++
                                holder.context.binding(itemc)
                                fragment.mAdapter.notifyDataSetChanged()
                            }

                            is ApiResponse.Failure -> {
                                ToastUtils.show(apiResponse.toast())
                            }
                        }

                    }

                }

                "9" -> {
                    // Banner rows are passed whole to the fragment's dispatchHdContent; nothing
                    // else happens here.
                    val itemB: HdContent = item.banner
                    fragment.dispatchHdContent(itemB)

                }

                "10" -> {
                    // Project rows. "N" shows ProjectPopupAuditB; "Y" and "B" both send a request
                    // on projectId; any other status shows PopupAuditB1.
                    val itemvb: SearchContent = item.projectSurveyDto
                    fragment.lifecycleScope.launch {
                        // The "N" check has to come first. The "Y" and "B" branches set the status
                        // to "N", and an "N" check placed after them would open this dialog as
                        // well.
                        if (itemvb.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(ProjectPopupAuditB(holder.context as AppCompatActivity, itemvb))
                                .show()
                        }
                        if (itemvb.subscribeStatus == "Y") {
                            // mSubscribed is flipped and the status set to "N" before the request,
                            // so both stay changed even if the request fails.
                            item.mSubscribed = !item.mSubscribed
                            itemvb.subscribeStatus = "N"
                            val request = app.launch.request(
                                (itemvb.projectId).toString(),
                                "P10003",
                                "B20004"
                            )
                            // On Success the model is rebound and notifyDataSetChanged is called
                            // on the holder; on Failure only a toast is shown.
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    holder.context.binding(itemvb)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }
                        // This cannot match after the "Y" branch, which has already set "N", so a
                        // click sends at most one request.
                        if(itemvb.subscribeStatus == "B"){
                            item.mSubscribed = !item.mSubscribed
                            itemvb.subscribeStatus = "N"
                            val request = app.launch.request(
                                (itemvb.projectId).toString(),
                                "P10003",
                                "B20004"
                            )
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    holder.context.binding(itemvb)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }
                        // This catches every status other than the three handled ones. After the
                        // "Y" or "B" branch the status is "N", so the dialog stays closed then.
                        if (itemvb.subscribeStatus != "Y" && itemvb.subscribeStatus != "N" && itemvb.subscribeStatus != "B") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB1(holder.context as AppCompatActivity,itemvb))
                                .show()


                        }

                    }

                }

                "11" -> {
                    // Same flow as "10", also reading projectSurveyDto.
                    val itemv: SearchContent = item.projectSurveyDto
                    fragment.lifecycleScope.launch {
                        if (itemv.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(ProjectPopupAuditB(holder.context as AppCompatActivity, itemv))
                                .show()
                        }
                        if (itemv.subscribeStatus == "Y") {
                            item.mSubscribed = !item.mSubscribed
                            itemv.subscribeStatus = "N"
                            val request = app.launch.request(
                                (itemv.projectId).toString(),
                                "P10003",
                                "B20004"
                            )
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    holder.context.binding(itemv)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }
                        if(itemv.subscribeStatus == "B"){
                            item.mSubscribed = !item.mSubscribed
                            itemv.subscribeStatus = "N"
                            val request = app.launch.request(
                                (itemv.projectId).toString(),
                                "P10003",
                                "B20004"
                            )
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    holder.context.binding(itemv)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }
                        if (itemv.subscribeStatus != "Y" && itemv.subscribeStatus != "N" && itemv.subscribeStatus != "B") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB1(holder.context as AppCompatActivity,itemv))
                                .show()
                        }

                    }

                }

                "12" -> {
                    // Like "10", but it uses hallProjectPlanSurveyDto and hallPlanId, and the
                    // status becomes "N" only after a successful request.
                    val itemu: SearchContent = item.hallProjectPlanSurveyDto
                    fragment.lifecycleScope.launch {
                        if (itemu.subscribeStatus == "N") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(ProjectPopupAuditB(holder.context as AppCompatActivity, itemu))
                                .show()
                        }
                        // mSubscribed is flipped before the request, whatever the request's
                        // outcome.
                        if (itemu.subscribeStatus == "Y") {
                            item.mSubscribed = !item.mSubscribed
                            val request = app.launch.request(
                                (itemu.hallPlanId).toString(),
                                "P10003",
                                "B20004"
                            )
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    // The status is set here rather than before the request. If
                                    // the request fails, "Y" stays in place, the later checks
                                    // match nothing, and no second dialog opens.
                                    itemu.subscribeStatus = "N"
                                    holder.context.binding(itemu)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }


                        }
                        // Only an item that was "B" on entry gets here, because the "Y" branch
                        // leaves the status at "N" or "Y".
                        if (itemu.subscribeStatus == "B"){
                            item.mSubscribed = !item.mSubscribed
                            val request = app.launch.request(
                                (itemu.hallPlanId).toString(),
                                "P10003",
                                "B20004"
                            )
                            when (val apiResponse = request) {
                                is ApiResponse.Success -> {
                                    itemu.subscribeStatus = "N"
                                    holder.context.binding(itemu)
                                    holder.notifyDataSetChanged()
                                }

                                is ApiResponse.Failure -> {
                                    ToastUtils.show(apiResponse.toast())
                                }
                            }
                        }
                        if (itemu.subscribeStatus != "Y" && itemu.subscribeStatus != "N" && itemu.subscribeStatus != "B") {
                            XPopup.Builder(holder.context)
                                .animationDuration(0)
                                .asCustom(PopupAuditB1(holder.context as AppCompatActivity,itemu))
                                .show()
                        }
                    }

                }
                "13" -> {
                    // Shop rows open ShopItemDetailsActivity with the goods serialized as JSON
                    // under "sc".
                    val shopGoodsEntity: ShopContent = item.shopGoodsEntity
                    launch(ShopItemDetailsActivity::class.java,fragment,null,"sc" to Gson().toJson(shopGoodsEntity))

                }

                "14" -> {
                    val itemps = item.pkQuestionsEntity
                    // Opens DayPkActivity with no extras.
                    launch(DayPkActivity::class.java,fragment,null)

                }
            }
        }
        else{
            // A logged-out user is sent to LoginActivity whatever the row type.
            launch(
                LoginActivity::class.java,
                fragment,
                null
            )
        }
    }
}
