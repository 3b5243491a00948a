// Stand-in for FloatingX's IFxViewLifecycle (com.petterp.floatingx.listener): hears the float's view being made.
package com.petterp.floatingx.listener;

import com.petterp.floatingx.view.FxViewHolder;

public interface IFxViewLifecycle {
    default void initView(FxViewHolder holder) {
    }
}
