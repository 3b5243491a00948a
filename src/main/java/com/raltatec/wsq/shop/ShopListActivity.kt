/*
 * Turns two JSON lists from the intent into a tabbed pager of product list pages. Each category
 * becomes a tab, and the items whose parentId equals that category's categoryId are grouped into
 * that tab's page arguments. onSetup fills the shared companion fragments list first, then builds
 * the adapter, which copies those argument bundles once when it is created, so this order must
 * hold. The tab layout is bound to the pager only when at least one category was parsed, and the
 * tab matching the "index" extra is selected.
 */
package com.raltatec.wsq.shop

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcShopListBinding
import com.raltatec.wsq.entity.ShopListTypeEntity

class ShopListActivity: BaseVmVbActivity<AcShopListBinding>() {
    private val titles = mutableListOf<String>()
    companion object {
        val fragments = mutableListOf<Fragment>()
    }
    override fun onSetup(savedInstanceState: Bundle?) {
        val zm:String? = intent.getStringExtra("index")
        val categoryList:String? = intent.getStringExtra("titleList")
        val flList:String? = intent.getStringExtra("flList")
        // Categories and items share one entity type; an item is linked to its category only by
        // parentId matching categoryId.
        val lh:List<ShopListTypeEntity> = Gson().fromJson(categoryList,ShopListCategoryListToken().type)
        val lh2:List<ShopListTypeEntity> = Gson().fromJson(flList,ShopListItemListToken().type)
        // last matching category is selected, otherwise the first tab
        val index = lh.indexOfLast { it.categoryName==zm }.coerceAtLeast(0)
        // The companion list outlives any one activity, so clearing it first keeps pages from an
        // earlier onSetup out of the new adapter.
        fragments.clear()
        lh.forEach {
            titles.add(it.categoryName)
            val lh5 = mutableListOf<ShopListTypeEntity>()
            // This is a nested scan costing categories times items. An item whose parentId matches
            // no category is dropped, and categories with duplicate ids each get the same items.
            lh2.forEach { lh3 ->
                if (it.categoryId==lh3.parentId){
                    lh5.add(lh3);
                }
            }
            val fragment = ShopListSWFragment()
            val bundle = Bundle()
            // A page receives only its items as JSON under key xxk plus its categoryId; the
            // adapter reuses these bundles, not these fragment instances.
            bundle.putString("xxk", Gson().toJson(lh5))
            bundle.putInt("categoryId",it.categoryId)
            fragment.arguments = bundle
            fragments.add(fragment)
        }

        binding.viewPager.adapter = AdapterFragmentPager(this)
        binding.viewPager.offscreenPageLimit = 3
        // Swiping is off, so pages change only through the tab layout.
        binding.viewPager.isUserInputEnabled = false
        // With no categories the pager stays empty and no tab is selected.
        if (titles.size>0) {
            binding.tabLayout.setViewPager(binding.viewPager, titles)
            binding.tabLayout.setCurrentTab(index,false)
        }
        binding.backImage.setOnClickListener{
            finish()
        }
    }

    /**
     * Copies the page arguments from the shared companion list when built, so its item count
     * and pages follow what onSetup had put there at that moment.
     */
    class AdapterFragmentPager(fragmentActivity: FragmentActivity):
        FragmentStateAdapter(fragmentActivity) {
        private val pageArgs = fragments.map { it.arguments }
        override fun getItemCount(): Int {
            return pageArgs.size
        }
        override fun createFragment(position: Int): Fragment {
            // Each page gets a copy of the stored bundle, so it does not share one Bundle object
            // with the list; a null entry gives a page with no arguments.
            return ShopListSWFragment().apply { arguments = pageArgs[position]?.let { Bundle(it) } }
        }
    }
}
