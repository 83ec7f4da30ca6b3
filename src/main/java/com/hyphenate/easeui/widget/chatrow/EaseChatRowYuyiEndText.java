/*
 * Builds the chat row shown when a consultation ends. It inflates its own layout, finds a single
 * text view, and fills it with a fixed end notice followed by the message's send time. The base
 * timestamp view is hidden, and any update simply asks the list adapter to redraw.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.text.SimpleDateFormat;

public class EaseChatRowYuyiEndText extends EaseChatRow {
    private TextView contentView;

    public EaseChatRowYuyiEndText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Attaches the layout to this row, so the lookup of R.id.tv in onFindViewById only finds
        // it after this has run.
        inflater.inflate(R.layout.ease_row_yuyi_end, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv);
    }

    @Override
    protected void onUpdateView() {
        // Redraws every row of the list, not just this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // The shown text never uses the message body. The time comes from getMsgTime in
        // milliseconds, formatted as year-month-day hour:minute using the device's default locale
        // and time zone.
        Spannable span = EaseSmileUtils.getSmiledText(context, "本次咨询结束！" + "\n" + new SimpleDateFormat("yyyy年MM月dd日" +" HH:mm").format(message.getMsgTime()));
        // 设置内容
        contentView.setText(span, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void setUpBaseView() {
        TextView timestamp = (TextView) findViewById(R.id.timestamp);
        // Hides the base row's timestamp, since the end notice already carries its own time.
        timestamp.setVisibility(GONE);
    }

}
