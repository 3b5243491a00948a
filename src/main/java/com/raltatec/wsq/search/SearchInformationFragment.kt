/*
 * Lists community search results as either articles or reports, chosen by the fragment's type
 * argument. The list is set up once in onInit with a single item layout. Its data arrives later
 * from the shared searchTaskUrl LiveData, which is observed with the view lifecycle so updates
 * stop once the view is destroyed. Both binding and clicks branch on the item's type field: 1
 * opens InformationActivity, and any other value opens a popup.
 */
package com.raltatec.wsq.search

import android.graphics.Color
import com.drake.spannable.addSpan
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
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
import com.raltatec.wsq.community.InformationActivity
import com.raltatec.wsq.databinding.FragSearchSurveyBinding
import com.raltatec.wsq.databinding.ItemSearchInformationBinding
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.utils.TaskAskPo1
import com.raltatec.wsq.utils.dpToPx
import app.launch.fragmentExtra
import app.launch.launch
import com.lxj.xpopup.XPopup
import com.drake.spannable.addSpan

class SearchInformationFragment : BaseVmVbFragment<FragSearchSurveyBinding>() {

    /**
     * Read from the fragment arguments; the observer shows articles only when it equals "资讯", so
     * any other value, null included, shows reports.
     */
    private val type by fragmentExtra<String>()

    override fun onInit(savedInstanceState: Bundle?) {

        binding.rv.linear().divider {
            setDivider(12, true)
            // startVisible also draws a divider above the first item, not only between items.
            startVisible = true
            setColor(Color.parseColor("#FAFAFA"))
        }.setup {

            addType<InformationContent>(R.layout.item_search_information)
            onBind {

                val content = getModel<InformationContent>()
                val b = getBinding<ItemSearchInformationBinding>()

                Glide.with(context).load(content.thumb).into(b.shapeableImage)

                b.textView2.text = content.title

                // Only type 1 items get the short content text; the tag line below is built the
                // same way in both branches except for its final label.
                if (content.type == 1){
                    b.textView1.text = content.shortContent

                    // Tag line: icon, community name, icon, label. The first icon has no left
                    // margin and the second a left margin of 8dp to set it off from the name; both
                    // are 14dp with a right margin of 2dp.
                    val spanBuilder = "".addSpan("img",
                        CenterImageSpan(context,R.drawable.info_left_drable).setDrawableSize(14.dpToPx()).setMarginHorizontal(0,2.dpToPx()))
                    val spanBuilder1 = spanBuilder.addSpan(content.communityName)
                    val spanBuilder2 = spanBuilder1.addSpan("img",
                        CenterImageSpan(context,R.drawable.info_left_drable).setDrawableSize(14.dpToPx()).setMarginHorizontal(8.dpToPx(),2.dpToPx()))

                    b.textView3.text = spanBuilder2.addSpan("圈子资讯")

                }else{
                    val spanBuilder = "".addSpan("img",
                        CenterImageSpan(context,R.drawable.info_left_drable).setDrawableSize(14.dpToPx()).setMarginHorizontal(0,2.dpToPx()))
                    val spanBuilder1 = spanBuilder.addSpan(content.communityName)
                    val spanBuilder2 = spanBuilder1.addSpan("img",
                        CenterImageSpan(context,R.drawable.info_left_drable).setDrawableSize(14.dpToPx()).setMarginHorizontal(8.dpToPx(),2.dpToPx()))

                    b.textView3.text = spanBuilder2.addSpan("圈子报告")
                }
            }

            onClick(R.id.linear){
                val content = getModel<InformationContent>()
                if (content.type == 1){
                    // The whole item is passed as JSON under "entity", so the receiving screen
                    // must parse the same InformationContent shape.
                    launch(InformationActivity::class.java, this@SearchInformationFragment, null,
                        "entity" to Gson().toJson(content), "type" to "行业")
                }else{
                    XPopup.Builder(context).animationDuration(0)
                        .asCustom(TaskAskPo1(context as AppCompatActivity, content)).show()
                }
            }
        }

        // Show articles or reports depending on which tab this fragment represents
        SharedLiveData.instance.searchTaskUrl.observe(viewLifecycleOwner) { entity ->
            if (type == "资讯"){
                // Assigning models replaces the entire list on every emission rather than
                // appending.
                binding.rv.models = entity.communityArticles
            }else{
                binding.rv.models = entity.communityReports
            }
        }
    }
}
