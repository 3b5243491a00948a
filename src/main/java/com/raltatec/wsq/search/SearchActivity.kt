/*
 * Runs the search screen. It restores a saved list of past keywords and shows them as wrapping
 * chips, and it shows hot keywords fetched from the server in a two-column grid. A keyboard search
 * action, the search button, or a tap on a hot or past keyword then launches
 * CommunitySearchActivity with the keyword as the "search" extra. The history list bound to
 * rvHistory is the shared state: three of these paths move the keyword to the front, cap the list
 * at ten and write it back to preferences as JSON under "historyList". Each search also sends a
 * tracking event, and a result code of 1002 from the launched screen closes this one.
 */
package com.raltatec.wsq.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcSearchBinding
import com.raltatec.wsq.databinding.ItemSearchHistoryBinding
import com.raltatec.wsq.databinding.ItemSearchHotBinding
import com.raltatec.wsq.entity.HotSearch
import com.raltatec.wsq.entity.HotSearchEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import app.launch.activityExtra
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp
import com.google.gson.reflect.TypeToken

class SearchActivity : BaseVmVbActivity<AcSearchBinding>() {

    /**
     * Starts empty and is replaced in onSetup by the decoded preference value. It then becomes the
     * model list of rvHistory, which the handlers edit through rvHistory.mutable.
     */
    var searchHistory: List<String> = mutableListOf()

    /**
     * Becomes the input hint only when it is non-null. An empty search then falls back to that
     * hint, so the hot text itself is searched.
     */
    private val hotText by activityExtra<String>()
    private val referrerId by activityExtra<String>()

    override fun onSetup(savedInstanceState: Bundle?) {
        if (hotText != null) {
            binding.searchInput.hint = hotText
        }
        // An empty stored string, which the clear button writes, means there is no history, so
        // Gson is only called when something was saved.
        val history = PrefsHelper.getString2(
            "historyList",
            ""
        )
        if (history != "") {
            searchHistory = Gson().fromJson(history, SearchHistoryType().type)
        }

        // ll is the history section. It is hidden when nothing was restored, and setVisible shows
        // it again after the first new search.
        if (searchHistory.size > 0) {
            binding.ll.visibility = View.VISIBLE
        } else {
            binding.ll.visibility = View.GONE
        }

        binding.rvHistory.layoutManager = createLayoutManager()
        binding.rvHistory.setup {
            addType<String>(R.layout.item_search_history)
            onBind {
                val item = getModel<String>()
                getBinding<ItemSearchHistoryBinding>().textView.text = item
            }
            // A tap on a past keyword fills the input and searches for it directly. Unlike the
            // other paths, it leaves the order of the history and the stored JSON unchanged.
            onClick(R.id.textView) {
                val item = getModel<String>()
                binding.searchInput.setText(item)

                //运营数据
                try {
                    // The event is sent before the launch. A JSONException is only printed, and
                    // the search still proceeds.
                    val json = JSONObject()
                    json.put("btn_id", "B20014")
                    json.put("page_id", "P60001")
                    json.put("search_keyword", item)
                    json.put("referrer_id", referrerId)
                    AppUtils.trackEvent(json, "click_search_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val i = Intent(context, CommunitySearchActivity::class.java)
                i.putExtra("search", item)
                resultLauncher.launch(i)

            }
        }.models = searchHistory

        // The models stay unset here and are filled later by the hot-search request at the end of
        // onSetup.
        binding.rvHot.grid(2).setup {
            addType<HotSearch>(R.layout.item_search_hot)
            onBind {
                val item = getModel<HotSearch>()
                getBinding<ItemSearchHotBinding>().textView.text = item.keywords
            }
            onClick(R.id.textView) {
                val item = getModel<HotSearch>()
                binding.searchInput.setText(item.keywords)

                // Moves the keyword to the front. An existing copy is removed first so the keyword
                // never appears twice, and each removal or insert is reported to the adapter with
                // its position.
                val selection = binding.rvHistory.mutable
                val position = selection.indexOf(item.keywords)
                if (position != -1) {
                    selection.removeAt(position)
                    binding.rvHistory.adapter?.notifyItemRemoved(position)
                }
                // the history keeps at most 10 entries
                if (binding.rvHistory.models?.size == 10) {
                    // The size check runs after the duplicate is removed. With ten entries and a
                    // new keyword, index 9 is dropped and the insert makes ten again. With ten
                    // entries where the keyword sat at index 3, that removal leaves nine, nothing
                    // is trimmed and the insert makes ten.
                    selection.removeAt(9)
                    binding.rvHistory.adapter?.notifyItemRemoved(9)
                }
                selection.add(0, item.keywords)
                binding.rvHistory.adapter?.notifyItemInserted(0)
                binding.ll.setVisible()

                //运营数据
                try {
                    val json = JSONObject()
                    json.put("btn_id", "B20014")
                    json.put("page_id", "P60001")
                    json.put("search_keyword", item.keywords)
                    json.put("referrer_id", referrerId)
                    AppUtils.trackEvent(json, "click_search_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val i = Intent(context, CommunitySearchActivity::class.java)
                i.putExtra("search", item.keywords)
                resultLauncher.launch(i)
                // Saved after the launch is requested, as a JSON array in the new order, so the
                // next onSetup restores it.
                PrefsHelper.putString2(
                    "historyList",
                    Gson().toJson(selection)
                )
            }
        }

        // Only IME_ACTION_SEARCH is handled. The listener returns true only when an empty input
        // meets the fixed placeholder hint, and false otherwise, including after a search has been
        // launched.
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var key = binding.searchInput.text.toString().trim()
                val keyHint = binding.searchInput.hint.toString().trim()
                // An empty input falls back to the hint unless the hint is still the fixed
                // placeholder text, in which case nothing is searched.
                if (key.isEmpty()) {
                    key = if (keyHint == "请输入任务或圈子关键词") {
                        return@setOnEditorActionListener true
                    } else {
                        keyHint
                    }
                }
                // Uses the same front insert and ten-entry cap as the hot keyword tap, so all
                // three paths keep the history in the same shape.
                val selection = binding.rvHistory.mutable
                val position = selection.indexOf(key)
                if (position != -1) {
                    selection.removeAt(position)
                    binding.rvHistory.adapter?.notifyItemRemoved(position)
                }
                // the history keeps at most 10 entries
                if (binding.rvHistory.models?.size == 10) {
                    selection.removeAt(9)
                    binding.rvHistory.adapter?.notifyItemRemoved(9)
                }
                selection.add(0, key)
                binding.rvHistory.adapter?.notifyItemInserted(0)
                binding.ll.setVisible()

                //运营数据
                try {
                    val json = JSONObject()
                    json.put("btn_id", "B20014")
                    json.put("page_id", "P60001")
                    json.put("search_keyword", key)
                    json.put("referrer_id", referrerId)
                    AppUtils.trackEvent(json, "click_search_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                val i = Intent(this, CommunitySearchActivity::class.java)
                i.putExtra("search", key)
                resultLauncher.launch(i)
                PrefsHelper.putString2(
                    "historyList",
                    Gson().toJson(selection)
                )
            }
            return@setOnEditorActionListener false
        }

        // Follows the same steps as the keyboard action. An empty input with the placeholder hint
        // returns without searching or touching the history.
        binding.btnSearch.setOnClickListener {
            var key = binding.searchInput.text.toString().trim()
            val keyHint = binding.searchInput.hint.toString().trim()
            if (key.isEmpty()) {
                key = if (keyHint == "请输入任务或圈子关键词") {
                    return@setOnClickListener
                } else {
                    keyHint
                }
            }
            val selection = binding.rvHistory.mutable
            val position = selection.indexOf(key)
            if (position != -1) {
                selection.removeAt(position)
                binding.rvHistory.adapter?.notifyItemRemoved(position)
            }
            // the history keeps at most 10 entries
            if (binding.rvHistory.models?.size == 10) {
                selection.removeAt(9)
                binding.rvHistory.adapter?.notifyItemRemoved(9)
            }
            selection.add(0, key)
            binding.rvHistory.adapter?.notifyItemInserted(0)
            binding.ll.setVisible()

            //运营数据
            try {
                val json = JSONObject()
                json.put("btn_id", "B20014")
                json.put("page_id", "P60001")
                json.put("search_keyword", key)
                json.put("referrer_id", referrerId)
                AppUtils.trackEvent(json, "click_search_btn")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            val i = Intent(this, CommunitySearchActivity::class.java)
            i.putExtra("search", key)
            resultLauncher.launch(i)
            PrefsHelper.putString2(
                "historyList",
                Gson().toJson(selection)
            )
        }

        // Replaces the models with a new empty list and stores an empty string, which onSetup
        // reads as no history.
        binding.btnClearHistory.setOnClickListener {
            binding.rvHistory.models = ArrayList()
            PrefsHelper.putString2(
                "historyList",
                ""
            )
            binding.ll.setGone()
        }

        binding.btnBack.setOnClickListener { finish() }

        // Loads hot keywords once per onSetup in the activity's lifecycle scope, so the request is
        // cancelled when the activity is destroyed. A failure is swallowed by runCatching and
        // leaves ll1 as the layout set it.
        this.lifecycleScope.launch {
            runCatching {
                RxHttp.get("/business/v2/other/hot-search")
                    .toClass<HotSearchEntity>()
                    .await()
            }.onSuccess {
                // ll1 is the hot section. It is shown with the list when the server returns any
                // keyword and hidden when the list is empty.
                if (it.hotSearchs.size > 0) {
                    binding.ll1.setVisible()
                    binding.rvHot.models = it.hotSearchs
                } else {
                    binding.ll1.setGone()
                }
            }
        }
    }

    /**
     * Pairs with the onPageStart call in onResume under the same page name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("搜索页")
    }

    /**
     * Each resume sends an enter_page event, starts the page session and focuses the input with
     * the cursor at the end. After 100 ms it hides the soft keyboard, so the input ends up focused
     * without the keyboard open.
     */
    override fun onResume() {
        super.onResume()
        try {
            val json = JSONObject()
            json.put("page_id", "P60001")
            AppUtils.trackEvent(json, "enter_page")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        MobclickAgent.onPageStart("搜索页")
        binding.searchInput.requestFocus()
        binding.searchInput.setSelection(binding.searchInput.text.length)
        this.lifecycleScope.launch {
            delay(100)
            KeyboardUtils.hideSoftInput(this@SearchActivity)
        }
    }

    /**
     * History chips flow left to right and wrap onto new lines, and each chip takes its own width
     * rather than a grid cell.
     */
    private fun createLayoutManager(): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = JustifyContent.FLEX_START
        return layoutManager
    }

    /**
     * Registered in a property initializer, so it exists before the activity is started, as the
     * Activity Result API requires. Result code 1002 from CommunitySearchActivity closes this
     * screen as well, while any other code returns to the search page.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == 1002) {
                finish()
            }
        }

    /**
     * Supplies the generic type for Gson when reading the stored history; it is passed to fromJson
     * through its type, so the list's element type survives erasure.
     */
    class SearchHistoryType : TypeToken<List<String>>()
}
