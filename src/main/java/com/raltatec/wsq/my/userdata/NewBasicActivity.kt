/*
 * Runs an 18-page ViewPager2 questionnaire that gathers a user's basic profile one step at a time.
 * On setup it reads the shared user info, jumps straight to the first page whose field is still
 * empty, and paints a four-segment progress bar from the page index. Moving forward, by the next
 * button or by swiping, is gated by per-page checks on BasicVM LiveData values. A page that passes
 * when left launches nextFStep for its index, and pressing the button on the last page launches
 * saveAndReload. currentPage holds the last settled page and is shared by the setup code, the page
 * callback and the validator.
 */
package com.raltatec.wsq.my.userdata

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.drake.logcat.LogCat
import com.noober.background.drawable.DrawableCreator
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcNewBasicBinding
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment1
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment10
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment11
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment12
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment13
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment14
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment15
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment16
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment17
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment18
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment2
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment3
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment4
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment5
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment6
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment7
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment8
import com.raltatec.wsq.my.userdata.basicfragment.BasicFragment9
import com.raltatec.wsq.my.userdata.basicfragment.BasicVM
import com.raltatec.wsq.utils.DepthPageTransformer
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.dpToPx
import kotlinx.coroutines.launch

/**
 * The binding supplies every view touched here: back, viewPager, imgUp, tvTitle, tvNext and the
 * four progress segments.
 */
class NewBasicActivity : BaseVmVbActivity<AcNewBasicBinding>() {

    /**
     * Activity-scoped BasicVM whose LiveData fields hold the answers being checked. The pairing of
     * page index to field is set only by the when branches in the next-button handler and in
     * validateAndGoNext, so both must change together.
     */
    internal val viewModel by viewModels<BasicVM>()

    /**
     * Last page the pager settled on. onPageSelected compares it with the new position to tell
     * forward moves from backward ones, so any page change that bypasses the callback, like the
     * setup jump, must set it by hand.
     */
    private var currentPage = 0
    /**
     * Drawable for reached progress segments: a gradient at angle 0 between two blues with 5dp
     * corners. One instance is assigned to up to four views at once.
     */
    private val selectedBackground = DrawableCreator.Builder()
        .setGradientAngle(0)
        .setGradientColor(
            Color.parseColor("#2A74FE"),  
            Color.parseColor("#54ACFF")   
        )
        .setCornersRadius(5.dpToPx())
        .build()

    /**
     * Grey fill for segments not yet reached, with the same 5dp corners so both states share a
     * shape.
     */
    private val unselectedBackground = DrawableCreator.Builder()
        .setSolidColor(Color.parseColor("#E8E8E8")) 
        .setCornersRadius(5.dpToPx())
        .build()


     /**
      * Toolbar titles indexed by page position. onPageSelected reads titles[currentPage], so the
      * array needs one entry per adapter page (18 here) or the lookup throws, and its last index
      * decides when the next button reads as submit.
      */
     val titles = arrayOf(
        "出生年月",
        "姓名",
        "籍贯",
        "当前所在地",
        "最高学历",
        "婚姻状况",
        "家庭人数",
        "孩子人数",
        "家庭成员",
        "家庭年收入",
        "行业",
        "职业类别",
        "职位类型",
        "职位名称",
        "房产",
        "汽车",
        "宠物",
        "宠物",
    )
    /**
     * Order matters here: the adapter is set before setCurrentItem so the jump takes effect, and
     * the page callback is registered only after the jump, so the starting position triggers
     * neither validation nor nextFStep.
     */
    override fun onSetup(savedInstanceState: Bundle?) {

        // Null when no user info has been published, in which case none of the branches below run
        // and the pager stays on page 0.
        val userInfo =
            SharedLiveData.instance.userInfo.value?.userInfo

        viewModel.loadUserInfoPage()
        binding.back.setOnClickListener { finish() }

        //这里需要判断
        // 1.userinfo里面的所有用户信息，缺少什么就返回到第几页也可
        binding.viewPager.apply {
            setPageTransformer(DepthPageTransformer())
            adapter = Adapter(this@NewBasicActivity)
            // ViewPager2 keeps pages within 16 positions of the current one created, so with 18
            // pages nearly every fragment stays alive while the user moves back and forth.
            offscreenPageLimit = 16
        }
        // Tests fields in a fixed order and jumps, without animation, to the page of the first one
        // found empty; later empty fields are reached only by paging forward. Example: sex 1,
        // birth filled, lastname and name both empty, jg empty gives page 2, because the name test
        // comes before jg.
        if(userInfo!=null){
            // A sex value of 2 overrides every other test and keeps the user on page 0; any other
            // value falls through to the field tests.
            if(userInfo.sex==2){
                //性别为2时返回第一页
                binding.viewPager.setCurrentItem(0, false)
                // Copied by hand because no page callback is registered yet, so nothing else
                // records this jump; each branch below repeats this step for the same reason.
                currentPage=binding.viewPager.currentItem
            } else
            if (userInfo.birth.isNullOrEmpty()){
                //如果没有生日返回第二页
                binding.viewPager.setCurrentItem(1, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.lastname.isNullOrEmpty() && userInfo.name.isNullOrEmpty()){
                //如果没有姓名返回第三页
                binding.viewPager.setCurrentItem(2, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.jg.isNullOrEmpty()){
                //如果没有籍贯返回第四页
                binding.viewPager.setCurrentItem(3, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.currentLocation.isNullOrEmpty()){
                //如果没有当前所在地返回第五页
                binding.viewPager.setCurrentItem(4, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.education.isNullOrEmpty()){
                //如果没有最高学历返回第六页
                binding.viewPager.setCurrentItem(5, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.marriage.isNullOrEmpty()){
                //如果没有婚姻状况返回第七页
                binding.viewPager.setCurrentItem(6, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.familyNumber.isNullOrEmpty()){
                //如果没有家庭人数返回第八页
                binding.viewPager.setCurrentItem(7, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.childrenNumber.isNullOrEmpty()){
                //如果没有孩子人数返回第九页
                binding.viewPager.setCurrentItem(8, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.familyMember.isNullOrEmpty()){
                //如果没有家庭成员返回第十页
                binding.viewPager.setCurrentItem(9, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.householdYearIncome.isNullOrEmpty()){
                //如果没有家庭年收入返回第十一页
                binding.viewPager.setCurrentItem(10, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.industry.isNullOrEmpty()){
                //如果没有行业返回第十二页
                binding.viewPager.setCurrentItem(11, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.occupationCategory.isNullOrEmpty()){
                //如果没有职业类别返回第十三页
                binding.viewPager.setCurrentItem(12, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.positionType.isNullOrEmpty()){
                //如果没有职位类型返回第十四页
                binding.viewPager.setCurrentItem(13, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.positionTitle.isNullOrEmpty()){
                //如果没有职位名称返回第十五页
                binding.viewPager.setCurrentItem(14, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.isHouse.isNullOrEmpty()){
                //如果没有房产返回第十六页
                binding.viewPager.setCurrentItem(15, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.isCar.isNullOrEmpty()){
                //如果没有汽车返回第十七页
                binding.viewPager.setCurrentItem(16, false)
                currentPage=binding.viewPager.currentItem
            }else
            if (userInfo.isPet.isNullOrEmpty()){
                //如果没有宠物返回第十八页
                binding.viewPager.setCurrentItem(17, false)
                currentPage=binding.viewPager.currentItem
            }
        }

        // Paints the bar for the starting page, since no onPageSelected fires for it. Pages 0 to 5
        // light one segment, 6 to 10 two, 11 to 14 three, 15 to 17 four; for example a jump to
        // page 9 lights segments 1 and 2.
        when (binding.viewPager.currentItem) {
            0, 1, 2, 3, 4, 5 -> updateProgressBackgrounds(1)
            6, 7, 8, 9, 10 -> updateProgressBackgrounds(2)
            11, 12, 13, 14 -> updateProgressBackgrounds(3)
            15, 16, 17 -> updateProgressBackgrounds(4)
        }

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                LogCat.d("onPageSelected:" + currentPage + "-----"  + position)

                // Only forward moves are checked, and only the page being left, even if the pager
                // skipped several pages at once; moving back never checks. A next-button press
                // arrives here after its own check has passed, so that page is checked twice.
                if (currentPage < position) {
                    // 向后翻页时验证离开的那一页
                    validateAndGoNext(currentPage)
                }

                // Reads the pager instead of position: if validateAndGoNext has just sent the
                // pager back, currentItem already holds that page, so currentPage and the toolbar
                // follow the redirect.
                currentPage = binding.viewPager.currentItem
                // INVISIBLE keeps the arrow's space in the layout, unlike GONE, so the toolbar
                // does not shift on page 0.
                binding.imgUp.visibility = if (currentPage == 0) View.INVISIBLE else View.VISIBLE
                binding.tvTitle.text = titles[currentPage]
                // Only the last index, titles.size - 1 = 17, labels the button as submit; every
                // other page shows next.
                if (currentPage==titles.size-1){
                    binding.tvNext.text = "提交"
                }else{
                    binding.tvNext.text = "下一步"
                }

                // 根据当前页面索引更新进度条状态
                when (binding.viewPager.currentItem) {
                    // Same page-to-stage mapping as at setup, reapplied after every settled page
                    // change in either direction.
                    0, 1, 2, 3, 4, 5 -> updateProgressBackgrounds(1)
                    6, 7, 8, 9, 10 -> updateProgressBackgrounds(2)
                    11, 12, 13, 14 -> updateProgressBackgrounds(3)
                    15, 16, 17 -> updateProgressBackgrounds(4)
                }
            }
        })
        // Checks the visible page before moving; a failure shows a toast and returns without
        // touching the pager. Pages 1, 7 and 8 have no branch and always advance. These branches
        // mirror validateAndGoNext one for one.
        binding.tvNext.setOnClickListener {
            val currentItem = binding.viewPager.currentItem
            when (currentItem) {
                0 -> {
                    // A plain null test: any non-null value passes, unlike the TextUtils.isEmpty
                    // tests further down, which also reject an empty string.
                    if (viewModel.pageCount.value == null) {
                        // 显示提示：请选择性别
                        ToastUtils.show("请选择性别")
                        return@setOnClickListener
                    }
                }
                2 -> {
                    // Fails if either value is null, so both must be set before page 2 can be
                    // left.
                    if (viewModel.wechat.value == null || viewModel.qq.value == null) {
                        // 显示提示：请输入姓名
                        ToastUtils.show("请输入姓名")
                        return@setOnClickListener
                    }
                }
                3 -> {
                    if (viewModel.signature.value == null) {
                        // 显示提示：请选择籍贯
                        ToastUtils.show("请选择籍贯")
                        return@setOnClickListener
                    }
                }
                4 -> {
                    if (viewModel.gender.value == null) {
                        // 显示提示：请选择当前所在地
                        ToastUtils.show("请选择当前所在地")
                        return@setOnClickListener
                    }
                }
                5 -> {
                    if (viewModel.birthday.value == null) {
                        // 显示提示：请选择最高学历
                        ToastUtils.show("请选择最高学历")
                        return@setOnClickListener
                    }
                }
                6 -> {
                    if (viewModel.education.value == null ) {
                        // 显示提示：请选择婚姻状况
                        ToastUtils.show("请选择婚姻状况")
                        return@setOnClickListener
                    }
                }
                9 -> {
                    // TextUtils.isEmpty rejects both a null value and an empty string.
                    if ( TextUtils.isEmpty(viewModel.industry.value) ) {
                        // 显示提示：请选择家庭成员
                        ToastUtils.show("请选择家庭成员")
                        return@setOnClickListener
                    }
                }
                10 -> {
                    if (TextUtils.isEmpty(viewModel.householdIncome.value)) {
                        // 显示提示：请选择家庭年收入
                        ToastUtils.show("请选择家庭年收入")
                        return@setOnClickListener
                    }
                }
                11 -> {
                    if (TextUtils.isEmpty(viewModel.annualIncome.value)) {
                        // 显示提示：请选择行业
                        ToastUtils.show("请选择行业")
                        return@setOnClickListener
                    }
                    // Choosing the other-please-specify option additionally needs free text that
                    // is not blank after trimming. Example: annualIncome holds that option and
                    // maritalStatus is three spaces, trim gives an empty string, the toast shows
                    // and the page stays.
                    if (viewModel.annualIncome.value == "其他，请说明"){
                        if(TextUtils.isEmpty(viewModel.maritalStatus.value?.trim())){
                            ToastUtils.show("请输入行业")
                            return@setOnClickListener
                        }
                    }
                }
                12 -> {
                    if (TextUtils.isEmpty(viewModel.height.value)) {
                        // 显示提示：请选择职业类别
                        ToastUtils.show("请选择职业类别")
                        return@setOnClickListener
                    }
                    // Same rule as page 11, with height holding the choice and weight the free
                    // text.
                    if (viewModel.height.value == "其他，请说明"){
                        if(TextUtils.isEmpty(viewModel.weight.value?.trim())){
                            ToastUtils.show("请输入职业类别")
                            return@setOnClickListener
                        }
                    }
                }
                13 -> {
                    // Only null fails here, whereas the neighbouring pages also reject an empty
                    // string.
                    if (viewModel.hometown.value == null) {
                        // 显示提示：请选择职位类型
                        ToastUtils.show("请选择职位类型")
                        return@setOnClickListener
                    }
                }
                14 -> {
                    if (TextUtils.isEmpty(viewModel.residence.value)) {
                        // 显示提示：请输入具体职位名称
                        ToastUtils.show("请输入具体职位名称")
                        return@setOnClickListener
                    }
                }
                15 -> {
                    if (TextUtils.isEmpty(viewModel.address.value)) {
                        // 显示提示：请选择是否有房产
                        ToastUtils.show("请选择是否有房产")
                        return@setOnClickListener
                    }
                }
                16 -> {

                    if (TextUtils.isEmpty(viewModel.phone.value)) {
                        // 显示提示：请选择是否有汽车
                        ToastUtils.show("请选择是否有汽车")
                        return@setOnClickListener
                    }
                }
                17 -> {

                    if (TextUtils.isEmpty(viewModel.email.value)) {
                        // 显示提示：请选择是否有宠物
                        ToastUtils.show("请选择是否有宠物")
                        return@setOnClickListener
                    }
                }
            }
            // 移动到下一页
            binding.viewPager.setCurrentItem(currentItem + 1, true)
            // The move above fires onPageSelected, which checks again and launches nextFStep. On
            // page 17 the requested index 18 is clamped by ViewPager2 to the last page, so no page
            // change occurs and saveAndReload is launched here instead, in lifecycleScope so it is
            // cancelled if the activity is destroyed.
            if (currentItem==17){
                lifecycleScope.launch { saveAndReload() }
            }
        }
        // 返回上一页
        binding.imgUp.setOnClickListener {
            // Backward moves skip validation because onPageSelected checks only when the new
            // position is higher; on page 0 the index -1 is clamped to 0, and the arrow is hidden
            // there anyway.
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1,true)
        }

    }

     /**
      * Stage n gives segments 1 through n the selected drawable and the rest the grey one, so
      * stage 3 leaves only progress4 grey. A stage outside 1 to 4 matches no branch and leaves the
      * bar unchanged.
      */
     private fun updateProgressBackgrounds(stage: Int) {
        when (stage) {
            1 -> {
                binding.progress1.background = selectedBackground
                binding.progress2.background = unselectedBackground
                binding.progress3.background = unselectedBackground
                binding.progress4.background = unselectedBackground
            }
            2 -> {
                binding.progress1.background = selectedBackground
                binding.progress2.background = selectedBackground
                binding.progress3.background = unselectedBackground
                binding.progress4.background = unselectedBackground
            }
            3 -> {
                binding.progress1.background = selectedBackground
                binding.progress2.background = selectedBackground
                binding.progress3.background = selectedBackground
                binding.progress4.background = unselectedBackground
            }
            4 -> {
                binding.progress1.background = selectedBackground
                binding.progress2.background = selectedBackground
                binding.progress3.background = selectedBackground
                binding.progress4.background = selectedBackground
            }
        }
    }

    /**
     * This is called with the index of the page being left. On a failed check it shows a toast,
     * animates back to that page and returns without calling nextFStep. Pages with no branch pass
     * straight through to nextFStep.
     */
    private fun validateAndGoNext(currentPage:Int) {
        // These checks run after the pager has already moved, so a failure animates back rather
        // than blocking the move. That setCurrentItem fires onPageSelected with a position equal
        // to currentPage, which does not trigger another check.
        when (currentPage) {
            0 -> {
                if (viewModel.pageCount.value == null) {
                    // 显示提示：请选择性别
                    ToastUtils.show("请选择性别")
                    binding.viewPager.setCurrentItem(0, true)
                    return
                }
            }
            2 -> {
                if (viewModel.wechat.value == null || viewModel.qq.value == null) {
                    // 显示提示：请输入姓名
                    ToastUtils.show("请输入姓名")
                    binding.viewPager.setCurrentItem(2, true)
                    return
                }
            }
            3 -> {
                if (viewModel.signature.value == null) {
                    // 显示提示：请选择籍贯
                    ToastUtils.show("请选择籍贯")
                    binding.viewPager.setCurrentItem(3, true)
                    return
                }
            }
            4 -> {
                if (viewModel.gender.value == null) {
                    // 显示提示：请选择当前所在地
                    ToastUtils.show("请选择当前所在地")
                    binding.viewPager.setCurrentItem(4, true)
                    return
                }
            }
            5 -> {
                if (viewModel.birthday.value == null) {
                    // 显示提示：请选择最高学历
                    ToastUtils.show("请选择最高学历")
                    binding.viewPager.setCurrentItem(5, true)
                    return
                }
            }
            6 -> {
                if (viewModel.education.value == null ) {
                    // 显示提示：请选择婚姻状况
                    ToastUtils.show("请选择婚姻状况")
                    binding.viewPager.setCurrentItem(6, true)
                    return
                }
            }
            9 -> {
                if ( TextUtils.isEmpty(viewModel.industry.value) ) {
                    // 显示提示：请选择家庭成员
                    ToastUtils.show("请选择家庭成员")
                    binding.viewPager.setCurrentItem(9, true)
                    return
                }
            }
            10 -> {
                if (TextUtils.isEmpty(viewModel.householdIncome.value)) {
                    // 显示提示：请选择家庭年收入
                    ToastUtils.show("请选择家庭年收入")
                    binding.viewPager.setCurrentItem(10, true)
                    return
                }
            }
            11 -> {
                if (TextUtils.isEmpty(viewModel.annualIncome.value)) {
                    // 显示提示：请选择行业
                    ToastUtils.show("请选择行业")
                    binding.viewPager.setCurrentItem(11, true)
                    return
                }
                if (viewModel.annualIncome.value == "其他，请说明"){
                    if(TextUtils.isEmpty(viewModel.maritalStatus.value?.trim())){
                        ToastUtils.show("请输入行业")
                        binding.viewPager.setCurrentItem(11, true)
                        return
                    }
                }
            }
            12 -> {
                if (TextUtils.isEmpty(viewModel.height.value)) {
                    // 显示提示：请选择职业类别
                    ToastUtils.show("请选择职业类别")
                    binding.viewPager.setCurrentItem(12, true)
                    return
                }
                if (viewModel.height.value == "其他，请说明"){
                    if(TextUtils.isEmpty(viewModel.weight.value?.trim())){
                        ToastUtils.show("请输入职业类别")
                        binding.viewPager.setCurrentItem(12, true)
                        return
                    }
                }
            }
            13 -> {
                if (viewModel.hometown.value == null) {
                    // 显示提示：请选择职位类型
                    ToastUtils.show("请选择职位类型")
                    binding.viewPager.setCurrentItem(13, true)
                    return
                }
            }
            14 -> {
                if (TextUtils.isEmpty( viewModel.residence.value)) {
                    // 显示提示：请输入具体职位名称
                    ToastUtils.show("请输入具体职位名称")
                    binding.viewPager.setCurrentItem(14, true)
                    return
                }
            }
            15 -> {
                if (TextUtils.isEmpty(viewModel.address.value)) {
                    // 显示提示：请选择是否有房产
                    ToastUtils.show("请选择是否有房产")
                    binding.viewPager.setCurrentItem(15, true)
                    return
                }
            }
            16 -> {

                if (TextUtils.isEmpty(viewModel.phone.value)) {
                    // 显示提示：请选择是否有汽车
                    ToastUtils.show("请选择是否有汽车")
                    binding.viewPager.setCurrentItem(16, true)
                    return
                }
            }
            17 -> {

                if (TextUtils.isEmpty(viewModel.email.value)) {
                    // 显示提示：请选择是否有宠物
                    ToastUtils.show("请选择是否有宠物")
                    binding.viewPager.setCurrentItem(17, true)
                    return
                }
            }
        }

        // Launched in lifecycleScope, so this method returns without waiting for nextFStep, and
        // the step is cancelled if the activity is destroyed.
        lifecycleScope.launch { nextFStep(currentPage) }
    }

    /**
     * Builds all 18 fragments once in init. List order, not class number, sets page order:
     * BasicFragment17 and BasicFragment18 sit at positions 2 and 3, and BasicFragment3 through
     * BasicFragment16 fill positions 4 to 17.
     */
    class Adapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        private val fragments = mutableListOf<Fragment>()

        init {
            // 设置第一页和第二页为 BasicFragment1 和 BasicFragment2
            fragments.add(BasicFragment1())
            fragments.add(BasicFragment2())

            fragments.add(BasicFragment17())
            fragments.add(BasicFragment18())

            fragments.add(BasicFragment3())
            fragments.add(BasicFragment4())
            fragments.add(BasicFragment5())
            fragments.add(BasicFragment6())
            fragments.add(BasicFragment7())
            fragments.add(BasicFragment8())
            fragments.add(BasicFragment9())
            fragments.add(BasicFragment10())
            fragments.add(BasicFragment11())
            fragments.add(BasicFragment12())
            fragments.add(BasicFragment13())
            fragments.add(BasicFragment14())
            fragments.add(BasicFragment15())
            fragments.add(BasicFragment16())
        }

        /**
         * The list size, 18, must match the titles array and the highest page index, 17, used by
         * the checks above.
         */
        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Hands back the instance built in init for that position rather than creating a new
         * fragment.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

    }

}
