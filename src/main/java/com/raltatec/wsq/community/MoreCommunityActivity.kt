/*
 * Shows all communities returned by the server in a two-column grid and sends a tap to one of
 * several screens. onSetup wires the back button and sets up the grid's divider, row binding and
 * click handling, then loads the list in a coroutine and gives it to the adapter. A tap logs a
 * tracking event, turns the tapped item into JSON with Gson and picks a destination from its type,
 * the subscribed-community id saved in PrefsHelper and its subscribeStatus. For community 109 it
 * first calls fetchSubscribeCommunity and saves the server's answer. onResume logs a page-enter
 * event.
 */
package com.raltatec.wsq.community

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.launch.launch
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.raltatec.wsq.MainActivity2
import com.raltatec.wsq.R
import com.raltatec.wsq.base.AppHolder
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcMoreCommunityBinding
import com.raltatec.wsq.databinding.ItemMoreCommunityBinding
import com.raltatec.wsq.entity.CommunityListRecommendEntityContent
import com.raltatec.wsq.entity.GetSubscribeCommunityEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.PrefsHelper
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class MoreCommunityActivity : BaseVmVbActivity<AcMoreCommunityBinding>(){


    override fun onSetup(savedInstanceState: Bundle?) {

        binding.ivBack.setOnClickListener {

            finish()
        }


        binding.rv.grid(2).divider {
            orientation = DividerOrientation.GRID
            setDivider(8, true)
            setColor(Color.parseColor("#fafafa"))
            includeVisible = true
        }.setup {


            addType<CommunityListRecommendEntityContent>(R.layout.item_more_community)
            onBind {
                // Each cell loads the logo from homeLogo with Glide and shows the name; no other
                // fields are bound.
                val bind = getBinding<ItemMoreCommunityBinding>()
                val model = getModel<CommunityListRecommendEntityContent>()
                Glide
                    .with(this.context)
                    .load(model.homeLogo)
                    .into(bind.ivLogo)

                bind.tvName.text = model.name

            }
            onClick(R.id.fl_item) {

                val model = getModel<CommunityListRecommendEntityContent>()

                // A JSONException while building the tracking payload is only printed, so
                // navigation below still runs.
                try {
                    var jsonObject: JSONObject = JSONObject()
                    jsonObject.put("btn_id","B20013")
                    jsonObject.put("page_id","P10001")
                    jsonObject.put("community_id",model.communityId.toInt())
                    AppUtils.trackEvent(jsonObject,"click_wscommu_commu_btn")

                }catch (e: JSONException) {
                    e.printStackTrace()
                }
                val itemValue = model

                // This JSON string is passed as the "item" extra to every destination screen, so
                // each receives the whole tapped model.
                val itemToJson = Gson().toJson(itemValue)

                // Type 1 goes through subscription routing; any other type opens
                // CommunityIndustryActivity.
                if(model.type==1){

                    // If the saved id matches the tapped one, the user goes straight to
                    // MainActivity2 and the other activities close. For example, saved "109" and a
                    // tap on 109 skip the server call.
                    if(PrefsHelper.getString2("GetSubscribeCommunity","")==model.communityId.toString()){
                        launch<MainActivity2>()
                        AppHolder.instance.finishOtherActivities()

                    }else if(model.communityId.toString()=="109"){
                        // This community first asks the server which community the user is subscribed to
                        lifecycleScope.launch {
                            // The popup appears before the suspending request and is dismissed at
                            // the end whether or not the request succeeds.
                            val loadingPopup = AppUtils.showLoadingPopup(this@MoreCommunityActivity)

                            val actData= fetchSubscribeCommunity()

                            // A null result means the request failed; nothing opens and only the
                            // popup closes.
                            if (actData!=null){

                                if (actData.hide=="yes"){
                                    // Saving the server's communityId lets a later tap on that
                                    // community take the shortcut above.
                                    PrefsHelper.putString2("GetSubscribeCommunity",actData.communityId)
                                    launch<MainActivity2>()
                                    AppHolder.instance.finishOtherActivities()

                                }else{
                                    // The saved id is cleared, then subscribeStatus "0" opens the
                                    // brand screen and any other value opens AddCommunityActivity
                                    // with the id.
                                    PrefsHelper.putString2("GetSubscribeCommunity","")

                                    if(model.subscribeStatus=="0"){
                                        launch<CommunityBrandActivity>(
                                            Pair("item",itemToJson)
                                        )
                                    }else{
                                        launch<AddCommunityActivity>(
                                            Pair("item",itemToJson),
                                            Pair("communityId",model.communityId.toString())
                                        )
                                    }


                                }

                            }
                            loadingPopup.dismiss()

                        }

                    }else{

                        // This is the same status split as in the 109 branch, but without asking
                        // the server.
                        if(model.subscribeStatus=="0"){
                            launch<CommunityBrandActivity>(
                                Pair("item",itemToJson)
                            )
                        }else{
                            launch<AddCommunityActivity>(
                                Pair("item",itemToJson),
                                Pair("communityId",model.communityId.toString())
                            )
                        }
                    }



                }else{

                    launch<CommunityIndustryActivity>(
                        Pair("item",itemToJson)
                    )
                }


            }




        }

        lifecycleScope.launch {
            // runCatching drops any failure, so a failed load leaves the grid empty and shows no
            // error.
            runCatching {
                RxHttp.get("/business/community/listAllCommunity")
                    .toAwait<List<CommunityListRecommendEntityContent>>()
                    .await()
            }.onSuccess { model ->
                binding.rv.models = model
            }
        }




    }


    override fun onResume() {
        // This runs on every resume, including when the user returns from the screens opened
        // above.
        super.onResume()

        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20005")
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * tryAwait makes this return null on failure. The click handler treats null as "open nothing".
     */
    suspend fun fetchSubscribeCommunity(): GetSubscribeCommunityEntity? {
        val actDataString = RxHttp.get("/business/other/special/getSubscribeCommunity")
            .toAwait<GetSubscribeCommunityEntity>()
            // Yields null instead of throwing when the request fails
            .tryAwait()
        return actDataString
    }

}
