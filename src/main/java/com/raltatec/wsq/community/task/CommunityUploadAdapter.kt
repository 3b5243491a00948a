/*
 * Binds each FileEntity row in an upload list: it shows the file name and formatted size, and the
 * card border is red when isType is true and near-white otherwise.
 */
package com.raltatec.wsq.community.task

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.utils.MediaFileUtils

class CommunityUploadAdapter(layoutResId: Int) : BaseQuickAdapter<FileEntity, BaseViewHolder>(layoutResId) {
    override fun convert(
        holder: BaseViewHolder,
        item: FileEntity
    ) {
        // The size comes from File.length(), which reads the file on disk each time the row is
        // bound.
        holder.setText(R.id.nameTv,item.file.name).setText(R.id.kbTv, MediaFileUtils.formatFileSize(item.file.length()))
        val pdfLayout = holder.getView<MaterialCardView>(R.id.pdfLayout)
        pdfLayout.setStrokeColor(Color.parseColor( if (item.isType)"#F8333C" else "#f9f9f9" ))
    }
}
