/*
 * Private chat message as a mutable bean with a getter and setter per field.
 * ChatMessgeDao.saveMessage writes every field except msgId into a chat_msgs row and then sets
 * msgId from the insert; getUserMessagesList builds one of these per row.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 私聊消息
 */
public class MessageInfo {
    /**
     * Row id from the database insert; saveMessage stores whatever insert returns, which is -1
     * when the insert fails.
     */
    private long msgId;
    /**
     * Sender fields carry id, name, head image, and user and vip level strings; only the sender
     * side has levels.
     */
    private String sender_id;
    private String sender_name;
    private String sender_head;
    private String sender_userLv;
    private String sender_vipLv;
    /**
     * The receiver side keeps only id, name and head image.
     */
    private String receiver_id;
    private String receiver_name;
    private String receiver_head;
    /**
     * Send time, stored in the msgTime column; the DAO's list query orders by row id, not by this
     * value.
     */
    private long send_time;
    private String message_body;
    /**
     * Message type code, saved as an int in the type column.
     */
    private int message_type;
    private String ext1;
    /**
     * ChatMessgeDao's queries treat 0 as unread; setMessageReaded writes 1.
     */
    private int readState;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSender_head() {
        return sender_head;
    }

    public void setSender_head(String sender_head) {
        this.sender_head = sender_head;
    }

    public String getSender_userLv() {
        return sender_userLv;
    }

    public void setSender_userLv(String sender_userLv) {
        this.sender_userLv = sender_userLv;
    }

    public String getSender_vipLv() {
        return sender_vipLv;
    }

    public void setSender_vipLv(String sender_vipLv) {
        this.sender_vipLv = sender_vipLv;
    }

    public String getReceiver_id() {
        return receiver_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_head() {
        return receiver_head;
    }

    public void setReceiver_head(String receiver_head) {
        this.receiver_head = receiver_head;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getMessage_body() {
        return message_body;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }
}
