/*
 * Shows a search box with an optional hot-search hint and a wrapping search history list read from
 * preferences as JSON. Submitting through the keyboard search key or the cancel text takes the
 * trimmed input, or the hint when the input is empty. It moves that term to the front of a history
 * capped at ten entries, saves the whole list, and opens the details screen. Tapping an entry's
 * iv_clear view searches that entry again without changing history. A details result of 1002 also
 * closes this screen, and each resume refocuses the input and raises the keyboard.
 */
package com.raltatec.wsq.shop

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drake.brv.utils.models
import com.drake.brv.utils.mutable
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcShopSearchBinding
import com.raltatec.wsq.databinding.ItemSearchHistoryBinding
import com.raltatec.wsq.utils.PrefsHelper
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.showKeyboard
import app.launch.activityExtra
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.os.Bundle

class ShopSearchActivity: BaseVmVbActivity<AcShopSearchBinding>() {
    /**
     * Read from the launching intent's extras; when it is null the layout's own hint stays.
     */
    val hotText by activityExtra<String>()

    /**
     * Replaced by the stored list when one exists. It becomes the adapter's models, so later edits
     * go through resultList.mutable.
     */
    private var history: List<String> = mutableListOf()
    override fun onSetup(savedInstanceState: Bundle?) {
        //设置热搜提示
        if (hotText!=null){
            binding.searchInput.hint = hotText
        }

        //设置搜索历史
        val gethis=PrefsHelper.getString2("ShopHistoryList","")
        // An empty stored string means no history, either never saved or wiped by the clear
        // button.
        if (gethis!=""){
            var lh: List<String> = Gson().fromJson(gethis,ShopSearchHistoryListToken().type)
            history=lh
        }
        binding.historyLayout.visibility=if (history.size<=0) View.GONE else View.VISIBLE

        binding.resultList.layoutManager = createLayoutManager()

        binding.resultList.setup {
            addType<String>(R.layout.item_search_history)
            onBind {
                // The item binding is named binding_ so the click handler below still reaches the
                // activity's binding.
                val binding_ = this.getBinding<ItemSearchHistoryBinding>()
                binding_.textView.text = getModel<String>()
            }
            // Searches the tapped entry again; unlike a submitted search it neither reorders nor
            // saves history.
            R.id.iv_clear.onClick {
                val searchContent = getModel<String>()
                binding.searchInput.setText(searchContent)

                val intent = Intent(context,ShopSearchDetailsActivity::class.java)
                intent.putExtra("search",searchContent)
                launcher.launch(intent)
            }
        }.models = history

        /**
         * 搜索键触发
         */
        binding.searchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                var pd = binding.searchInput.text.toString().trim() //获取搜索内容
                // Empty input falls back to the hint, such as the hot-search text. If the hint is
                // still the fixed placeholder text, nothing is searched and the action is
                // consumed.
                if (pd.isEmpty()){
                    val hint = binding.searchInput.hint.toString().trim()
                    if (hint=="请输入商品名称"){
                        return@setOnEditorActionListener true
                    }
                    pd=hint
                }
                //查询列表是否出现相同历史
                val index = binding.resultList.mutable.indexOf(pd)

                if (index != -1) {
                    binding.resultList.mutable.removeAt(index)
                    binding.resultList.adapter?.notifyItemRemoved(index)
                }
                // Checked after any duplicate removal. For example, ten distinct entries plus a
                // new term drop index 9, then the insert at 0 leaves ten again.
                if (binding.resultList.models?.size==10){
                    binding.resultList.mutable.removeAt(9)
                    binding.resultList.adapter?.notifyItemRemoved(9)
                }

                //增加数据
                binding.resultList.mutable.add(0,pd)//加入第0个
                binding.resultList.adapter?.notifyItemInserted(0)
                binding.historyLayout.setVisible()//搜索历史可见

                val intent = Intent(this,ShopSearchDetailsActivity::class.java)
                intent.putExtra("search",pd)
                launcher.launch(intent)

                // The whole list is saved after each search, so the stored order matches the
                // screen.
                val json: String = Gson().toJson(binding.resultList.mutable)
                PrefsHelper.putString2("ShopHistoryList", json)
            }
            // Returning false leaves the action unconsumed, even after a search ran.
            false
        }
        //返回
        binding.searchImage.setOnClickListener{
            finish()
        }
        //点击搜索
        binding.cancelText.setOnClickListener {
            // Same steps as the keyboard search action above; a change to one should be made to
            // both.
            var pd = binding.searchInput.text.toString().trim() //获取搜索内容
            if (pd.isEmpty()){
                val hint = binding.searchInput.hint.toString().trim()
                if (hint=="请输入商品名称"){
                    return@setOnClickListener
                }
                pd=hint
            }
            //查询列表是否出现相同历史
            val index = binding.resultList.mutable.indexOf(pd)

            if (index != -1) {
                binding.resultList.mutable.removeAt(index)
                binding.resultList.adapter?.notifyItemRemoved(index)
            }
            if (binding.resultList.models?.size==10){
                binding.resultList.mutable.removeAt(9)
                binding.resultList.adapter?.notifyItemRemoved(9)
            }

            //增加数据
            binding.resultList.mutable.add(0,pd)//加入第0个
            binding.resultList.adapter?.notifyItemInserted(0)
            binding.historyLayout.setVisible()//搜索历史可见

            val intent = Intent(this,ShopSearchDetailsActivity::class.java)
            intent.putExtra("search",pd)
            launcher.launch(intent)

            val json: String = Gson().toJson(binding.resultList.mutable)
            PrefsHelper.putString2("ShopHistoryList", json)
        }
        //清除历史记录
        binding.clearImage.setOnClickListener {
            // Fresh models replace the list, and the stored empty string is read back as no
            // history on the next open.
            binding.resultList.models = mutableListOf<String>()
            PrefsHelper.putString2("ShopHistoryList","")
            binding.historyLayout.setGone()
        }
    }
    //流式布局参数
    private fun createLayoutManager(): FlexboxLayoutManager {
        // History entries flow left to right and wrap onto new rows.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP//多行
        layoutManager.justifyContent = JustifyContent.FLEX_START
        return layoutManager
    }

    /**
     * This is a property initializer, so the launcher is registered before the activity starts.
     * Both search paths and history taps launch through it.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == 1002) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        //获取焦点
        binding.searchInput.requestFocus()
        //光标置在文字末尾
        binding.searchInput.setSelection(binding.searchInput.text.length)
        // The keyboard is shown 100 ms after focus is requested. The call runs in lifecycleScope,
        // so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(100)
            this@ShopSearchActivity.showKeyboard()//软键盘拉起
        }
    }
}
