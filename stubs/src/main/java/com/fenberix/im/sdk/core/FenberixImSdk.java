/*
 * Stand-in for the IM chat engine that the SDK loads by name at run time (normally from a
 * downloaded jar). It connects to the IM server named by the manifest meta-data FENBERIX_IM_SERVER
 * ("host:port", see ImServer), sends each call there as one JSON line {"cmd","args"} and posts
 * every server line {"what","arg1","obj"} to the SDK's Handler as an android.os.Message. Files
 * (voice clips, pictures) are uploaded to the server as base64 and referred to by their URL.
 */
package com.fenberix.im.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class FenberixImSdk {
    private static final int NETWORK_OFF_LINE = 3;
    private static final int NETWORK_ON_LINE = 4;

    private final Handler handler;
    private final SharedPreferences prefs;
    private final String server;
    private Socket socket;
    private OutputStream out;

    public FenberixImSdk(Context context, Handler handler, String appId, boolean isTest) {
        this.handler = handler;
        this.prefs = context.getSharedPreferences("fenberix_engine", Context.MODE_PRIVATE);
        String address = null;
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            address = meta == null ? null : meta.getString("FENBERIX_IM_SERVER");
        } catch (PackageManager.NameNotFoundException e) {
            address = null;
        }
        this.server = address;
    }

    private synchronized boolean connect() {
        if (socket != null && !socket.isClosed()) {
            return true;
        }
        if (server == null) {
            return false;
        }
        try {
            int colon = server.lastIndexOf(':');
            final Socket s = new Socket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
            socket = s;
            out = s.getOutputStream();
            post(NETWORK_ON_LINE, 10001, "");
            Thread reader = new Thread(new Runnable() {
                public void run() {
                    try {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                        String line;
                        while ((line = in.readLine()) != null) {
                            JSONObject m = new JSONObject(line);
                            Object obj = m.get("obj");
                            post(m.getInt("what"), m.getInt("arg1"), m.optBoolean("long") ? (Object) m.getLong("obj") : obj.toString());
                        }
                    } catch (IOException | JSONException e) {
                        // connection closed
                    }
                    synchronized (FenberixImSdk.this) {
                        if (socket == s) {
                            socket = null;
                            post(NETWORK_OFF_LINE, 10001, "");
                        }
                    }
                }
            }, "fenberix-engine");
            reader.setDaemon(true);
            reader.start();
            return true;
        } catch (IOException e) {
            socket = null;
            return false;
        }
    }

    private void post(int what, int arg1, Object obj) {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /** Sends one command; when the server can't be reached, failWhat (if any) gets a failure. */
    private synchronized void send(int failWhat, String cmd, Object... args) {
        if (!connect()) {
            if (failWhat != 0) {
                post(failWhat, 20001, "无法连接IM服务器");
            }
            return;
        }
        try {
            JSONArray a = new JSONArray();
            for (Object arg : args) {
                a.put(arg instanceof List ? new JSONArray((List<?>) arg) : arg == null ? JSONObject.NULL : arg);
            }
            out.write((new JSONObject().put("cmd", cmd).put("args", a) + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException | JSONException e) {
            if (failWhat != 0) {
                post(failWhat, 20001, String.valueOf(e));
            }
        }
    }

    private static String file(String path) {
        File f = new File(path);
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    public void getFenberixId(String openId) {
        send(0, "getFenberixId", openId);
    }

    public void login(String userName, String pwd, String gameServiceId, String channelList) {
        prefs.edit().putString("login", userName).putString("pwd", pwd).remove("tt").apply();
        send(1001, "login", userName, pwd, gameServiceId, channelList);
    }

    public void binding(String tt, String gameServiceId, String channelList) {
        prefs.edit().putString("tt", tt).remove("login").apply();
        send(1001, "binding", tt, gameServiceId, channelList);
    }

    /** Logs in again with the account of the last login on this device. */
    public void autoLogin(String gameServiceId, String channelList) {
        if (prefs.contains("tt")) {
            send(1001, "binding", prefs.getString("tt", ""), gameServiceId, channelList);
        } else if (prefs.contains("login")) {
            send(1001, "login", prefs.getString("login", ""), prefs.getString("pwd", ""), gameServiceId, channelList);
        } else {
            post(1001, 20001, "没有可自动登录的账号");
        }
    }

    public void logout() {
        send(0, "logout");
    }

    public void QueryThirdBindInfo(String userid) {
        send(1039, "QueryThirdBindInfo", userid);
    }

    public void sendP2PMessage(Long targetid, String data, String ext) {
        send(1006, "sendP2PMessage", targetid, data, ext);
    }

    public void sendQuestionP2PTXTMsg(Long targetid, String data) {
        send(1006, "sendQuestionP2PTXTMsg", targetid, data);
    }

    public void sendViodMessage(Long receiverId, String filePath, long voiceDuration) {
        send(1006, "sendVoice", receiverId, file(filePath), voiceDuration, null);
    }

    public void sendVoiceAndTextMessage(Long receiverId, String filePath, long voiceDuration, String text) {
        send(1006, "sendVoice", receiverId, file(filePath), voiceDuration, text);
    }

    public void sendImageMessage(Long receiverId, String filePath) {
        send(1006, "sendImage", receiverId, file(filePath));
    }

    public void sendChannelMessage(Long targetid, byte[] msg, byte act, byte[] ext1, byte[] ext2, byte channel, String wildcard) {
        send(0, "sendChannelMessage", text(msg), (int) channel, wildcard, text(ext2));
    }

    public void sendChannelViodMessage(Long receiverId, String filePath, long voiceDuration, int channelType, String wildcard, byte[] ext2) {
        send(0, "sendChannelVoice", file(filePath), voiceDuration, channelType, wildcard, text(ext2), null);
    }

    public void sendChannelVoiceAndTextMessage(Long receiverId, String filePath, long voiceDuration, int channelType, String wildcard, byte[] ext2, String text) {
        send(0, "sendChannelVoice", file(filePath), voiceDuration, channelType, wildcard, text(ext2), text);
    }

    public void seachFriends(String key) {
        send(1022, "seachFriends", key);
    }

    public void getRecommendFriends() {
        send(1026, "getRecommendFriends");
    }

    public void addFriend(Long userid, String greet) {
        send(1011, "addFriend", userid, greet);
    }

    public void addFriendConfirm(Long userid, byte affirm, String greet) {
        send(1018, "addFriendConfirm", userid, (int) affirm, greet);
    }

    public void deleteFriend(Long userid, byte tag) {
        send(1013, "deleteFriend", userid);
    }

    public void addBlacklist(Long userid) {
        send(0, "addBlacklist", userid);
    }

    public void delBlacklist(Long userid) {
        send(0, "delBlacklist", userid);
    }

    public void AddQuestion(String question) {
        send(1031, "AddQuestion", question);
    }

    public void AddAnswer(String answer, long questionId) {
        send(1032, "AddAnswer", answer, questionId);
    }

    public void AdoptAnswer(long answerId) {
        send(1033, "AdoptAnswer", answerId);
    }

    public void updateLoginUserInfo() {
        send(0, "updateLoginUserInfo");
    }

    public void modifyChannel(int channelid, String wildcard, int get) {
        send(1034, "modifyChannel", channelid, wildcard, get);
    }

    public void getChatChannelLastHistory(Long index, Long size, byte channel, String wildcard) {
        send(1060, "getChatChannelLastHistory", index, size, wildcard);
    }

    public void uploadVoiceMessage(String filePath, int retainType) {
        send(1040, "upload", 1040, file(filePath), ".amr");
    }

    public void uploadPictureWithFileData(String filePath, int retainType) {
        send(1041, "upload", 1041, file(filePath), ".jpg");
    }

    public void setSdkLog(String tag, boolean show) {
    }

    public synchronized void onDestroy() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
            socket = null;
        }
    }
}
