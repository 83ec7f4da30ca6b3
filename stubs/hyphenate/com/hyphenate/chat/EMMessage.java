// Stand-in for the Easemob chat SDK's message (com.hyphenate.chat.EMMessage): sender, receiver, body and time.
package com.hyphenate.chat;

public class EMMessage {
    private String from;
    private String to;
    private EMMessageBody body;
    private long msgTime;

    /**
     * Unlike Easemob, which also gives each new message an id and chat type, this stub sets
     * neither.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
