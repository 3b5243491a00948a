/*
 * Shows a list of ShopContent as cards followed by one trailing STLView, using view type 0 for
 * goods and 1 for the trailing card. setData replaces the whole list and redraws every row.
 * Tapping a card serialises its item to JSON with Gson and opens the details screen with it under
 * the key sc.
 */
package com.raltatec.wsq.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.launch.launch
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.raltatec.wsq.databinding.TestHolderItemViewBinding
import com.raltatec.wsq.entity.ShopContent
import com.raltatec.wsq.shop.ShopItemDetailsActivity

/**
 * The discount goods strip of the shop tab: one card per goods, opening its details, and an
 * [STLView] after the last one.
 */
class TestAdapter(private val activity: AppCompatActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val list = mutableListOf<ShopContent>()

    class GoodsHolder(val binding: TestHolderItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    class MoreHolder(view: STLView) : RecyclerView.ViewHolder(view)

    fun setData(list: List<ShopContent>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * An empty list shows nothing, not even the trailing card. Three goods give four rows, the
     * fourth being the STLView.
     */
    override fun getItemCount(): Int = if (list.isEmpty()) 0 else list.size + 1

    override fun getItemViewType(position: Int): Int = if (position < list.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            GoodsHolder(TestHolderItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            MoreHolder(STLView(parent.context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is GoodsHolder) return
        val item = list[position]
        // thumb holds comma-separated addresses, and only the first is loaded; text without a
        // comma is used whole.
        Glide.with(activity).load(item.thumb.split(",")[0]).into(holder.binding.icon)
        holder.binding.tvContent.text = item.goodsName
        holder.binding.tvPrice.text = "${item.shopsIntegral}积分"
        holder.itemView.setOnClickListener {
            launch<ShopItemDetailsActivity>(activity, "sc" to Gson().toJson(item))
        }
    }
}
