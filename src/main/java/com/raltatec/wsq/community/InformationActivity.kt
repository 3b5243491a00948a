/*
 * Shows one article, passed in as JSON through the "entity" extra, and sends analytics events
 * around it. onSetup decodes the article, keeps its id in articleId, fills the header texts, and
 * splits the body on "<br>" into rows for InformationAdapter, which shows each row as either an
 * image or indented text. The same page id is sent on page view, on every resume, and on destroy
 * together with the stored article id. This means onDestroy depends on onSetup having already set
 * articleId.
 */
package com.raltatec.wsq.community

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcInformationBinding
import com.raltatec.wsq.entity.InformationContent
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class InformationActivity : BaseVmVbActivity<AcInformationBinding>() {
    var articleId: String = ""

    override fun onSetup(savedInstanceState: Bundle?) {
        val entity = intent.getStringExtra("entity")
        val content = Gson().fromJson(entity, InformationContent::class.java)
        // The id is stored as a string so that onDestroy, which runs after onSetup, can send it
        // again as a number.
        articleId = "${content.id}"

        try {
            val putData = JSONObject().apply {
                put("page_id", "P40004")
                put("community_id", content.communityId)
                put("article_id", content.id)
            }
            AppUtils.track(putData, "pageview_art")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val type = intent.getStringExtra("type")
        binding.infoText1.text = "${type}资讯"
        binding.infoText4.text = "${type}资讯"

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = InformationAdapter(R.layout.ac_item_information)
        binding.recyclerView.adapter = adapter

        binding.infoText2.text = "查看${content.readSize}"
        binding.infoText3.text = content.title
        // Each "<br>" starts a new row: a body "A<br>B<br>C" gives three rows, and a body with no
        // separator gives one row holding the whole text.
        adapter.setList(content.content.split("<br>").toMutableList())

        binding.backIcon.setOnClickListener { onBackClicked(it) }

        lifecycleScope.launch {
            runCatching{
                RxHttp.get("business/community/article/get-article")
                    .add("articleId", content.id)
                    .toClass<InformationContent>()
                    .await()
            }
        }
    }

    private fun onBackClicked(view: View) = finish()

    override fun onDestroy() {
        try {
            val putData = JSONObject().apply {
                put("btn_id", "B40008")
                put("page_id", "P40004")
                put("article_id", articleId.toInt())
            }
            AppUtils.track(putData, "click_art_out_btn")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * This runs on first display and again each time the screen returns to the foreground, so
     * enter_page can be sent several times for one article.
     */
    override fun onResume() {
        super.onResume()

        try {
            val putData = JSONObject().apply {
                put("page_id", "P40004")
            }
            AppUtils.track(putData, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    class InformationAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId){
        override fun convert(holder: BaseViewHolder, item: String) {
            val infoImg = holder.getView<ImageView>(R.id.info_img)
            val infoText = holder.getView<TextView>(R.id.info_text)
            // Any segment containing "http" is treated as an image address and loaded by Glide.
            // The other view is hidden, so a recycled holder never shows both an image and text.
            if (item.contains("http")){
                Glide.with(context).load(item).into(infoImg)
                infoImg.setVisible()
                infoText.setGone()
            } else {
                // Text rows get four leading spaces as an indent.
                holder.setText(R.id.info_text, "    $item")
                infoImg.setGone()
                infoText.setVisible()
            }
        }

    }
}
