/*
 * Writes a seek bar's progress into demo.selectedPositions at its row's current layout position
 * while the user drags.
 */
package com.raltatec.wsq.task

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

class ProgressSeekListener(private val demo: TaskActivityDemo, private val holder: BaseViewHolder): OnSeekChangeListener {
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

    override fun onSeeking(seekParams: SeekParams) {
        // Runs on every seek step, not only on release, so the stored value follows the thumb.
        demo.selectedPositions[holder.layoutPosition] = seekParams.progress
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
    }

}
