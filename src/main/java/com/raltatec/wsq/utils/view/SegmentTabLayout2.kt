package com.raltatec.wsq.utils.view

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SegmentTabLayout

/**
 * The segmented title tabs of the home screen and its guide: flyco's SegmentTabLayout under the
 * name the layouts use.
 */
class SegmentTabLayout2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SegmentTabLayout(context, attrs)
