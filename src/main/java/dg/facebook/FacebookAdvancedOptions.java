package dg.facebook;

import android.graphics.drawable.Drawable;

/**
 * Colours applied to a filled native ad. A colour of 0 or a null selector keeps the layout's own;
 * nothing in the app sets them, so FacebookAdvanced's callers pass null.
 */
public class FacebookAdvancedOptions {
    private int backgroundColor;
    private int titleTextColor;
    private int socialTextColor;
    private int buttonTextColor;
    private Drawable selectorButton;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getSocialTextColor() {
        return socialTextColor;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public Drawable getSelectorButton() {
        return selectorButton;
    }
}
