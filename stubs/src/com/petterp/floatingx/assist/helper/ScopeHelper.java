// Stand-in for FloatingX's ScopeHelper (com.petterp.floatingx.assist.helper): the settings of a
// float inside one activity. toControl(activity) gives the control whose show() inflates the
// layout and adds it over the activity's content at the gravity and border margins.
package com.petterp.floatingx.assist.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.FxGravity;
import com.petterp.floatingx.listener.IFxViewLifecycle;
import com.petterp.floatingx.listener.control.IFxScopeControl;
import com.petterp.floatingx.view.FxViewHolder;

public class ScopeHelper {
    int layoutId;
    FxGravity gravity = FxGravity.RIGHT_OR_BOTTOM;
    float topMargin, bottomMargin, rightMargin;
    IFxViewLifecycle viewLifecycle;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final ScopeHelper helper = new ScopeHelper();

        public Builder setLayout(int layoutId) {
            helper.layoutId = layoutId;
            return this;
        }

        public Builder setGravity(FxGravity gravity) {
            helper.gravity = gravity;
            return this;
        }

        public Builder setTopBorderMargin(float margin) {
            helper.topMargin = margin;
            return this;
        }

        public Builder setBottomBorderMargin(float margin) {
            helper.bottomMargin = margin;
            return this;
        }

        public Builder setRightBorderMargin(float margin) {
            helper.rightMargin = margin;
            return this;
        }

        public Builder setIFxViewLifecycle(IFxViewLifecycle lifecycle) {
            helper.viewLifecycle = lifecycle;
            return this;
        }

        public ScopeHelper build() {
            return helper;
        }
    }

    public IFxScopeControl toControl(Activity activity) {
        return new IFxScopeControl() {
            private FxViewHolder holder;

            @Override
            public void show() {
                ViewGroup content = activity.findViewById(android.R.id.content);
                if (holder == null) {
                    View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
                    holder = new FxViewHolder(view);
                    if (viewLifecycle != null) viewLifecycle.initView(holder);
                }
                if (holder.itemView.getParent() != null) return;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, gravity.value);
                lp.setMargins(0, (int) topMargin, (int) rightMargin, (int) bottomMargin);
                content.addView(holder.itemView, lp);
            }

            @Override
            public void cancel() {
                if (holder != null && holder.itemView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
                }
            }

            @Override
            public boolean isShow() {
                return holder != null && holder.itemView.getParent() != null;
            }

            @Override
            public FxViewHolder getViewHolder() {
                return holder;
            }
        };
    }
}
