/*
 * A Button whose background starts white and can be swapped for one of four drawable resources
 * held in fields. Each setter replaces the whole background.
 */
package com.galsavan.manmohan.gamind.gameviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.galsavan.manmohan.gamind.R;

public class BoxView extends Button {

    private int IC_RED_CIRCLE, IC_GREEN_CIRCLE, IC_TICK, IC_CROSS = R.drawable.app_icon;

    /**
     * Both shorter constructors chain to the three-argument one, so every instance gets the white
     * background whichever constructor creates it.
     */
    public BoxView(Context context) {
        this(context, null);
    }

    public BoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.WHITE);
    }

    /**
     * Each setter replaces the white background with the resource in its matching field.
     */
    public void setTickBg() {
        this.setBackgroundResource(IC_TICK);
    }

    public void setCrossBg() {
        this.setBackgroundResource(IC_CROSS);
    }

    public void setRedBg() {
        this.setBackgroundResource(IC_RED_CIRCLE);
    }

    public void setGreenBg() {
        this.setBackgroundResource(IC_GREEN_CIRCLE);
    }
}
