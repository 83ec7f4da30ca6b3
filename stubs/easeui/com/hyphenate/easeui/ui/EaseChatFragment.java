// Stand-in for EaseUI's chat screen (com.hyphenate.easeui.ui.EaseChatFragment), as this app's copy of the module takes it: the messages with the user in EXTRA_USER_ID (names from the host's EaseUserProfileProvider) and an input row that sends text; argument "gone" 1 hides the input row.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the EaseUI fragment, which inflates its layout from resources and registers a message
 * listener, this stub builds its views in code and reloads only when created and after a send, so
 * incoming messages stay hidden until then.
 */
public class EaseChatFragment extends Fragment {
    protected String toChatUsername;
    private final List<EMMessage> messages = new ArrayList<>();
    private BaseAdapter messageAdapter;
    private EditText inputView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView listView = new ListView(getActivity());
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout inputMenu = new LinearLayout(getActivity());
        inputView = new EditText(getActivity());
        inputMenu.addView(inputView, new LinearLayout.LayoutParams(0, -2, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputMenu.addView(sendButton, new LinearLayout.LayoutParams(-2, -2));
        root.addView(inputMenu, new LinearLayout.LayoutParams(-1, -2));
        if (args.getInt("gone", 0) == 1) {
            inputMenu.setVisibility(View.GONE);
        }

        messageAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.size();
            }

            @Override
            public Object getItem(int position) {
                return messages.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                row.setPadding(24, 16, 24, 16);
                EMMessage message = messages.get(position);
                // Non-text messages, which EaseUI draws as image, voice or file rows, show here
                // with empty text.
                String text = message.getBody() instanceof EMTextMessageBody
                        ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
                row.setText(nickOf(message.getFrom()) + ": " + text);
                return row;
            }
        };
        listView.setAdapter(messageAdapter);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputView.getText().toString());
            }
        });
        refresh();
        return root;
    }

    private String nickOf(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null || username == null ? null : provider.getUser(username);
        return user != null && user.getNick() != null ? user.getNick() : username;
    }

    protected void sendTextMessage(String content) {
        if (content.trim().length() == 0) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
        inputView.setText("");
        refresh();
    }

    private void refresh() {
        messages.clear();
        messages.addAll(EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages());
        messageAdapter.notifyDataSetChanged();
    }
}
