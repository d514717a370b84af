/*
 * Forwards SDK calls by name to an engine object that the constructor loads through InvokeFactory,
 * so most public methods only pack their arguments into matching type and value arrays for
 * invokeMethod. The constructor must succeed before any call, and the engine's return values are
 * dropped, so none of these methods reports success or failure. sendP2PMessage,
 * sendQuestionMessage and sendChannelTXTMessage share lastSendMessageTime as a throttle: a call
 * within minSendMessageTime of the last accepted send is refused, and because the field is shared,
 * a send from any one of them blocks the other two.
 */
package com.fenberix.im.sdk.lib.logic;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.fenberix.im.sdk.lib.FenberixImSdk;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Sdk中间代理层
 */
public class ImSdkManager {
    /** 反射的实例 */
    InvokeFactory invokeFactory;
    /**
     * 上一次发送message时间
     */
    private long lastSendMessageTime = System.currentTimeMillis();

    /**
     * 最短发送消息时间
     */
    public static long minSendMessageTime = 3 * 1000;
    public static int serverMinSendTime = 5;

    /**
     * Any failure to load or construct the engine propagates from here and no manager is created;
     * the handler and app id go straight to the engine's constructor and are not kept in this
     * class.
     */
    public ImSdkManager(Context context, Handler myImChatHandler,
                        String appId, boolean isVerTest) throws Exception {
        initInvokeFactory(context, myImChatHandler, appId, isVerTest);
    }

    /**
     * 根据openid获取云娃ID
     *
     */
    public void getFenberixId(String openId) {
        // The name string and Class array must match a method declared on the engine class
        // exactly, including boxed versus primitive types; a mismatch is caught inside
        // invokeMethod and only logged, so the call does nothing.
        invokeFactory.invokeMethod("getFenberixId", new Class[]{String.class},
                new Object[]{openId});
    }

    /**
     * 登陆
     *
     */
    public void login(String userName, String pwd, String gameServiceId, String channelList) {
        invokeFactory
                .invokeMethod("login", new Class[]{String.class, String.class, String.class, String.class},
                        new Object[]{userName, pwd, gameServiceId, channelList});
    }


    /**
     * 绑定已存在用户
     *
     */
    public void binding(String tt, String gameServiceId, String channelList) {
        invokeFactory.invokeMethod("binding", new Class[]{String.class, String.class, String.class},
                new Object[]{tt, gameServiceId, channelList});
    }

    /**
     * 绑定第三方账号
     *
     */
    public void bindCpUserInfoReq(String tt, String thirdUserName) {
        invokeFactory.invokeMethod("bindCpUserInfoReq",
                new Class[]{String.class, String.class},
                new Object[]{tt, thirdUserName});
    }

    /**
     * 登出
     *
     */
    public void logout() {
        // Empty type and value arrays select the engine method that takes no arguments.
        invokeFactory.invokeMethod("logout", new Class[]{}, new Object[]{});
    }

    /**
     * 查询已绑定的第三方账号信息
     *
     */
    public void QueryThirdBindInfo(String userid) {
        invokeFactory.invokeMethod("QueryThirdBindInfo",
                new Class[]{String.class}, new Object[]{userid});
    }

    /**
     * 发送消息
     *
     */
    public void sendP2PMessage(Long targetid, String data, String ext) {
        long nowTime = System.currentTimeMillis();
        // The test is strictly greater than: with the 3000 ms default, a call exactly 3000 ms
        // after the last accepted send is refused and one at 3001 ms goes through.
        // lastSendMessageTime starts at construction time, so a send within the first three
        // seconds after construction is refused as well.
        if (nowTime - lastSendMessageTime > minSendMessageTime) {
            // The timestamp moves before the engine call, so a send that fails inside the engine
            // still starts a new three-second wait.
            lastSendMessageTime = nowTime;
        } else {
            // Refused calls return with no feedback to the user, unlike sendQuestionMessage, which
            // shows a toast.
            return;
        }
        invokeFactory.invokeMethod("sendP2PMessage", new Class[]{Long.class,
                        String.class, String.class},
                new Object[]{targetid, data, ext});
    }

    /**
     * 发送提问文本消息
     *
     */
    public void sendQuestionMessage(Long targetid, String data) {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastSendMessageTime > minSendMessageTime) {
            lastSendMessageTime = nowTime;
            // The engine method name differs from this method's name; only the string has to match
            // the engine.
            invokeFactory.invokeMethod("sendQuestionP2PTXTMsg", new Class[]{Long.class,
                            String.class},
                    new Object[]{targetid, data});
        } else {
            // Uses the static FenberixImSdk.context, not a context held here, so that field must
            // be set before a refused call reaches this line.
            Toast.makeText(FenberixImSdk.context, "亲，您消息发送太频繁了.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送语音
     *
     */
    public void sendVoiceMessage(Long receiverId, String filePath,
                                 long voiceDuration) {
        // Forwards to an engine method spelled sendViodMessage; voiceDuration is declared as
        // primitive long, so the engine parameter must be primitive too. Voice and image sends do
        // not go through the send throttle.
        invokeFactory.invokeMethod("sendViodMessage", new Class[]{Long.class,
                String.class, long.class}, new Object[]{receiverId, filePath,
                voiceDuration});
    }

    /**
     * 发送频道语音消息
     *
     */
    public void sendChannelViodMessage(Long receiverId, String filePath,
                                       long voiceDuration, int channelType, String wildcard, byte[] ext2) {
        // The channel type travels as an int here, while sendChannelTXTMessage passes its channel
        // as a byte; each must match its own engine method.
        invokeFactory.invokeMethod("sendChannelViodMessage", new Class[]{Long.class,
                        String.class, long.class, int.class, String.class, byte[].class},
                new Object[]{receiverId, filePath, voiceDuration, channelType, wildcard,
                        ext2});
    }


    /**
     * 发送图片
     *
     */
    public void sendImageMessage(Long receiverId, String filePath) {

        invokeFactory.invokeMethod("sendImageMessage", new Class[]{Long.class,
                String.class}, new Object[]{receiverId, filePath});
    }

    /**
     * 查询好友
     *
     */
    public void seachFriends(String keyword) {
        invokeFactory.invokeMethod("seachFriends", new Class[]{String.class},
                new Object[]{keyword});
    }

    /**
     * 删除好友
     *
     */
    public void deleteFriend(Long del_friend, byte tag) {
        // The friend id is declared as boxed Long and tag as primitive byte; the engine method
        // must declare both the same way or the lookup fails.
        invokeFactory.invokeMethod("deleteFriend", new Class[]{Long.class,
                        byte.class},
                new Object[]{del_friend, tag});
    }

    /**
     * 添加好友
     *
     */
    public void addFriend(Long op_userid, String greet) {
        invokeFactory.invokeMethod("addFriend", new Class[]{Long.class,
                        String.class},
                new Object[]{op_userid, greet});
    }

    /**
     * 添加好友确认
     *
     */
    public void addFriendConfirm(Long op_userid, byte affirm, String greet) {
        invokeFactory.invokeMethod("addFriendConfirm", new Class[]{Long.class,
                        byte.class, String.class},
                new Object[]{op_userid, affirm, greet});
    }

    /**
     * 获取推荐好友
     *
     */
    public void getRecommendFriends() {
        invokeFactory.invokeMethod("getRecommendFriends", new Class[]{},
                new Object[]{});
    }

    /**
     * 添加到黑名单
     *
     */
    public void addBlacklist(Long operid) {
        invokeFactory.invokeMethod("addBlacklist", new Class[]{Long.class},
                new Object[]{operid});
    }


    /**
     * 删除黑名单
     *
     */
    public void delBlacklist(Long operid) {
        invokeFactory.invokeMethod("delBlacklist", new Class[]{Long.class},
                new Object[]{operid});
    }

    /**
     * 发送聊天频道消息
     *
     */
    public void sendChannelTXTMessage(Long targetid, String data, byte[] ext2, byte act, byte channel, String wildcard) {
        byte[] msg_text = null;
        try {
            // The text is encoded before the throttle check, so refused calls still convert it; a
            // null data string throws NullPointerException here, before any throttling.
            msg_text = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, msg_text would stay null and still be sent.
            e.printStackTrace();
        }
        // ext1 is always null and goes to the engine in the fourth position, with ext2 fifth.
        byte[] ext1 = null;
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastSendMessageTime > minSendMessageTime) {
            lastSendMessageTime = nowTime;
        } else {
            return;
        }
        // The engine's argument order differs from this method's: target, text bytes, act, ext1,
        // ext2, channel, wildcard.
        invokeFactory.invokeMethod("sendChannelMessage", new Class[]{Long.class,
                        byte[].class, byte.class, byte[].class, byte[].class, byte.class, String.class},
                new Object[]{targetid, msg_text, act, ext1, ext2, channel, wildcard});
    }


    /**
     * 发送问题到服务器
     *
     */
    public void sendQuestionToServi(String question) {
        // The engine method names for questions and answers start with a capital letter, and the
        // strings must match that exactly.
        invokeFactory.invokeMethod("AddQuestion",
                new Class[]{String.class}, new Object[]{question});
    }

    /**
     * 发送回答
     *
     */
    public void sendAnswerToServi(String answer, long questionId) {
        invokeFactory.invokeMethod("AddAnswer",
                new Class[]{String.class, long.class}, new Object[]{answer, questionId});
    }

    /**
     * 采纳回答
     *
     */
    public void sendAdoptAnswer(long answerId) {
        invokeFactory.invokeMethod("AdoptAnswer",
                new Class[]{long.class}, new Object[]{answerId});
    }

    /**
     * 更新登陆用户信息
     *
     */
    public void updateLoginUserInfo() {
        invokeFactory.invokeMethod("updateLoginUserInfo", new Class[]{}, new Object[]{});
    }


    /**
     * 修改频道
     *
     */
    public void modifyChannel(int channelid, String wildcard, int mode) {
        invokeFactory.invokeMethod("modifyChannel", new Class[]{int.class, String.class, int.class},
                new Object[]{channelid, wildcard, mode});
    }


    /**
     * 获取频道聊天记录。
     *
     */
    public void getChatChannelLastHistory(Long index, Long qerySize, byte channel, String channelWd) {
        // index and qerySize are boxed Long while channel is a primitive byte; each kind must
        // match the engine's declared parameter.
        invokeFactory.invokeMethod("getChatChannelLastHistory", new Class[]{Long.class, Long.class, byte.class, String.class},
                new Object[]{index, qerySize, channel, channelWd});
    }

    /**
     * 根据一批云娃Id，查询用户信息。
     *
     */
    public void queryUserInfoListReq(List<Long> fenberixIds) {
        // List.class matches an engine parameter declared as List of any element type, because
        // generic types are erased at run time.
        invokeFactory.invokeMethod("queryUserInfoListReq", new Class[]{List.class},
                new Object[]{fenberixIds});
    }

    /**
     * 销毁
     *
     */
    public void onDestroy() {
        // Forwards teardown to the engine; this manager keeps its InvokeFactory, so later calls
        // still reach the same engine object.
        invokeFactory.invokeMethod("onDestroy", new Class[]{}, new Object[]{});
    }

    /**
     * 自动登陆
     *
     */
    public void autoLogin(String gameServerId, String channel_str) {
        invokeFactory
                .invokeMethod("autoLogin", new Class[]{String.class, String.class},
                        new Object[]{gameServerId, channel_str});
    }


    /**
     * 上传语音文件
     *
     */
    public void uploadVoiceMessage(String filePath, int fileRetainTimeType) {
        // fileRetainTimeType is passed on as given; no range is checked here.
        invokeFactory.invokeMethod("uploadVoiceMessage", new Class[]{String.class, int.class},
                new Object[]{filePath, fileRetainTimeType});
    }

    /**
     * 上传图片
     *
     */
    public void uploadPictureWithFileData(String filePath, int fileRetainTimeType) {
        invokeFactory.invokeMethod("uploadPictureWithFileData", new Class[]{String.class, int.class},
                new Object[]{filePath, fileRetainTimeType});
    }

    /**
     * 发送频道语音和文本消息
     *
     */
    public void sendChannelVoiceAndTextMessage(Long receiverId, String filePath,
                                               long voiceDuration, int channelType, String wildcard, byte[] ext2, String text) {
        // Seven arguments in order: receiver, file path, duration, channel type, wildcard, ext2
        // and text, with duration and channel type as primitives.
        invokeFactory.invokeMethod("sendChannelVoiceAndTextMessage", new Class[]{Long.class, String.class,
                        long.class, int.class, String.class, byte[].class, String.class},
                new Object[]{receiverId, filePath, voiceDuration, channelType, wildcard, ext2, text});
    }


    public void sendVoiceAndTextMessage(Long receiverId, String filePath,
                                        long voiceDuration, String text) {
        invokeFactory.invokeMethod("sendVoiceAndTextMessage", new Class[]{Long.class, String.class,
                        long.class, String.class},
                new Object[]{receiverId, filePath, voiceDuration, text});
    }

    /**
     * 初始化动态加载jar包工具
     *
     */
    private void initInvokeFactory(Context context, Handler myImChatHandler,
                                   String appId, boolean isVerTest) throws Exception {
        invokeFactory = new InvokeFactory();
        // The name is a string because invokeClass resolves it either through Class.forName or
        // through a DexClassLoader over the jar at the configured path.
        String className = "com.fenberix.im.sdk.core.FenberixImSdk";
        // These types must match a public engine constructor in this exact order, with the last
        // one a primitive boolean.
        Class[] constructorClassArray = new Class[]{Context.class, Handler.class, String.class, boolean.class};
        Object[] constructorParameterArray = new Object[]{context, myImChatHandler,
                appId, isVerTest};
        invokeFactory.invokeClass(className, context, constructorClassArray, constructorParameterArray);
    }

    /**
     * 编码录音文件
     *
     */
    public void encoderBdRecordVoiceEvent(byte[] msgContent, Integer msgContentLen, long voiceDuration) {
        // msgContentLen is a boxed Integer, not int, so the engine parameter must be declared
        // Integer for the lookup to succeed.
        invokeFactory.invokeMethod("encoderBdRecordVoiceEvent", new Class[]{byte[].class, Integer.class, long.class},
                new Object[]{msgContent, msgContentLen, voiceDuration});
    }

    /**
     * 设置SDK Log
     *
     */
    public void setSdkLog(String tag, boolean show) {
        invokeFactory.invokeMethod("setSdkLog", new Class[]{String.class, boolean.class},
                new Object[]{tag, show});
    }

}
