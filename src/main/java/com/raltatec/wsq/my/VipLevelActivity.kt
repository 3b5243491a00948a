/*
 * Shows membership tiers as a swipeable banner of four level cards above three grids that together
 * hold seventeen perks. onSetup builds the perk entries from the paired icon and name lists and
 * wires up the banner and the grids. It then moves the banner to the page that matches the credit
 * extra. Every page change runs updateForPage, which recolours the header, swaps the level icon,
 * clears the perk flags and relights them through selectEntriesFor, and then reassigns the three
 * sublists. ImageAdapter draws each banner card from the same credit value and shows progress
 * toward that page's target.
 */
package com.raltatec.wsq.my

import android.annotation.SuppressLint
import com.drake.spannable.addSpan
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.drake.spannable.span.CenterImageSpan
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcVipLevelBinding
import com.raltatec.wsq.databinding.ItemVipLevelBinding
import com.raltatec.wsq.utils.dpToPx
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import app.launch.activityExtra
import app.launch.launch
import com.drake.spannable.addSpan

class VipLevelActivity : BaseVmVbActivity<AcVipLevelBinding>() {
    /**
     * Credit value read from the launch extra. It may be null, and it is shared by the banner
     * adapter and by the choice of starting page.
     */
    val xyfInt: Int? by activityExtra<Int>()

    // 初始化列表
    private val entries = mutableListOf<VipLevelEntity>()
    // 17个特性图标资源（与特性名称一一对应）
    private val levelIconIds = listOf(R.mipmap.ic_xz_dq_signup, R.mipmap.ic_xz_xt_daily, R.mipmap.ic_xz_xt_clientproject,R.mipmap.ic_xz_xt_designarea, R.mipmap.ic_xz_xt_esp, R.mipmap.ic_xz_xt_mentalwell, R.mipmap.ic_xz_xt_mtboxcontribute, R.mipmap.ic_xz_xt_noaml, R.mipmap.ic_xz_xt_discount, R.mipmap.ic_xz_xt_reward, R.mipmap.ic_xz_xt_designevents, R.mipmap.ic_xz_xt_team_inv, R.mipmap.ic_xz_xt_news, R.mipmap.ic_xz_xt_chart, R.mipmap.ic_xz_xt_coupon, R.mipmap.ic_xz_xt_vipstore, R.mipmap.ic_xz_xt_specialty_medal)
    // 17个特性名称
    private val levelNames = listOf(
        "每日答题任务",
        "客户项目任务",
        "品牌圈任务",
        "特殊奖励任务",
        "产品测评任务",
        "心理测试",
        "会员专栏/投稿",
        "普通商品",
        "打折商品",
        "高额奖励任务\n优先推送",
        "品牌活动\n优先邀请",
        "项目任务\n额外奖励",
        "行业资讯\n原创市场报告",
        "会员数据\n年报",
        "限时红包\n/提现",
        "专属快速\n客服服务",
        "特殊徽章"
    )

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onSetup(savedInstanceState: Bundle?) {
        // The status bar is made transparent and content is drawn beneath it, so the gradient
        // header fills the top of the screen; init comes last so the settings take effect.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.fitsSystemWindows(false)
        immersionBar.transparentStatusBar()
        immersionBar.init()
        var xyfInt2 = xyfInt
        // Pairs icons and names by index. Both lists hold 17 items, and the sublist bounds 0..17
        // and the lit index sets depend on that count; this runs once per onSetup, so the entries
        // are not duplicated.
        for (i in levelIconIds.indices) {
            entries.add(VipLevelEntity(levelIconIds[i], levelNames[i], false))
        }
        // The banner items 1 to 4 are data values. The adapter picks a card style with data-1 and
        // the progress settings with the position, so page 0 carries data 1 and uses style index
        // 0.
        binding.banner.setAdapter(ImageAdapter(xyfInt2,this, listOf(1, 2, 3, 4)), false).addOnPageChangeListener(object :
            OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Any page selection goes through updateForPage, so the header, the icon and the
                // perk flags always follow the visible card.
                updateForPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }).addBannerLifecycleObserver(this)
        binding.banner.setBannerGalleryEffect(8, 8, 8, 1f)

        binding.ivBack.setOnClickListener { finish() }

        // The seventeen entries are split across three grids: indices 0..6, 7..8 and 9..16. Each
        // grid has four columns and does not scroll, so the screen scrolls as a whole, and the
        // transparent divider colour only adds spacing between cells.
        binding.rv1.grid(4, scrollEnabled = false).divider {
            orientation = DividerOrientation.GRID
            setDivider(10, true)
            setColor(Color.parseColor("#00fafafa"))
        }.setup {
            addType<VipLevelEntity>(R.layout.item_vip_level)

            onBind {
                val model = getModel<VipLevelEntity>()
                val binding = getBinding<ItemVipLevelBinding>()
                binding.vipIcon.setBackgroundResource(model.i)
                binding.levelText.text = model.t
                // Perks that the current tier does not include are drawn at half opacity.
                binding.contentLayout.alpha = if (model.isC) 1f else 0.5f
            }
        }.models = entries.subList(0, 7)

        binding.rv2.grid(4, scrollEnabled = false).divider {
            orientation = DividerOrientation.GRID
            setDivider(10, true)
            setColor(Color.parseColor("#00fafafa"))
        }.setup {
            addType<VipLevelEntity>(R.layout.item_vip_level)
            onBind {
                val model = getModel<VipLevelEntity>()
                val binding = getBinding<ItemVipLevelBinding>()
                binding.vipIcon.setBackgroundResource(model.i)
                binding.levelText.text = model.t
                binding.contentLayout.alpha = if (model.isC) 1f else 0.5f
            }
        }.models = entries.subList(7, 9)

        binding.rv3.grid(4, scrollEnabled = false).divider {
            setDivider(10, true)
            setColor(Color.parseColor("#00fafafa"))
        }.setup {
            addType<VipLevelEntity>(R.layout.item_vip_level)
            onBind {
                val model = getModel<VipLevelEntity>()
                val rb = getBinding<ItemVipLevelBinding>()
                rb.vipIcon.setBackgroundResource(model.i)
                rb.levelText.text = model.t
                rb.contentLayout.alpha = if (model.isC) 1f else 0.5f
                // 第3项（index=2）按当前页显示倍率标签
                if (layoutPosition == 2) {
                    // The banner page is read when the cell is bound, so the multiplier tag only
                    // changes when rv3 is rebound. updateForPage causes that rebind by reassigning
                    // the models, and position 2 here is entries[11].
                    val currentPage = this@VipLevelActivity.binding.banner.currentItem
                    when (currentPage) {
                        2 -> { rb.descText.setVisible(); rb.descText.text = "1.1倍"; rb.descText.setTextColor(Color.parseColor("#956922"))} // page=2：1.1倍
                        3 -> { rb.descText.setVisible(); rb.descText.text = "1.3倍"; rb.descText.setTextColor(Color.parseColor("#140B40"))}   // page=3：1.3倍
                        else -> rb.descText.setGone() // 其他页隐藏
                    }
                } else {
                    // The tag is hidden on every other cell so that a reused cell never keeps a
                    // tag from an earlier bind.
                    rb.descText.setGone() // 其他项隐藏
                }
            }
        }.models = entries.subList(9,17)

        var i = xyfInt
        // Converts the credit value to a starting page. For example, 420 falls in 350..499 and
        // opens page 1; 600 and above, and a null extra, match none of the ranges and open page 3.
        if(i in 0..349 ){
            binding.banner.setCurrentItem(0, false)
        }else if(i in 350..499){
            binding.banner.setCurrentItem(1, false)
        }else  if(i in 500..599){
            binding.banner.setCurrentItem(2, false)
        }else{
            binding.banner.setCurrentItem(3, false)

        }

        // Applied directly so the header and the perk flags match the starting page without
        // waiting for a page-change callback.
        updateForPage(binding.banner.currentItem)
    }

    /**
     * Only sets flags to true, so the caller must clear them first. A page outside 0..3 has no
     * entry in the map and lights nothing.
     */
    private fun selectEntriesFor(page: Int) {
        // 各页点亮的权益下标
        val indices = mapOf(
            0 to setOf(0, 1, 2,12,13,15), // 注册用户
            1 to setOf(0, 1, 2,4,5,7,8,12,13,14,15),  // V2用户
            2 to setOf(0, 1, 2,3,4,5,7,8,9,10,11,12,13,14,15,16),  // V3用户
            3 to (0..16).toSet()                   // V4用户（全开）
        )
        indices[page]?.forEach { idx -> entries[idx].isC = true }
    }

    /**
     * isC is mutable, and the three grids show it through sublists of the same entries list, so a
     * change to one entry appears wherever that entry is shown.
     */
    data class VipLevelEntity(
        val i: Int, // 图标id
        val t: String, // 标题
        var isC: Boolean // 是否选中
    )


    @SuppressLint("SetTextI18n", "CheckResult")
    private fun updateForPage(page: Int) {
        // 1. 渐变色列表
        val gradients = listOf(
            intArrayOf(Color.parseColor("#E4ECED"), Color.parseColor("#589DAF")), // 注册
            intArrayOf(Color.parseColor("#CFF0F1"), Color.parseColor("#3EBEC9")), // V2
            intArrayOf(Color.parseColor("#EBE0C0"), Color.parseColor("#956922")), // V3
            intArrayOf(Color.parseColor("#CBD3F1"), Color.parseColor("#140B40"))  // V4
        )
        // 2. 等级图标列表（与渐变一一对应）
        val levelIcons = listOf(
            R.mipmap.ic_vip_level_xz, // 注册用户图标
            R.mipmap.ic_vip_level_v2, // V2用户图标
            R.mipmap.ic_vip_level_v3, // V3用户图标
            R.mipmap.ic_vip_level_v4  // V4用户图标
        )
        // 3. 安全取样（越界兜底）
        val (gradientColors, levelIcon) = if (page in 0..gradients.lastIndex) {
            // Pages outside 0..3 fall back to the registered-user gradient and icon.
            Pair(gradients[page], levelIcons[page])
        } else {
            Pair(gradients[0], levelIcons[0])
        }
        // 4. 设置背景
        binding.bgHeader.background =
            DrawableCreator.Builder()
                .setGradientAngle(270) // 渐变角度
                .setGradientColor(gradientColors[0], gradientColors[1]) // 渐变起始色、结束色
                .setCornersRadius(0f) // 圆角
                .build()

        // 替换等级图标
        binding.ivLevel.setBackgroundResource(levelIcon)

        /**
         * Clears every flag before lighting the new page's set; without this, perks from a
         * previous page would stay lit.
         */
        entries.forEach { it.isC = false }
        selectEntriesFor(page)
        /**
         * The sublists are views of entries. Assigning them again makes the grids rebind with the
         * new flags and makes rv3 redraw its multiplier tag.
         */
        binding.rv1.models = entries.subList(0, 7)
        binding.rv2.models = entries.subList(7, 9)
        binding.rv3.models = entries.subList(9, 17)
    }


    /**
     * Banner adapter. It takes the credit value as i, and each item's data value selects the card
     * style.
     */
    class ImageAdapter(
        val i: Int?,
        val context: Context,
        s: List<Int>
    ) :
        BannerAdapter<Int, ImageAdapter.MyViewHolder>(s) {
        // 格式：page -> 等级标签图标列表 + 进度文本背景色 + 进度条颜色
        private val levelStyles = arrayOf(
            Triple(listOf(R.mipmap.ic_xz_badge_c_xz, R.mipmap.ic_xz_lx_xz, R.mipmap.ic_xz_buf_xz), "#10185D65", R.drawable.bg_progress_green), // 注册
            Triple(listOf(R.mipmap.ic_xz_badge_c_v2, R.mipmap.ic_xz_lx_v2, R.mipmap.ic_xz_buf_v2), "#1014C0C8", R.drawable.bg_progress_blue), // V2
            Triple(listOf(R.mipmap.ic_xz_badge_c_v3, R.mipmap.ic_xz_lx_v3, R.mipmap.ic_xz_buf_v3), "#10F6D432", R.drawable.bg_progress_orange), // V3
            Triple(listOf(R.mipmap.ic_xz_badge_c_v4, R.mipmap.ic_xz_lx_v4, R.mipmap.ic_xz_buf_v4), "#103811C0", R.drawable.bg_progress_purple)  // V4
        )

        /**
         * Holds the views of the xy_vip_level card, looked up once when the holder is created.
         */
        class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val badge3: ImageView =view.findViewById(R.id.ivTag3)
            val badge1: ImageView =view.findViewById(R.id.ivTagNoe)
            val badge2: ImageView =view.findViewById(R.id.ivTag2)

            val statusText: TextView =view.findViewById(R.id.tvProgressStatus)
            val distanceText: TextView =view.findViewById(R.id.tvDistance)
            val creditText: TextView   =view.findViewById(R.id.tvCredit)
            val detailText: TextView   =view.findViewById(R.id.tvProgressDetail)
            val progressBar: ProgressBar =view.findViewById(R.id.progress_bar)
        }

        @SuppressLint("CheckResult", "ResourceAsColor")
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.xy_vip_level, parent, false)
            return MyViewHolder(view)
        }

        /**
         * Style arrays are indexed with data-1 and progress settings with the page position, so
         * both must stay in step with the 1 to 4 item list.
         */
        @SuppressLint("CheckResult", "ResourceAsColor", "SetTextI18n")
        override fun onBindView(holder: MyViewHolder, data: Int, position: Int, size: Int) {
            // 1. 取当前page的样式（图标列表 + 进度色）
            val (badgeIcons, progressTextBgColor, progressDrawable) = levelStyles[data-1]

            // 2. 设置图标
            holder?.badge1?.setBackgroundResource(badgeIcons[0])
            holder?.badge2?.setBackgroundResource(badgeIcons[1])
            holder?.badge3?.setBackgroundResource(badgeIcons[2])

            // 3. 设置进度文本样式
            holder?.statusText?.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(progressTextBgColor))
                .setCornersRadius(0f,dpToPx(12).toFloat(),dpToPx(20).toFloat(),0f)
                .build()

            // 4. 设置进度条颜色
            holder?.progressBar?.progressDrawable = ContextCompat.getDrawable(context, progressDrawable)

            // 5. 公共文本填充
            holder?.creditText?.text = "当前信用值$i"
            // Tapping the detail text opens XyfActivity.
            holder?.detailText?.setOnClickListener { launch(XyfActivity::class.java, context, null) }

            // 6. 进度条计算
            i?.let { credit ->
                // 等级配置
                data class LevelConfig(
                    val position: Int,          // banner 页索引
                    val target: Int,
                    val levelName: String,
                    val currentRange: IntRange,
                    val threshold: Int
                )

                // For each banner position this sets the credit target, the name of the next
                // level, the range that counts as the current tier, and a threshold.
                val levelConfig = listOf(
                    LevelConfig( 0, 350, "V2", 0..349, 350),
                    LevelConfig( 1, 500, "V3", 350..499, 500),
                    LevelConfig( 2, 600, "V4", 500..599, 600),
                    LevelConfig( 3, 950, "满级", 600..950, 950),

                )

                // A position with no config skips progress entirely, and a null credit skips the
                // whole block, so the status, distance and progress bar are left as the layout
                // sets them.
                val config = levelConfig.find { it.position == position }

                config?.let { cfg ->
                    // 设置进度
                    val progress = (credit.toDouble() / cfg.target.toDouble() * 100).toInt()
                    // Progress is a percentage of the target, truncated to a whole number. For
                    // example, credit 420 on page 1 gives 420 / 500 × 100 = 84.
                    holder?.progressBar?.progress = progress

                    // 设置距离文案（富文本）
                    val distanceContent = "距离${cfg.levelName}还差${cfg.target - credit}信用值".addSpan("img",
                        CenterImageSpan(context, R.mipmap.ic_xz_ipd)
                            .setDrawableSize(dpToPx(11), dpToPx(12))
                    )
                    // The distance line is built from the target minus the credit, so 420 on page
                    // 1 reads 80 short of V3. An icon span follows the text.
                    holder?.distanceText?.text = distanceContent

                    // 设置状态 + 控制显隐
                    val isInThreshold = credit >= cfg.target
                    // The range test and the target test are separate, so a credit can be inside
                    // the range and still below the target.
                    val isInRange = credit in cfg.currentRange

                    // For example, credit 420 on page 0 meets the target of 350, so the card shows
                    // achieved and hides both the bar and the distance line.
                    if (isInThreshold) {
                        // 达到目标值，显示已达成
                        holder?.statusText?.text = "已达成"
                        holder?.progressBar?.setGone()
                        holder?.distanceText?.setGone()
                    } else {
                        // 根据进度设置状态
                        when {
                            // For example, credit 420 on page 1 lies in 350..499 and shows the
                            // current-level label, while on page 2 it is below 500..599 and shows
                            // not yet reached.
                            isInRange -> holder?.statusText?.text = "当前等级"
                            credit > cfg.currentRange.last -> holder?.statusText?.text = "尚未达到"
                            credit < cfg.currentRange.first -> holder?.statusText?.text = "尚未达到"
                            else -> holder?.statusText?.text = "尚未达到"
                        }
                    }
                }
            }
        }
    }
}
