/*
 * Extends the Material TextInputEditText so that, when the layout gives no textColor resource, the
 * text takes the color referenced by the primary attribute in the same attributes. Any exception
 * during this lookup is printed, and the view keeps its default color.
 */
package com.brinovio.BrinoVio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.brinovio.BrinoVio.R;

public class TextInputEditText extends com.google.android.material.textfield.TextInputEditText {

	public TextInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
			int textColor = a.getResourceId(0, -1);

			if (textColor == -1) {
				TypedArray primary = context.obtainStyledAttributes(attrs, new int[]{R.attr.primary});
				setTextColor(getResources().getColor(primary.getResourceId(0, -1)));
				primary.recycle();
			}
			a.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
