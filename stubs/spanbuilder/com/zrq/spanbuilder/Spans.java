// Stand-in for zrq SpanBuilder (com.zrq:spanbuilder) : Spans.builder(), text pieces each with their own size and colour
package com.zrq.spanbuilder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class Spans {
    private Spans() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Each text(..) starts a piece; size(..) and color(..) style the piece added last. */
    public static final class Builder {
        private final SpannableStringBuilder out = new SpannableStringBuilder();
        private int start;

        public Builder text(CharSequence text) {
            start = out.length();
            out.append(text == null ? "null" : text);
            return this;
        }

        /** Text size in dp. */
        public Builder size(int size) {
            out.setSpan(new AbsoluteSizeSpan(size, true), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder color(int color) {
            out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public CharSequence build() {
            return out;
        }
    }
}
