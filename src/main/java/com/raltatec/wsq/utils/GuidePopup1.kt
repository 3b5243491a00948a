/*
 * Shows a full-screen XPopup that walks through nine steps of one layout. onCreate binds the
 * layout, fills Y and Z with the same spanned text, loads the guid_1 drawable into y through
 * Glide, opens step 1 and wires the click listeners: d through k each open the next step, g0, h0,
 * i0, j0, k0, r0, s0 and t0 each open the previous one, and l closes the popup. Visibility changes
 * only in showStep, which first hides every step's views, so any order of clicks leaves at most
 * one step's group shown.
 */
package com.raltatec.wsq.utils

import android.content.Context
import com.drake.spannable.addSpan
import android.graphics.drawable.Drawable
import android.text.style.AbsoluteSizeSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.drake.spannable.span.CenterImageSpan
import com.drake.spannable.span.ColorSpan
import com.lxj.xpopup.impl.FullScreenPopupView
import com.raltatec.wsq.R
import com.raltatec.wsq.databinding.DialogGuide1Binding
import com.drake.spannable.addSpan

class GuidePopup1(context: Context) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_guide_1

    override fun onCreate() {
        super.onCreate()
        val binding = DialogGuide1Binding.bind(this.popupImplView)
        // The chained addSpan calls take a key string plus a span or a list of spans; the image
        // span's size and margins come from dpToPx, so 14 and 2 dp scale with density, while
        // AbsoluteSizeSpan(14, true) is given in dip.
        binding.Y.text = "欢迎参加我们的小调查！ 我们想了解下人们对农业科技创新的看法。所需时间大约3分钟。希望您能抽出宝贵的时间填写，感谢您的配合！".addSpan("img", CenterImageSpan(context, R.drawable.shou_hand).setDrawableSize(14.dpToPx()).setMarginHorizontal(2.dpToPx())).addSpan("网络问卷", listOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true)))
        binding.Z.text = "欢迎参加我们的小调查！ 我们想了解下人们对农业科技创新的看法。所需时间大约3分钟。希望您能抽出宝贵的时间填写，感谢您的配合！".addSpan("img", CenterImageSpan(context, R.drawable.shou_hand).setDrawableSize(14.dpToPx()).setMarginHorizontal(2.dpToPx())).addSpan("网络问卷", listOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true)))

        var glideCustomZ: RequestBuilder<Drawable?> = Glide.with(context).load(R.drawable.guid_1)
        // 加载引导图
        glideCustomZ.into(binding.y)

        // Step 1 is shown through the same reset-then-show path the listeners use, so the first
        // state matches what returning to step 1 later gives.
        showStep(1, binding)
        // Each forward listener sits on a view shown only in the step before its target: d appears
        // in step 1 and opens step 2, and so on up to k in step 8 opening step 9.
        binding.d.setOnClickListener {
            showStep(2, binding)
        }
        binding.e.setOnClickListener {
            showStep(3, binding)
        }
        binding.f.setOnClickListener {
            showStep(4, binding)
        }
        binding.g.setOnClickListener {
            showStep(5, binding)
        }
        binding.h.setOnClickListener {
            showStep(6, binding)
        }
        binding.i.setOnClickListener {
            showStep(7, binding)
        }
        binding.j.setOnClickListener {
            showStep(8, binding)
        }
        binding.k.setOnClickListener {
            showStep(9, binding)
        }
        // On step 9 this listener calls dismiss() instead of opening another step.
        binding.l.setOnClickListener {
            dismiss()
        }

        // Backward listeners mirror this: g0 is shown in step 2 and returns to step 1, up to t0 in
        // step 9 returning to step 8; step 1 has none.
        binding.g0.setOnClickListener {
            showStep(1, binding)
        }
        binding.h0.setOnClickListener {
            showStep(2, binding)
        }
        binding.i0.setOnClickListener {
            showStep(3, binding)
        }
        binding.j0.setOnClickListener {
            showStep(4, binding)
        }
        binding.k0.setOnClickListener {
            showStep(5, binding)
        }
        binding.r0.setOnClickListener {
            showStep(6, binding)
        }
        binding.s0.setOnClickListener {
            showStep(7, binding)
        }
        binding.t0.setOnClickListener {
            showStep(8, binding)
        }
    }

    /**
     * Callable with any toStep; values outside 1 to 9 match no branch and leave every step view
     * hidden after the reset.
     */
    fun showStep(toStep: Int, binding: DialogGuide1Binding) {
        binding.run {
            // The reset must run before the when below; without it the views of the previously
            // shown step would stay visible alongside the new one.
            m.setGone()
            d.setGone()
            // Steps 1 to 3 also enlarge two text views from 16 to 24, so each reset puts Q, S, U
            // and R, T, V back to 16 before one pair is enlarged again.
            Q.textSize = 16F
            // Inside binding.run, names resolve to binding views, so R here is the binding's R
            // view, not the resource class used in getImplLayoutId; R, T and V use setInvisible
            // where the other views use setGone.
            R.setInvisible()
            R.textSize = 16F

            n.setGone()
            e.setGone()
            g0.setGone()
            S.textSize = 16F
            T.setInvisible()
            T.textSize = 16F

            o.setGone()
            f.setGone()
            h0.setGone()
            U.textSize = 16F
            V.setInvisible()
            V.textSize = 16F

            p.setGone()
            g.setGone()
            i0.setGone()
            E.setGone()
            C.setGone()

            q.setGone()
            h.setGone()
            j0.setGone()
            P.setGone()

            r.setGone()
            i.setGone()
            k0.setGone()
            G.setGone()
            A.setGone()

            M.setGone()
            j.setGone()
            r0.setGone()
            s.setGone()
            t.setGone()

            N.setGone()
            k.setGone()
            s0.setGone()
            u.setGone()

            J.setGone()
            l.setGone()
            t0.setGone()
            v.setGone()
            w.setGone()
            x.setGone()

            when (toStep) {
                1 -> {
                    m.setVisible()
                    d.setVisible()
                    Q.textSize = 24F
                    R.setVisible()
                    R.textSize = 24F
                }

                2 -> {
                    n.setVisible()
                    e.setVisible()
                    g0.setVisible()
                    S.textSize = 24F
                    T.setVisible()
                    T.textSize = 24F
                }

                3 -> {
                    o.setVisible()
                    f.setVisible()
                    h0.setVisible()
                    U.textSize = 24F
                    V.setVisible()
                    V.textSize = 24F
                }

                4 -> {
                    p.setVisible()
                    g.setVisible()
                    i0.setVisible()
                    E.setVisible()
                    C.setVisible()
                }

                5 -> {
                    q.setVisible()
                    h.setVisible()
                    j0.setVisible()
                    P.setVisible()
                }

                6 -> {
                    r.setVisible()
                    i.setVisible()
                    k0.setVisible()
                    G.setVisible()
                    A.setVisible()
                }


                7 -> {
                    M.setVisible()
                    j.setVisible()
                    r0.setVisible()
                    s.setVisible()
                    t.setVisible()
                }

                8 -> {
                    N.setVisible()
                    k.setVisible()
                    s0.setVisible()
                    u.setVisible()
                }

                // Last step: t0 returns to step 8, and no view in this group opens a later step.
                9 -> {
                    J.setVisible()
                    l.setVisible()
                    t0.setVisible()
                    v.setVisible()
                    w.setVisible()
                    x.setVisible()
                }
            }

        }
    }

}
