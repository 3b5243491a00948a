/*
 * Shows task records in five tabs, each a TaskRecordFragment given a "status" argument. The
 * fragments are paired by index with tabTitles and bound to the view pager in onSetup. onResume
 * logs an "enter_page" event with this screen's page id.
 */
package com.raltatec.wsq.my

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTaskRecordBinding
import com.raltatec.wsq.utils.AppUtils
import org.json.JSONException
import org.json.JSONObject

class TaskRecordActivity : BaseVmVbActivity<AcTaskRecordBinding>() {
    private val tabTitles = arrayOf("全部", "继续参与", "待审核", "已通过", "未通过")

    /**
     * The order must match tabTitles. Status codes are not in tab order (0, 4, 1, 2, 3), so the
     * second tab uses status 4. The fragments are created once per activity instance at field
     * initialization.
     */
    private val fragments: List<Fragment> = listOf(
        TaskRecordFragment().apply { arguments = Bundle().apply { putInt("status", 0) } },
        TaskRecordFragment().apply { arguments = Bundle().apply { putInt("status", 4) } },
        TaskRecordFragment().apply { arguments = Bundle().apply { putInt("status", 1) } },
        TaskRecordFragment().apply { arguments = Bundle().apply { putInt("status", 2) } },
        TaskRecordFragment().apply { arguments = Bundle().apply { putInt("status", 3) } }
    )

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles, this, fragments)
        binding.back.setOnClickListener { finish() }
    }

    /**
     * Tracking fires on every resume, including on return from another screen, not only on first
     * open.
     */
    override fun onResume() {
        super.onResume()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("page_id", "P20002")
            AppUtils.trackEvent(jsonObject, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
