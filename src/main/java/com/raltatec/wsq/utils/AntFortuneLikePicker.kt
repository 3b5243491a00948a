/*
 * A full-width linkage wheel picker anchored to the bottom of the screen, with its wheels filled
 * from a medicine entity through MedicineLinkageProvider. Call setMedicine before initView runs,
 * because initView reads the field only once, when it builds the provider. onInit saves the global
 * DialogConfig style and sets it to 0, and onDismiss puts the saved style back.
 */
package com.raltatec.wsq.utils

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity
import com.github.gzuliyujiang.dialog.DialogConfig

class AntFortuneLikePicker(activity: Activity) : LinkagePicker(activity, R.style.PickerDefault) {
    /**
     * Null until setMedicine is called, and passed to the provider as it is, so a picker built
     * without it hands the provider null.
     */
    private var medicine: AllMedicineEntity? = null
    /**
     * Set in onInit and used by onDismiss to restore the global style; it stays 0 until onInit
     * runs.
     */
    private var savedState: Int = 0

    fun setMedicine(entity: AllMedicineEntity) {
        this.medicine = entity
    }

    public override fun initView() {
        super.initView()
        setBackgroundColor(Color.WHITE)
        cancelView.setText("取消")
        cancelView.setTextSize(16.0F)
        okView.setText("确定")
        okView.setTextSize(16.0F)
        // A new provider is built on each initView call from the medicine held at that moment.
        val provider = MedicineLinkageProvider().apply {
            setMedicine(medicine)
        }
        wheelLayout.setData(provider)
        wheelLayout.setAtmosphericEnabled(true)
        wheelLayout.setVisibleItemCount(7)
        wheelLayout.setCyclicEnabled(false)
        wheelLayout.setIndicatorEnabled(true)
        wheelLayout.setIndicatorColor(0xFFDDDDDD.toInt())
        // The indicator is 1dp thick in pixels; for example, a density of 3.0 gives 3 px.
        wheelLayout.setIndicatorSize(1 * contentView.resources.displayMetrics.density)
        wheelLayout.setTextColor(0xFF999999.toInt())
        wheelLayout.setSelectedTextColor(0xFF333333.toInt())
        wheelLayout.setCurtainEnabled(false)
        wheelLayout.setCurvedEnabled(false)
    }

    public override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)
        savedState = DialogConfig.getDialogStyle()
        // The old style must be read before this line, or onDismiss would restore 0 instead of the
        // caller's style.
        DialogConfig.setDialogStyle(0)
        setWidth(activity.resources.displayMetrics.widthPixels)
        setGravity(Gravity.BOTTOM)
    }

    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogConfig.setDialogStyle(savedState)
    }
}
