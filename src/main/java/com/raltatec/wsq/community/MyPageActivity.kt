/*
 * Shows a community profile page with a header filled from the user info request, a horizontal tag
 * list, and a two-tab pager of fragments. onSetup connects the pager to the tab strip and the tag
 * list to its lazy adapter, then wires the header buttons. It then fetches the profile in a
 * lifecycle-bound coroutine and fills the views when the request returns. The edit button opens a
 * dialog that sends a new introduction and copies it into the page only after the request
 * succeeds.
 */
package com.raltatec.wsq.community

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.raltatec.wsq.R
import com.raltatec.wsq.SharedLiveData
import com.raltatec.wsq.base.BaseVmVbActivity
import com.raltatec.wsq.community.fragment.MyDynamicFragment
import com.raltatec.wsq.community.fragment.MyLikeFragment
import com.raltatec.wsq.databinding.AcMyPageBinding
import com.raltatec.wsq.entity.CommunityUserInfoEntity
import kotlinx.coroutines.launch
import rxhttp.await
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class MyPageActivity : BaseVmVbActivity<AcMyPageBinding>() {
    override fun onSetup(savedInstanceState: Bundle?) {
        // Makes the status bar transparent and lets content draw beneath it, with no system-window
        // padding.
        ImmersionBar.with(this, false).fitsSystemWindows(false).transparentStatusBar().init()

        binding.viewPager.adapter = AdapterFragmentPager(this)
        // tabTitles is already initialized at this point, and its two entries line up with the
        // adapter's two pages.
        binding.tabLayout.setViewPager(binding.viewPager, tabTitles)

        binding.rvTags.setLayoutManager(
            LinearLayoutManager(
                this, RecyclerView.HORIZONTAL, false
            )
        )
        // The lazy adapter is first accessed here, so this same instance later receives the tags.
        binding.rvTags.setAdapter(adapter)
        binding.tvFollowCount.setOnClickListener {
            startActivity(Intent(this, FollowActivity::class.java))
        }
        binding.btnBack.setOnClickListener { finish() }
        binding.btnEdit.setOnClickListener { createDialog() }



        lifecycleScope.launch {

            // Any network or parsing failure is caught and dropped, so the header keeps its layout
            // contents, and the coroutine is cancelled along with the activity's lifecycle.
            runCatching {
                RxHttp.get("business/community/user/info").toClass<CommunityUserInfoEntity>()
                    .await()
            }.onSuccess {
                binding.tvName.text = it.userName
                binding.tvLikeCount.text = it.likeCount
                binding.tvFollowCount.text = it.followCount
                binding.tvFollowerCount.text = it.followerCount
                Glide.with(this@MyPageActivity).load(it.avatar).into(binding.ivAvatar)

                // Own page: hide the subscribe button
                binding.tvSub.visibility =
                    if (it.userId == SharedLiveData.instance.userInfo.value?.userId) {
                        // INVISIBLE keeps the button's space in the layout. If the shared user
                        // info is null, the comparison is against null, so the button stays
                        // visible unless the fetched userId is also null.
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                adapter.setList(it.tags)

                binding.tvIntroduce.text = it.introduce
            }
        }




    }

    class AdapterFragmentPager(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        /**
         * Both pages are built once in init and returned by createFragment, so positions 0 and 1
         * each map to one fixed instance.
         */
        private val fragments = SparseArray<Fragment>()

        init {
            fragments.put(0, MyDynamicFragment())
            fragments.put(1, MyLikeFragment())
        }

        override fun getItemCount(): Int {
            return fragments.size()
        }

        override fun createFragment(position: Int): Fragment {
            return fragments.get(position)
        }
    }

    /**
     * Binds each tag string to the text view of the item layout passed in.
     */
    class ImgAdapter(layout: Int) : BaseQuickAdapter<String, BaseViewHolder>(layout) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.text, item)
        }

    }


    fun createDialog() {
        val dialogView = View.inflate(this, R.layout.dialog_introduce, null)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .show()

        dialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        val etContent = dialogView.findViewById<EditText>(R.id.et_content)
        etContent.setText(binding.tvIntroduce.text.toString())

        dialogView.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // With empty text the tap does nothing and the dialog stays open.
            if (etContent.text.isNotEmpty()) {
                // The text is copied before launching, so the request and the later label update
                // both use the value from tap time.
                val txt = etContent.text.toString()
                lifecycleScope.launch {
                    runCatching {
                        RxHttp.get("/business/community/user/introduce").add("txt", txt)
                            .toClass<String>().await()
                    }.onSuccess {
                        // The label changes only on success. The dialog is already closed by then,
                        // so a failed request leaves the old introduction with no message.
                        binding.tvIntroduce.text = txt
                    }
                }

                dialog.dismiss()
            }
        }

    }

    val tabTitles = arrayOf(
        "动态",
        "喜欢",

        )
    val adapter: ImgAdapter by lazy { ImgAdapter(R.layout.item_tag) }
}
