// Stand-in for FloatingX's IFxScopeControl (com.petterp.floatingx.listener.control): shows and
// removes a float bound to one activity.
package com.petterp.floatingx.listener.control;

import com.petterp.floatingx.view.FxViewHolder;

public interface IFxScopeControl {
    void show();

    void cancel();

    boolean isShow();

    FxViewHolder getViewHolder();
}
