// Stand-in for FloatingX's FxViewHolder (com.petterp.floatingx.view): finds views in the float's layout.
package com.petterp.floatingx.view;

import android.view.View;

public class FxViewHolder {
    public final View itemView;

    public FxViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) itemView.findViewById(id);
    }
}
