/*
 * Click handler for recommendation items. A user who is not logged in is sent to LoginActivity,
 * and a logged-in user to SearchActivity, each launched from the fragment.
 */
package com.raltatec.wsq.main.m

import com.drake.brv.BindingAdapter
import com.raltatec.wsq.login.LoginActivity
import com.raltatec.wsq.search.SearchActivity
import com.raltatec.wsq.utils.isLoggedIn
import app.launch.launch

internal class RecommendLoginClick(
  private val fragment: RecommendFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
  override fun invoke(viewHolder: BindingAdapter.BindingViewHolder, position: Int) {
    if (!isLoggedIn()) {
      launch(LoginActivity::class.java, fragment, null)
      return
    }
    launch(
      SearchActivity::class.java,
      fragment,
      null,
      "referrerId" to "P10003"
    )
  }
}
