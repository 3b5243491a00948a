package com.raltatec.wsq.utils

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import com.github.gzuliyujiang.wheelpicker.LinkagePicker
import com.raltatec.wsq.R
import com.raltatec.wsq.entity.AllMedicineEntity
import dialog.DialogStyleHolder

/**
 * Wheel picker dialog for medicine choices; setMedicine must be called before the picker builds
 * its views, or the provider receives null.
 */
class AntFortuneLikePicker(activity: Activity) : LinkagePicker(activity, R.style.PickerDefault) {
    private var medicine: AllMedicineEntity? = null
    private var savedState: Int = 0

    fun setMedicine(entity: AllMedicineEntity) {
        this.medicine = entity
    }

    public override fun g() {
        super.g()
        o(Color.WHITE)
        e.setText("取消")
        e.setTextSize(16.0F)
        g.setText("确定")
        g.setTextSize(16.0F)
        val provider = MedicineLinkageProvider().apply {
            setMedicine(medicine)
        }
        k.setData(provider)
        k.setAtmosphericEnabled(true)
        k.setVisibleItemCount(7)
        k.setCyclicEnabled(false)
        k.setIndicatorEnabled(true)
        k.setIndicatorColor(0xFFDDDDDD.toInt())
        // One dp converted to pixels, e.g. density 3.0 gives a 3 px indicator line.
        k.setIndicatorSize((1 * b.resources.displayMetrics.density).toInt())
        k.setTextColor(0xFF999999.toInt())
        k.setSelectedTextColor(0xFF333333.toInt())
        k.setCurtainEnabled(false)
        k.setCurvedEnabled(false)
    }

    /**
     * Saves the global dialog style and forces style 0 while this picker is shown; onDismiss
     * restores the saved value, so the two must stay paired.
     */
    public override fun m(savedInstanceState: Bundle?) {
        super.m(savedInstanceState)
        savedState = DialogStyleHolder.getStyle()
        DialogStyleHolder.setStyle(0)
        t(a.resources.displayMetrics.widthPixels)
        s(Gravity.BOTTOM)
    }

    /**
     * Restores the style captured on creation so later dialogs are not left with style 0.
     */
    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DialogStyleHolder.setStyle(savedState)
    }
}
