/*
 * Edits the user's profile on one screen. onSetup stores the "other" label, starts loading the
 * picker lists and observes SharedLiveData.userInfo to fill the views. Pickers, a multi-choice
 * dialog and text inputs write their choices straight into bound views, which hold all form state
 * apart from familyMemberChecked. On submit, checkFormValid reads those views in screen order and
 * stops at the first missing value. submitUserInfo then posts every view's text, reloads the user,
 * republishes it and finishes.
 */
package com.raltatec.wsq.my.userdata

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.github.gzuliyujiang.wheelpicker.AddressPicker
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout
import com.umeng.analytics.MobclickAgent
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.R
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.databinding.AcBasicBinding
import com.raltatec.wsq.entity.PdEntity
import com.raltatec.wsq.entity.UserInfoEntity
import com.raltatec.wsq.utils.KeyboardUtils
import com.raltatec.wsq.utils.ToastUtils
import com.raltatec.wsq.utils.showLoading
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import java.util.Locale

/**
 * Profile editing screen. It loads the user's saved fields through the SharedLiveData.userInfo observer,
 * fills its pickers from the server dictionary, checks the form locally, then saves and reloads
 * the profile before closing.
 */
class BasicActivity : BaseVmVbActivity<AcBasicBinding>() {
    /**
     * Context for the pickers and the dialog. onSetup assigns it before bindClickListeners, so
     * every listener can use it.
     */
    private lateinit var mAc: BasicActivity
    /**
     * Labels for the family-member dialog, matched to familyMemberChecked index by index. The code
     * treats the last entry as the free-text choice wherever it reads the last checked flag.
     */
    private var familyMemberOptions: Array<String> = arrayOf(
        "伴侣/丈夫/妻子",
        "父亲",
        "母亲",
        "孩子",
        "祖父/爷爷",
        "祖母/奶奶",
        "外祖父/外公",
        "外祖母/外婆",
        "兄弟姐妹",
        "其他，请说明"
    )
    /**
     * Checked state shared with the multi-choice dialog, which reads and writes this same array.
     * showUserInfo only ever sets flags to true.
     */
    private val familyMemberChecked = booleanArrayOf(
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false
    )

    /**
     * Fixed income brackets for the income picker. The chosen text is sent unchanged as
     * householdYearIncome.
     */
    private var incomeOptions = arrayListOf(
        "0-1万",
        "1-2万",
        "2-5万",
        "6-10万",
        "11-15万",
        "16-20万",
        "21-30万",
        "31-50万",
        "51-100万",
        "101-150万",
        "151-200万",
        "200万以上"
    )
    /**
     * Filled by getDate from the dictionary response. It stays empty until that request succeeds,
     * so a picker opened earlier has nothing to offer.
     */
    private var industryOptions: ArrayList<String> = arrayListOf()
    private var occupationOptions: ArrayList<String> = arrayListOf()
    private var positionOptions: ArrayList<String> = arrayListOf()
    private var familyNumberOptions = arrayListOf<String>()
    private var childrenOptions = arrayListOf<String>()
    private var unusedOptions = arrayListOf<String>()
    private var marriageOptions = arrayListOf<String>()
    private var educationOptions = arrayListOf<String>()
    /**
     * Label of the free-text choice, read from resources in onSetup. Every comparison against it
     * in showUserInfo, the pickers and submit relies on it being set first.
     */
    private var otherOption = ""
    /**
     * Copies the saved profile into the bound views. It runs on each userInfo emission, so the
     * next emission overwrites anything typed since the last one.
     */
    private fun showUserInfo(info: UserInfoEntity) {
        // When isShiming is Y, the two text inputs stop taking focus and the views that open the
        // sex, birth and jg pickers are disabled. Those values then stay as loaded here.
        if (info.userAuth.isShiming == "Y") {
            binding.d.isFocusable = false//设置输入框不可聚
            binding.e.isFocusable = false//设置输入框不可聚
            binding.x.isEnabled = false
            binding.i.isEnabled = false
            binding.r.isEnabled = false
        }

        // Sex 0 shows 男 and any other value except 2 shows 女. With 2 the label is left untouched,
        // so validation asks for a choice unless one is already shown.
        if (info.userInfo.sex != 2) {
            binding.P.text = if (info.userInfo.sex == 0) "男" else "女"
        }
        binding.D.text = info.userInfo.birth
        binding.L.text = info.userInfo.jg
        binding.F.text = info.userInfo.currentLocation
        binding.G.text = info.userInfo.education
        binding.d.setText(info.userInfo.lastname)
        // Verified users see ** in place of the given name.
        binding.e.setText(if (info.userAuth.isShiming == "Y") "**" else info.userInfo.name)
        binding.M.text = info.userInfo.marriage
        binding.I.text = info.userInfo.familyNumber
        binding.E.text = info.userInfo.childrenNumber
        binding.H.text = info.userInfo.familyMember
        // Rebuilds the dialog's checks from the comma-joined saved value, so 父亲,母亲 sets indices 1
        // and 2. A token equal to otherOption instead sets the last flag and reveals its free-text
        // view.
        if (!TextUtils.isEmpty(info.userInfo.familyMember)) {
            val familyMembers = familyMemberOptions
            // 按逗号分割
            val wordsToCheck = info.userInfo.familyMember.split(",")
            // Each token is compared with every label. A token matching neither stays unmarked in
            // the dialog, although it still appears in the text set above.
            for (i in familyMembers.indices) {
                for (j in wordsToCheck.indices) {
                    if (wordsToCheck[j] == otherOption) {
                        familyMemberChecked[familyMemberChecked.size - 1] = true
                        binding.w.visibility = View.VISIBLE
                    } else if (wordsToCheck[j] == familyMembers[i]) {
                        familyMemberChecked[i] = true
                    }
                }
            }
        }
        binding.b.setText(info.userInfo.familyMemberOther)
        binding.y.isChecked = info.userInfo.isCar == "Y"
        binding.z.isChecked = info.userInfo.isHouse == "Y"
        binding.A.isChecked = info.userInfo.isPet == "Y"
        // A saved 生物工程 is shown as 生物, which fits getDate leaving 生物工程 out of the industry
        // options.
        binding.K.text =
            if (info.userInfo.industry == "生物工程") "生物" else info.userInfo.industry
        binding.c.setText(info.userInfo.industryOther)
        // The industry and occupation free-text rows are only revealed here, when the saved choice
        // equals otherOption. Nothing here ever hides them.
        if (info.userInfo.industry == otherOption) {
            binding.q.visibility = View.VISIBLE
        }
        binding.N.text = info.userInfo.occupationCategory
        binding.f.setText(info.userInfo.occupationCategoryOther)
        if (info.userInfo.occupationCategory == otherOption) {
            binding.u.visibility = View.VISIBLE
        }
        binding.O.text = info.userInfo.positionType
        binding.g.setText(info.userInfo.positionTitle)
        binding.J.text = info.userInfo.householdYearIncome
    }

    /**
     * Multi-choice dialog backed directly by familyMemberChecked. Toggles write into the array as
     * they happen, so dismissing without 确定 still keeps them for the next opening and for
     * validation.
     */
    private fun showFamilyMemberDialog() {
        val dialog: Dialog = AlertDialog.Builder(mAc)
            .setTitle("家庭成员(多选)")
            .setMultiChoiceItems(
                familyMemberOptions, familyMemberChecked
            ) { dialog, which, isChecked ->
                familyMemberChecked[which] = isChecked
            }
            .setPositiveButton("确定") { _, _ ->
                var items = ""
                // Joins the checked labels in option order with trailing commas, then cuts the
                // last comma. For example, indices 1 and 2 give 父亲,母亲, and then 父亲,母亲. With
                // nothing checked the text becomes empty, which checkFormValid rejects.
                for ((index, isChecked) in familyMemberChecked.withIndex()) {
                    if (isChecked) {
                        items += "${familyMemberOptions[index]},"
                    }
                }
                if (items.isNotEmpty()) {
                    items = items.substring(0, items.length - 1)
                }
                binding.H.text = items
                binding.w.visibility =
                    if (familyMemberChecked[familyMemberChecked.size - 1]) View.VISIBLE else View.GONE
            }
            .create()
        dialog.show()
        val dialogWindow = dialog.window
        val layoutParams = dialogWindow?.attributes
        // Fixed height of 1000 pixels, centred horizontally. It is set after show() and written
        // back through the window so the shown dialog picks it up.
        layoutParams?.height = 1000//设置高度
        layoutParams?.gravity = Gravity.CENTER_HORIZONTAL
        dialog.window?.attributes = layoutParams
    }

    /**
     * Posts the whole form as JSON, then reloads the user only after a successful save so the
     * shared copies match what the server stored.
     */
    private fun submitUserInfo() {
        lifecycleScope.launch {
            // The popup stays up across both requests and is dismissed on each exit path.
            val loadingPopup = showLoading()
            // Each field is the current view text. The three switches become Y or N, and sex
            // becomes 0 for 男 and 1 for any other label, the reverse of the mapping in
            // showUserInfo.
            RxHttp.postJson("business/account/save-userinfo-page")
                .add("birth", binding.D.text.toString())
                .add("childrenNumber", binding.E.text.toString())
                .add("currentLocation", binding.F.text.toString())
                .add("education", binding.G.text.toString())
                .add("familyMember", binding.H.text.toString())
                .add("familyNumber", binding.I.text.toString())
                .add("householdYearIncome", binding.J.text.toString())
                .add("industry", binding.K.text.toString())
                .add("isCar", if (binding.y.isChecked) "Y" else "N")
                .add("isHouse", if (binding.z.isChecked) "Y" else "N")
                .add("isPet", if (binding.A.isChecked) "Y" else "N")
                .add("jg", binding.L.text.toString())
                .add("lastname", binding.d.text.toString())
                .add("marriage", binding.M.text.toString())
                .add("name", binding.e.text.toString())
                .add("occupationCategory", binding.N.text.toString())
                .add("positionTitle", binding.g.text.toString())
                .add("positionType", binding.O.text.toString())
                .add("sex", if (binding.P.text.toString() == "男") "0" else "1")
                .apply {
                    // The three free-text fields are sent only with their matching choice. Family
                    // member uses contains because its text is a comma-joined list, while industry
                    // and occupation hold one value.
                    if (binding.H.text.toString().contains(otherOption)) {
                        add("familyMemberOther", binding.b.text.toString())
                    }
                    if (binding.K.text.toString() == otherOption) {
                        add("industryOther", binding.c.text.toString())
                    }
                    if (binding.N.text.toString() == otherOption) {
                        add("occupationCategoryOther", binding.f.text.toString())
                    }
                }
                .toAwait<String>().awaitResult().onSuccess {
                    ToastUtils.showToast("提交成功")
                }.onFailure {
                    // return@launch ends the coroutine here, so neither the reload nor finish
                    // runs. The popup is dismissed first because the final dismissal below is
                    // skipped too.
                    ToastUtils.showError(it)
                    loadingPopup.smartDismiss()
                    return@launch
                }

            // The profile is reloaded only after the save succeeded. On success the shared
            // SharedLiveData copies and the observers fed from them are updated.
            RxHttp.postJson("business/account/get-user")
                .toAwait<UserInfoEntity>().awaitResult().onSuccess {
                    // Publishing the fresh user re-runs showUserInfo through this screen's
                    // observer. The two flow lists are set again with their own current values
                    // when present.
                    SharedLiveData.setUserInfo(it)
                    SharedLiveData.secondaryFlowList.value?.let { data -> SharedLiveData.setSecondaryFlowList(data) }
                    SharedLiveData.primaryFlowList.value?.let { data1 -> SharedLiveData.setPrimaryFlowList(data1) }
                }
            // The screen closes after both requests have finished. A failed save keeps it open.
            finish()
            // finish() does not stop the coroutine, so this dismissal still runs on both reload
            // outcomes.
            loadingPopup.smartDismiss()
        }
    }

    /**
     * Requests the picker dictionaries once per screen and appends each entry's dict_value to the
     * lists the pickers read. There is no failure branch, so on error the lists stay empty.
     */
    private fun getDate() {
        lifecycleScope.launch {
            RxHttp.postJson("business/account/get-userinfo-page")
                .toAwait<PdEntity>()
                .awaitResult()
                .onSuccess {
                    // Skipped here, matching the display mapping in showUserInfo.
                    it.industry.forEach { it1 ->
                        if (it1.dict_value != "生物工程") {
                            industryOptions.add(it1.dict_value)
                        }
                    }
                    it.occupationCategory.forEach { it1 ->
                        occupationOptions.add(it1.dict_value)
                    }
                    it.positionType.forEach { it1 ->
                        positionOptions.add(it1.dict_value)
                    }
                    it.marriage.forEach { it1 ->
                        marriageOptions.add(it1.dict_value)
                    }
                    it.education.forEach { it1 ->
                        educationOptions.add(it1.dict_value)
                    }
                }
        }
    }

    /**
     * mAc and otherOption are set before any listener or observer can use them. getDate runs
     * alongside the observer, so the saved profile may appear before the picker lists arrive.
     */
    override fun onSetup(savedInstanceState: Bundle?) {
        mAc = this
        otherOption = resources.getString(R.string.other_specify)
        getDate()
        SharedLiveData.userInfo.observe(this) { showUserInfo(it) }
        bindClickListeners()
    }

    /**
     * Returns true when a check fails, after showing that field's message, and the caller treats
     * true as stop. Checks run in screen order and only the first failure is reported.
     */
    private fun checkFormValid(): Boolean {
        if (binding.d.text.isEmpty()) {
            ToastUtils.showToast("请输入姓")
            return true
        }
        if (binding.e.text.isEmpty()) {
            ToastUtils.showToast("请输入名")
            return true
        }
        if (binding.P.text.isEmpty()) {
            ToastUtils.showToast("请选择性别")
            return true
        }
        if (binding.D.text.isEmpty()) {
            ToastUtils.showToast("请选择出生日期")
            return true
        }
        if (binding.L.text.isEmpty()) {
            ToastUtils.showToast("请选择籍贯")
            return true
        }
        if (binding.F.text.isEmpty()) {
            ToastUtils.showToast("请选择当前所在地")
            return true
        }
        if (binding.G.text.isEmpty()) {
            ToastUtils.showToast("请选择最高学历")
            return true
        }
        if (binding.M.text.isEmpty()) {
            ToastUtils.showToast("请选择婚姻状况")
            return true
        }
        if (binding.I.text.isEmpty()) {
            ToastUtils.showToast("请选择家庭人数")
            return true
        }
        if (binding.E.text.isEmpty()) {
            ToastUtils.showToast("请选择孩子人数")
            return true
        }
        if (binding.H.text.isEmpty()) {
            ToastUtils.showToast("请选择家庭成员")
            return true
        }
        // When the last family flag is set, its free-text input must also be filled.
        if (familyMemberChecked[familyMemberChecked.size - 1] && binding.b.text.isEmpty()) {
            ToastUtils.showToast("请输入家庭成员")
            return true
        }
        if (binding.K.text.isEmpty()) {
            ToastUtils.showToast("请选择行业")
            return true
        }
        // Choosing otherOption for industry or occupation also requires its free-text input. These
        // checks reuse the picker's message.
        if (binding.K.text == otherOption && binding.c.text.isEmpty()) {
            ToastUtils.showToast("请选择行业")
            return true
        }
        if (binding.N.text.isEmpty()) {
            ToastUtils.showToast("请选择职业类别")
            return true
        }
        if (binding.N.text == otherOption && binding.f.text.isEmpty()) {
            ToastUtils.showToast("请选择职业类别")
            return true
        }
        if (binding.O.text.isEmpty()) {
            ToastUtils.showToast("请选择职位类型")
            return true
        }
        if (binding.g.text.isEmpty()) {
            ToastUtils.showToast("请输入具体职位名称")
            return true
        }
        if (binding.J.text.isEmpty()) {
            ToastUtils.showToast("请选择家庭年收入")
            return true
        }
        // Every required value is present.
        return false
    }


    /**
     * Wires each row to its picker or dialog. Every choice lands in a bound view, which validation
     * and submit read later.
     */
    private fun bindClickListeners() {
        // 返回
        binding.h.setOnClickListener { finish() }

        // 性别
        binding.x.setOnClickListener {
            // Hides the soft keyboard first so an open text input's keyboard is not left over the
            // picker.
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.setData("男", "女")
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            // The position is turned back into its label through the wheel's formatter, so the
            // view gets 男 or 女, the strings submit compares against.
            picker.setOnOptionPickedListener { position, _ ->
                binding.P.text = picker.wheelView.formatItem(position)
            }
            picker.show()
        }

        // 出生日期
        binding.i.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = DatePicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            val layout: DateWheelLayout = picker.wheelLayout
            layout.setDateMode(0)
            layout.setDateFormatter(UnitDateFormatter())
            // Allows dates from 1 January 1900 up to today and starts at today.
            layout.setRange(
                DateEntity.target(1900, 1, 1),
                DateEntity.today()
            )
            layout.setDefaultValue(DateEntity.today())
            // The parts are not zero-padded, so 7 March 1990 becomes 1990-3-7.
            picker.setOnDatePickedListener { year, m, d ->
                binding.D.text = String.format(
                    Locale.CHINA, "%d-%d-%d",
                    year,
                    m,
                    d
                )
            }
            picker.show()
        }

        // 籍贯
        binding.r.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = AddressPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setAddressMode(0)
            // Stored as the province, city and county names joined with hyphens. The
            // current-location picker below uses the same format.
            picker.setOnAddressPickedListener { province, city, county ->
                binding.L.text =
                    "${province.getName()}-${city.getName()}-${county.getName()}"
            }
            picker.show()
        }

        // 当前所在地
        binding.k.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = AddressPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setAddressMode(0)
            picker.setOnAddressPickedListener { province, city, county ->
                binding.F.text =
                    "${province.getName()}-${city.getName()}-${county.getName()}"
            }
            picker.show()
        }

        // 学历
        binding.l.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            // Uses whatever getDate has added so far. The same holds for marriage, occupation,
            // position and industry.
            picker.setData(educationOptions)
            picker.setOnOptionPickedListener { position, _ ->
                binding.G.text = picker.wheelView.formatItem(position)
            }
            picker.show()
        }

        // 婚姻状况
        binding.s.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setData(marriageOptions)
            picker.setOnOptionPickedListener { position, _ ->
                binding.M.text = picker.wheelView.formatItem(position)
            }
            picker.show()
        }

        // 家庭人数
        binding.n.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            // Fixed choices where 10+ is a label, sent as text like the rest.
            picker.setData(
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "10+"
            )
            picker.setOnOptionPickedListener { position, _ ->
                binding.I.text = picker.wheelView.formatItem(position)
            }
            picker.show()
        }

        // 孩子人数
        binding.j.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            // Same as family size but starting at 0.
            picker.setData(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "10+"
            )
            picker.setOnOptionPickedListener { position, _ ->
                binding.E.text = picker.wheelView.formatItem(position)
            }
            picker.show()
        }

        // 家庭成员
        binding.m.setOnClickListener {
            showFamilyMemberDialog()
        }

        // 职业类别
        binding.t.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setData(occupationOptions)
            // Choosing otherOption reveals the free-text input and any other choice hides it
            // again. Its typed text is kept, but submit sends it only while otherOption is
            // selected.
            picker.setOnOptionPickedListener { _, item ->
                binding.N.text = item.toString()
                binding.u.visibility =
                    if (item.toString() == otherOption) View.VISIBLE else View.GONE
            }
            picker.show()
        }

        // 职位类型
        binding.v.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setData(positionOptions)
            picker.setOnOptionPickedListener { _, item ->
                binding.O.text = item.toString()
            }
            picker.show()
        }

        // 家庭收入
        binding.o.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setData(incomeOptions)
            picker.setOnOptionPickedListener { _, item ->
                binding.J.text = item.toString()
            }
            picker.show()
        }

        // 行业
        binding.p.setOnClickListener {
            KeyboardUtils.hideKeyboard(this)
            val picker = OptionPicker(mAc)
            picker.cancelView.setText("取消")
            picker.okView.setText("确定")
            picker.setData(industryOptions)
            picker.setOnOptionPickedListener { _, item ->
                binding.K.text = item.toString()
                // Same show and hide rule as occupation.
                binding.q.visibility =
                    if (item.toString() == otherOption) View.VISIBLE else View.GONE
            }
            picker.show()
        }

        // 提交
        binding.Q.setOnClickListener {
            // A failed check stops here, so nothing is posted.
            if (checkFormValid()) return@setOnClickListener
            submitUserInfo()
        }
    }

    /**
     * Paired with onPageStart in onResume under the same page name, so each visible period is
     * counted from resume to pause.
     */
    override fun onPause() {
        super.onPause()
        // 统计页面
        MobclickAgent.onPageEnd("个人基本信息页")
    }

    override fun onResume() {
        super.onResume()
        // 统计页面
        MobclickAgent.onPageStart("个人基本信息页")
    }
}
