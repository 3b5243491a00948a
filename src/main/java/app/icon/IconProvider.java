/*
 * Supplies a title plus normal and selected drawable resource ids.
 */
package app.icon;

import androidx.annotation.DrawableRes;

public interface IconProvider {

    String getTitle();


    @DrawableRes
    int getIconRes();

    @DrawableRes
    int getIconResSelected();
}
