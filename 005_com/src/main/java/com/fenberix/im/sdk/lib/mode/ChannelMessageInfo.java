/*
 * Channel message with ten private fields, no setters and one getter, for the body; the other
 * fields keep their defaults unless filled from outside these methods.
 */
package com.fenberix.im.sdk.lib.mode;

/**
 * 频道消息
 */
public class ChannelMessageInfo {
    private String sender_id;
    private String sender_name;
    private String message_body;
    private int message_type;
    private long voiceDuration;
    private String voiceText;
    private int channel;
    private String wildcard;
    private String ext;
    private long send_time;

    public String getMessage_body() {
        return message_body;
    }
}
