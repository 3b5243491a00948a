/*
 * Shows a single news item: the JSON in the "entity" extra is parsed into a NewsContent, its
 * title, creation time and content fill the text views, and the back button finishes the screen.
 */
package com.raltatec.wsq.news

import android.os.Bundle
import com.google.gson.Gson
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcNewsDetailsBinding
import com.raltatec.wsq.entity.NewsContent

class NewsDetailsActivity : BaseVmVbActivity<AcNewsDetailsBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {

        val item=Gson().fromJson(intent.getStringExtra("entity"), NewsContent::class.java)
        binding.titleText.text=item.title
        binding.timeText.text=item.createTime
        binding.contentText.text=item.content
        binding. backButton.setOnClickListener{ finish()}
    }

}
