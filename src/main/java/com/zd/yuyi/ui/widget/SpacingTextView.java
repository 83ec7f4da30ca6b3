/*
 * Shows text with adjustable letter spacing. Every setText stores the raw text and rebuilds a
 * displayed copy with a no-break space between characters, each space scaled horizontally by the
 * spacing value. getText returns the raw text, not the displayed copy.
 */
package com.zd.yuyi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zd.yuyi.StyleableResources;

public class SpacingTextView extends TextView {

	/**
	 * Raw text as last given; the displayed text differs from it by the inserted spaces.
	 */
	private CharSequence text;

	public class Defaults {
		public static final float DEFAULT_SPACING = 0;
	}

	private float spacing = Defaults.DEFAULT_SPACING;

	public SpacingTextView(Context context) {
		super(context);
	}

	public SpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public SpacingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs);
	}
	/**
	 * @return the spacing
	 */
	public float getSpacing() {
		return spacing;
	}


	/**
	 * setSpacing runs last, so the spacing and any custom text are applied together in a single
	 * rebuild.
	 */
	private void loadAttributes(Context context, AttributeSet attrs) {
		final TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.Styleables.SpacingTextView);

		// Null when the attribute is absent. The text set by the standard attribute is then kept.
		CharSequence customText = a.getString(1);
		if (customText != null) {
			text = customText;
		}
		setSpacing(a.getFloat(0, Defaults.DEFAULT_SPACING));
		a.recycle();
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// TextView's other setText overloads arrive here; the type argument is ignored, and the
		// shown text is always spannable.
		this.text = text;
		applySpacing();
	}

	@Override
	public CharSequence getText() {
		return text;
	}

	/**
	 * Inserts a no-break space between characters and scales those spaces by the spacing.
	 */
	private void applySpacing() {
		if (this == null || this.text == null)
			return; // Do nothing

		StringBuilder builder = new StringBuilder();
		// For "abc" the builder produces a, space, b, space, c, so the inserted spaces land at the
		// odd indices 1 and 3, which the span loop below visits in steps of 2.
		for (int i = 0; i < text.length(); i++) {
			builder.append(text.charAt(i));
			if (i + 1 < text.length()) {
				builder.append("\u00A0");
			}
		}
		SpannableString finalText = new SpannableString(builder.toString());
		if (builder.toString().length() > 1) {
			for (int i = 1; i < builder.toString().length(); i+=2) {
				// The scale factor is (spacing + 1) / 10, so the default spacing 0 gives 0.1 and a
				// spacing of 9 gives a full-width space.
				finalText.setSpan(new ScaleXSpan((spacing+1) / 10), i, i + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		super.setText(finalText, BufferType.SPANNABLE);
	}
}
