package com.raltatec.wsq.utils

import android.content.Context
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

/**
 * A full-screen guide that shows one of nine steps at a time.
 */
class GuidePopup1(context: Context) : FullScreenPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_guide_1

    override fun B() {
        super.B()
        val binding = DialogGuide1Binding.bind(this.popupImplView)
        // "img" gets the hand image span sized from 14dp and 2dp; "网络问卷" is styled dark grey at 14
        // (true makes the size dip).
        binding.Y.text = "欢迎参加我们的小调查！ 我们想了解下人们对农业科技创新的看法。所需时间大约3分钟。希望您能抽出宝贵的时间填写，感谢您的配合！".addSpan("img", CenterImageSpan(context, R.drawable.shou_hand).b(14.dpToPx()).e(2.dpToPx())).addSpan("网络问卷", listOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true)))
        // This is the same spanned text as the line above, applied to the second view.
        binding.Z.text = "欢迎参加我们的小调查！ 我们想了解下人们对农业科技创新的看法。所需时间大约3分钟。希望您能抽出宝贵的时间填写，感谢您的配合！".addSpan("img", CenterImageSpan(context, R.drawable.shou_hand).b(14.dpToPx()).e(2.dpToPx())).addSpan("网络问卷", listOf(ColorSpan("#333333"), AbsoluteSizeSpan(14, true)))

        var glideCustomZ: RequestBuilder<Drawable?> = Glide.with(context).load(R.drawable.guid_1)
        // 加载引导图
        glideCustomZ.into(binding.y)

        // Each time this runs, the guide starts again at step 1.
        showStep(1, binding)
        // Each listener in this first group opens the next step, from 2 through 9.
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
        // On step 9 this listener calls p() instead of opening another step.
        binding.l.setOnClickListener {
            p()
        }

        // This second group goes one step back, so step n returns to n-1; step 1 has no back
        // listener here.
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
     * Every step's views are hidden first, and the first three steps' text sizes are reset to 16,
     * before the matching group is shown. Exactly one step is therefore visible, and a toStep
     * outside 1..9 leaves them all hidden.
     */
    fun showStep(toStep: Int, binding: DialogGuide1Binding) {
        binding.run {
            m.gone()
            d.gone()
            Q.textSize = 16F
            // Inside binding.run, R resolves to the binding's member, not the resource class.
            // invisible keeps its layout space, while gone does not.
            R.invisible()
            R.textSize = 16F

            n.gone()
            e.gone()
            g0.gone()
            S.textSize = 16F
            T.invisible()
            T.textSize = 16F

            o.gone()
            f.gone()
            h0.gone()
            U.textSize = 16F
            V.invisible()
            V.textSize = 16F

            p.gone()
            g.gone()
            i0.gone()
            E.gone()
            C.gone()

            q.gone()
            h.gone()
            j0.gone()
            P.gone()

            r.gone()
            i.gone()
            k0.gone()
            G.gone()
            A.gone()

            M.gone()
            j.gone()
            r0.gone()
            s.gone()
            t.gone()

            N.gone()
            k.gone()
            s0.gone()
            u.gone()

            J.gone()
            l.gone()
            t0.gone()
            v.gone()
            w.gone()
            x.gone()

            when (toStep) {
                1 -> {
                    m.visible()
                    d.visible()
                    // The current step is emphasised at 24, against 16 for the others.
                    Q.textSize = 24F
                    R.visible()
                    R.textSize = 24F
                }

                2 -> {
                    n.visible()
                    e.visible()
                    g0.visible()
                    S.textSize = 24F
                    T.visible()
                    T.textSize = 24F
                }

                3 -> {
                    o.visible()
                    f.visible()
                    h0.visible()
                    U.textSize = 24F
                    V.visible()
                    V.textSize = 24F
                }

                4 -> {
                    p.visible()
                    g.visible()
                    i0.visible()
                    E.visible()
                    C.visible()
                }

                5 -> {
                    q.visible()
                    h.visible()
                    j0.visible()
                    P.visible()
                }

                6 -> {
                    r.visible()
                    i.visible()
                    k0.visible()
                    G.visible()
                    A.visible()
                }


                7 -> {
                    M.visible()
                    j.visible()
                    r0.visible()
                    s.visible()
                    t.visible()
                }

                8 -> {
                    N.visible()
                    k.visible()
                    s0.visible()
                    u.visible()
                }

                9 -> {
                    J.visible()
                    l.visible()
                    t0.visible()
                    v.visible()
                    w.visible()
                    x.visible()
                }
            }

        }
    }

}
