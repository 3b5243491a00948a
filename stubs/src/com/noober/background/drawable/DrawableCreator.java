// Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background.drawable): builds a
// GradientDrawable from a solid or gradient fill, corner radius and stroke.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public static class Builder {
        private Integer solidColor, startColor, endColor, strokeColor;
        private float cornersRadius, strokeWidth;
        private float[] radii;
        private int gradientAngle = -1;

        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        /** Pixel sizes that callers hold as Int. */
        public Builder setCornersRadius(int cornersRadius) {
            return setCornersRadius((float) cornersRadius);
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth) {
            return setStrokeWidth((float) strokeWidth);
        }

        /** The angle in degrees, a multiple of 45: 0 runs left to right, 90 bottom to top. */
        public Builder setGradientAngle(int gradientAngle) {
            this.gradientAngle = gradientAngle;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (startColor != null && endColor != null) {
                drawable.setColors(new int[]{startColor, endColor});
                drawable.setOrientation(orientation(gradientAngle == -1 ? 0 : gradientAngle));
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (radii != null) drawable.setCornerRadii(radii); else drawable.setCornerRadius(cornersRadius);
            if (strokeColor != null && strokeWidth > 0) drawable.setStroke((int) strokeWidth, strokeColor);
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360) {
                case 45: return GradientDrawable.Orientation.BL_TR;
                case 90: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 135: return GradientDrawable.Orientation.BR_TL;
                case 180: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 225: return GradientDrawable.Orientation.TR_BL;
                case 270: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 315: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
