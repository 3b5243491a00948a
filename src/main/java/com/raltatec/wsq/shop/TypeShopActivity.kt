/*
 * Shows a two-column, paged grid of shop goods whose title, request path and analytics page id all
 * follow the `lx` extra, and opens a goods detail screen on tap. onSetup loads the category tree
 * in the background, wires the grid and starts the first page load. showPopup opens a full-screen
 * filter with a price-range grid and a sub-category grid. Confirming writes the choices into
 * `shopsIntegralType` and `selectedCategoryId` and refreshes the page, so every later fetchPage
 * call sends them.
 */
package com.raltatec.wsq.shop

import com.raltatec.wsq.utils.ResponseParser
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.launch.activityExtra
import app.launch.launch
import com.bumptech.glide.Glide
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.google.gson.Gson
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcTypeShopBinding
import com.raltatec.wsq.databinding.DialogShopSelectBinding
import com.raltatec.wsq.databinding.ItemShopBinding
import com.raltatec.wsq.databinding.ItemShopSelectBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.entity.ShopEntity
import com.raltatec.wsq.entity.ShopListTypeEntity
import com.raltatec.wsq.utils.AppUtils
import com.raltatec.wsq.utils.CustomFullScreenPopup6
import com.raltatec.wsq.utils.dpToPx
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.lxj.xpopup.XPopup
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TypeShopActivity :BaseVmVbActivity<AcTypeShopBinding>() {
    /**
     * Read once from the launching intent and used for the title, for `apiPath` and for the page
     * id in both analytics events.
     */
    private val lx: String by activityExtra()

    /**
     * Parent categories, each holding its sub-categories in `list`. The sub-category objects are
     * reused as models by every popup, so their `checked` flags outlive a single popup.
     */
    private val categories = ArrayList<ShopListTypeEntity>()
    /**
     * Picks the parent whose sub-categories the popup offers. An index outside `categories` gives
     * an empty sub-category grid.
     */
    var categoryIndex = 0

    /**
     * Sent as `categoryId` with every page request. It stays 0 until a sub-category is confirmed
     * in the popup.
     */
    var selectedCategoryId = 0
    var shopsIntegralType = 0
    var apiPath = ""

    /**
     * The popup shows these labels, and the position chosen becomes `shopsIntegralType`: picking
     * "5001-10000" (position 2) sends 2, while position 0 ("全部") is the default.
     */
    val priceRanges = arrayOf("全部","0-5000","5001-10000","10001-20000","20001-30000","30000+")

    override fun onSetup(savedInstanceState: Bundle?) {
        binding.tvTitle.text = lx

        // Must be set before autoRefresh at the end of onSetup, because that first load calls
        // fetchPage, which reads `apiPath`.
        apiPath = when(lx){
            "我可兑"->{
                "/business/shop/listAvailableGoods"
            }
            "热兑榜"->{
                "/business/shop/getHotList"
            }
            else->{
                "/business/shop/getAllGoodsList"
            }
        }


        lifecycleScope.launch {

            val request = RxHttp.postJson("business/shop/list-goods-category")
                .toAwait(ResponseParser<List<ShopListTypeEntity>>(javaTypeOf<List<ShopListTypeEntity>>()))
            // If the request fails, the result is a failure instead of a crash, and `categories`
            // stays empty.
            val result = kotlin.runCatching {
                request.await()
            }

            if (result.isSuccess) {

                // The cast lets the parsed list be changed in place by removeAt.
                val list = result.getOrThrow() as MutableList<ShopListTypeEntity>
                // The first returned category is dropped before grouping, so it never appears
                // among the parents or sub-categories; an empty list is left as it is.
                if (list.isNotEmpty()) list.removeAt(0)

                // 分离父级分类和子分类
                val parentMenus = list.filter { it.parentId == 0 }
                // Grouping works on ids. A parent with categoryId 5 gets every item whose parentId
                // is 5, and a sub-category whose parent is not in the list is not attached
                // anywhere.
                val subMenus = list.filter { it.parentId != 0 }

                // 把子分类挂到对应的父级分类下
                parentMenus.forEach { topItem ->
                    topItem.list = subMenus.filter { sub ->
                        topItem.categoryId == sub.parentId
                    }.toList()
                }

                // Categories fill asynchronously, so until this runs the list is empty and
                // showPopup shows no sub-categories.
                categories.addAll(parentMenus)
            }

        }


        binding.ivBack.setOnClickListener {
            finish()
        }

        binding.tvFilter.setOnClickListener {
            showPopup()
        }

        binding.ivFilter.setOnClickListener {
            showPopup()
        }

        binding.rv.grid(2).divider {
            orientation = DividerOrientation.GRID
            setDivider(8, true)
            setColor(Color.parseColor("#fafafa"))
            includeVisible = true
        }.setup {
            addType<ShopContent>(R.layout.item_shop)

            onBind {
                val binding = getBinding<ItemShopBinding>()
                val model = getModel<ShopContent>()
                // Only the first comma-separated entry of `thumb` is loaded.
                Glide.with(context).load(model.thumb.split(",")[0]).into(binding.avatar)

                binding.priceText.text = model.goodsName
                binding.titleText.text = "${model.shopsIntegral}积分"
            }

            onClick(R.id.ll_item){

                val item = getModel<ShopContent>()

                try {
                    val json =  JSONObject()
                    // The page id follows `lx` with the same mapping as in onResume, so clicks and
                    // page entries are reported under the same id.
                    json.put("page_id",
                        when(lx){
                            "热兑榜"->"P25004"
                            "我可兑"->"P25003"
                            else->"P40010"
                        }
                    )
                    json.put("goods_type","${item.goodsType}")
                    json.put("goods_id","${item.goodsId}")
                    AppUtils.reportEvent(json,"click_shop_goods_btn")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The whole item is passed to the detail screen as a JSON string under the "sc"
                // key.
                ShopItemDetailsActivity::class.java.launch(
                    this@TypeShopActivity,
                    null,
                    "sc" to Gson().toJson(item)
                )
            }

        }

        binding.page.onRefresh {
            lifecycleScope.launch {

                // `index` is the page layout's current page number, which refresh resets and
                // load-more advances.
                val entity = fetchPage(index)

                if(entity != null){
                    addData(entity.content) {
                        // This tells the layout whether more pages follow. For example, index 2
                        // with totalPages 3 allows another load, while index 3 stops it.
                        this@onRefresh.index < entity.totalPages
                    }
                }
                // finish runs even when the request failed, so the refresh or load-more state
                // always ends (as failed when it did).
                this@onRefresh.finish(entity != null)

            }
        }.autoRefresh()
    }
    /**
     * The event is sent on every resume, including when the user returns from the detail screen,
     * and not only on first entry.
     */
    override fun onResume() {
        super.onResume()

        try {
            val json = JSONObject()
            json.put("page_id", when(lx){
                "我可兑"->"P25003"
                "热兑榜"->"P25004"
                else->"P40010"
            })
            AppUtils.reportEvent(json, "enter_page")
        } catch (e:JSONException) {
            e.printStackTrace()
        }
    }




    /**
     * The request sends a fixed page size of 10, the current filters, and sort values fixed at 0.
     * tryAwait yields null when the request or its parsing fails, and onRefresh treats that as a
     * failed load.
     */
    private suspend fun fetchPage(page: Int): ShopEntity? {
        val client = RxHttp.postJson(apiPath.toString())
            .add("page", page)
            .add("size", 10)
            .add("categoryId", selectedCategoryId)
            .add("shopsIntegralType", shopsIntegralType)
            .add("sortType", 0)
            .add("sortRule", 0)
            .toAwait(ResponseParser<ShopEntity>(ShopEntity::class.java))
        return client.tryAwait()
    }

    private fun showPopup() {

        // The shared sub-category objects may still be flagged from an earlier popup. They are
        // cleared here so that the only checked item is the one restored from `selectedCategoryId`
        // further down.
        categories.forEach {
            it.list.forEach {
                if(it.checked){
                    it.checked = false
                }
            }
        }

        val popupView = XPopup.Builder(this)
            .animationDuration(0)
            .asCustom(CustomFullScreenPopup6(this@TypeShopActivity))
            .show()


        // Binding requires the popup's content view to contain the views of the shop-select dialog
        // layout.
        val dialogBinding = DialogShopSelectBinding.bind(popupView.getPopupImplView())

        dialogBinding.ivClose.setOnClickListener {

            popupView.dismiss()
        }

        // The price models are rebuilt unchecked on every popup. Their selection comes back only
        // through the setChecked call at the end.
        val all = ArrayList<ShopListTypeEntity>()
        priceRanges.forEach {
            all.add(
                ShopListTypeEntity(0, it, "", 0, "", ArrayList())
            )
        }

        dialogBinding.viewOutside.setOnClickListener {

            popupView.dismiss()
        }
        dialogBinding.rv.grid(3).divider {
            orientation = DividerOrientation.GRID
            setDivider(8,true)
            setColor(Color.parseColor("#ffffff"))
        }.setup {

            addType<ShopListTypeEntity>(R.layout.item_shop_select)

            // Storing the flag on the model and rebinding makes onBind redraw the chip in its
            // checked or unchecked style.
            onChecked { position, checked, allChecked ->
                getModel<ShopListTypeEntity>(position).checked = checked
                notifyItemChanged(position)
            }

            onBind {
                val binding = getBinding<ItemShopSelectBinding>()
                val item = getModel<ShopListTypeEntity>()

                binding.valueText.setText(item.categoryName)

                if(item.checked){
                    binding.valueText.setBackground(
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#FEECEB"))
                            .setStrokeColor(Color.parseColor("#F0473B"))
                            .setStrokeWidth(dpToPx(1)) // Sets the stroke width to 1dp
                            .setCornersRadius(dpToPx(18))
                            .build()
                    )
                    binding.valueText.setTextColor(Color.parseColor("#F0473B"))
                }else{
                    binding.valueText.setBackground(
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#F7F7F7"))
                            .setCornersRadius(dpToPx(18))
                            .build()
                    )
                    binding.valueText.setTextColor(Color.parseColor("#333333"))
                }
            }

            // 处理项目点击事件
            onClick(R.id.value_text) {
                val entity = getModel<ShopListTypeEntity>()
                // Tapping toggles the item. With singleMode on, checking one chip unchecks the
                // chip that was checked before.
                setChecked(layoutPosition,!entity.checked)
            }

        }.models = all





        dialogBinding.rv1.grid(3).divider {
            orientation = DividerOrientation.GRID
            setDivider(8,true)
            setColor(Color.parseColor("#ffffff"))
        }.setup {
            addType<ShopListTypeEntity>(R.layout.item_shop_select)

            onChecked { position, checked, allChecked ->
                getModel<ShopListTypeEntity>(position).checked = checked
                notifyItemChanged(position)
            }

            onBind {
                val binding = getBinding<ItemShopSelectBinding>()
                val item = getModel<ShopListTypeEntity>()

                binding.valueText.setText(item.categoryName)

                if(item.checked){
                    binding.valueText.setBackground(
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#FEECEB"))
                            .setStrokeColor(Color.parseColor("#F0473B"))
                            .setStrokeWidth(dpToPx(1)) // Sets the stroke width to 1dp
                            .setCornersRadius(dpToPx(18))
                            .build()
                    )
                    binding.valueText.setTextColor(Color.parseColor("#F0473B"))
                }else{
                    binding.valueText.setBackground(
                        DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor("#F7F7F7"))
                            .setCornersRadius(dpToPx(18))
                            .build()
                    )
                    binding.valueText.setTextColor(Color.parseColor("#333333"))
                }
            }

            // 处理项目点击事件
            onClick(R.id.value_text) {
                val entity = getModel<ShopListTypeEntity>()
                setChecked(layoutPosition,!entity.checked)
            }
        }.models = categories.getOrNull(categoryIndex)?.list.orEmpty()



        // Each grid allows at most one choice, so the confirm handler only ever reads the first
        // checked entry.
        dialogBinding.rv.bindingAdapter.singleMode = true
        dialogBinding.rv1.bindingAdapter.singleMode = true


        dialogBinding.tvReset.setOnClickListener {
            // Resetting only clears the chips. The filters used for loading stay unchanged until
            // confirm is pressed.
            dialogBinding.rv.bindingAdapter.checkedAll(false)
            dialogBinding.rv1.bindingAdapter.checkedAll(false)
        }

        dialogBinding.tvConfirm.setOnClickListener {

            val array = dialogBinding.rv.bindingAdapter.checkedPosition

            // With no sub-category checked, the category filter goes back to 0.
            val array2 = dialogBinding.rv1.bindingAdapter.getCheckedModels<ShopListTypeEntity>()
            selectedCategoryId = if(array2.isNotEmpty()){
                (array2[0] as ShopListTypeEntity).categoryId
            }else{
                0
            }

            // The checked position itself is the value sent: position 3 gives shopsIntegralType 3,
            // and no selection gives 0.
            shopsIntegralType = if(array.isNotEmpty()){
                (array[0] as Number).toInt()
            }else{
                0
            }

            // Refreshing reloads from the first page with the new filters, and the filter values
            // are written before this call so the reload uses them.
            binding.page.refresh()

            popupView.dismiss()
        }


        // The visibility of `tv1` follows whether the chosen parent has any sub-categories.
        dialogBinding.tv1.visibility = if(categories.getOrNull(categoryIndex)?.list.orEmpty().isNotEmpty()){
                    View.VISIBLE
                }else{
                    View.GONE
            }



        // Restores the confirmed sub-category. When `selectedCategoryId` is 0, an item is checked
        // only if one has categoryId 0.
        dialogBinding.rv1.models?.forEachIndexed { index, shopListTypeEntity ->

            if((shopListTypeEntity as ShopListTypeEntity).categoryId == selectedCategoryId){
                dialogBinding.rv1.bindingAdapter.setChecked(index, true)
            }
        }

        // With the default 0, the first price range is shown as checked.
        dialogBinding.rv.bindingAdapter.setChecked(shopsIntegralType, true)
    }

}
