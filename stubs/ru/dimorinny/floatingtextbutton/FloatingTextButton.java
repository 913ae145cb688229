/*
 * Stand-in for the FloatingTextButton library view, which no registry serves: a button with a
 * text (android:text in the layout), usable from layouts.
 */
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class FloatingTextButton extends AppCompatButton {
    public FloatingTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
