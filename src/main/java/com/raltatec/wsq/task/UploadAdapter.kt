/*
 * Binds each FileEntity to a list row by showing the file name and its formatted size, and
 * outlines the row's card in one of two stroke colors chosen by isType.
 */
package com.raltatec.wsq.task

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.FileEntity
import com.raltatec.wsq.utils.MediaFileUtils

 class UploadAdapter(layoutResId: Int) :
     BaseQuickAdapter<FileEntity, BaseViewHolder>(layoutResId) {
     override fun convert(holder: BaseViewHolder, item: FileEntity) {
         holder.setText(R.id.tv_title, item.file.name)
             .setText(R.id.tv_file_size,  MediaFileUtils.formatFileSize(item.file.length()))
         // The stroke color is set on every bind, so a recycled row never keeps the color of a
         // previous item.
         holder.getView<MaterialCardView>(R.id.outerWrapper).strokeColor= Color.parseColor(if (item.isType) "#F8333C" else "#f9f9f9")
     }
 }
