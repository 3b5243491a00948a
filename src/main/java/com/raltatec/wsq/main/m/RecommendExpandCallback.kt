/*
 * Toggles the binding's n view to follow the ExpandTextView's state: gone when the text is
 * truncated, visible once expanded, and left unchanged when the text fits.
 */
package com.raltatec.wsq.main.m

import com.raltatec.wsq.databinding.ItemMainRecommend4Binding
import com.raltatec.wsq.utils.setGone
import com.raltatec.wsq.utils.setVisible
import com.raltatec.wsq.utils.view.ExpandTextView

internal class RecommendExpandCallback(
  private val binding: ItemMainRecommend4Binding
) : ExpandTextView.ExpandCallback {
  override fun onTruncated() {
    binding.n.setGone()
  }

  override fun onFits() {}

  override fun onExpanded() {
    binding.n.setVisible()
  }
}
