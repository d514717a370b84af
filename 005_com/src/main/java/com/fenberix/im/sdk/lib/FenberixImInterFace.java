package com.fenberix.im.sdk.lib;

/**
 * Every method returns void, so no call hands back a result directly. Channel IDs have two types:
 * loginChannel and logoutChannel take an int, while the chat and world-message methods take a
 * String channelId. The final modifiers on uploadVoiceMessage's parameters do not bind
 * implementers, who may declare them without final. setupVoiceRecognition has no public modifier,
 * but interface methods are implicitly public, so implementers must still declare it public. The
 * paging methods take pageIndex and pageSize as plain ints with no stated range, and
 * setRecordTimeRules takes min and max the same way. Several parameters named msgContent carry a
 * file path (playAudioWithFilePath) or a content string for upload, so check each method's own doc
 * rather than the name. Adding a method here breaks every implementer until it is implemented.
 */
public interface FenberixImInterFace {
    /**
     * 初始化SDK
     *
     * @param appName SDK名称
     * @param isDebug 是否是调试模式
     */
    public void SDKInit(String appName, boolean isDebug, String softKey);

    /**
     * 第三方绑定登录
     *
     * @param userType  第三方登录后返回的userType
     * @param token     第三方登录后返回的token
     * @param nickName  昵称
     */
    public void bindingLogin(String userType, String token, String nickName);

    /**
     * 获取第三方账号绑定信息
     */
    public void queryThirdBindInfo(String userId);

    /**
     * 自动登录
     *
     * @param userId 用户ID
     * @param token  token
     */
    public void autoLogin(String userId, String token);

    /**
     * 登出
     */
    public void logout();

    /**
     * 释放实例，调用SDK后不再使用时调用
     */
    public void releaseInstance();

    /**
     * 获取会话列表
     */
    public void getSessionList();

    /**
     * 获取好友列表
     */
    public void getFriendList();

    /**
     * 获取黑名单列表
     */
    public void getBlacklist();

    /**
     * 根据对话ID获取历史消息列表
     *
     * @param channelId 频道ID
     */
    public void getChatMessageList(String channelId);

    /**
     * 删除好友
     *
     * @param userId 用户ID
     */
    public void deleteFriend(String userId);

    /**
     * 添加好友
     *
     * @param userId 用户
     * @param desc   用户描述
     */
    public void addFriend(String userId, String desc);

    /**
     * 将用户添加到黑名单
     *
     * @param userId 用户
     */
    public void addBlacklist(String userId);

    /**
     * 将用户从黑名单移除
     *
     * @param userId 用户ID
     */
    public void deleteBlacklist(String userId);

    /**
     * P2P文本消息发送
     *
     * @param userId    用户ID
     * @param msgContent 信息内容
     */
    public void sendP2PTextMessage(String userId, String msgContent);

    /**
     * 世界消息
     *
     * @param channelId 频道ID
     * @param msgContent 信息内容
     * @param context   上下文
     */
    public void sendWorldTextMessage(String channelId, String msgContent, String context);

    /**
     * 世界语音消息
     *
     * @param channelId 频道ID
     * @param cid         CID
     * @param msgContent    信息内容
     * @param context     上下文
     */
    public void sendWorldVoiceMessage(String channelId, int cid, String msgContent, String context);

    /**
     * 世界语音文字识别消息
     *
     * @param channelId      频道ID
     * @param cid             CID
     * @param msgContent        信息内容
     * @param sysCategoryKey  类别
     * @param context         上下文
     */
    public void sendWorldVoiceTextRecognizeMessage(String channelId, int cid, String msgContent, String sysCategoryKey, String context);

    /**
     * P2P语音消息
     *
     * @param userId    用户ID
     * @param msgContent 消息内容
     * @param cId        CID
     */
    public void sendP2PVoiceMessage(String userId, String msgContent, int cId);

    /**
     * P2P识别语音消息
     *
     * @param userId         用户ID
     * @param msgContent       消息内容
     * @param cId            CID
     * @param sysCategoryKey 类别
     */
    public void sendP2PVoiceTextRecognizeMessage(String userId, String msgContent, int cId, String sysCategoryKey);

    /**
     * 开始音频录制
     */
    public void startAudioRecord();

    /**
     * 结束录制的时候也就是取消的时候
     */
    public void stopAudioRecord();

    /**
     * 上传录音文件
     *
     * @param msgContent     消息内容
     * @param duration     时长
     */
    public void uploadVoiceMessage(final String msgContent, final int duration);

    /**
     * 播放语音
     *
     * @param msgContent 文件路径
     */
    public void playAudioWithFilePath(String msgContent);

    /**
     * 播放语音，异步下载后播放
     *
     * @param fileId fileid
     */
    public void playAudioWithUrl(String fileId);

    /**
     * 取消播放
     */
    public void stopPlayAudio();

    /**
     * 设置录音时间的规则
     *
     * @param min 最短
     * @param max 最长
     */
    public void setRecordTimeRules(int min, int max);

    /**
     * 释放语音识别资源
     */
    public void finishTextRecognize();

    /**
     * 启动语音识别
     */
    public void startTextRecognize();

    /**
     * 取消语音识别
     */
    public void stopTextRecognize();

    /**
     * 获取确认列表
     */
    public void getAffirmList();

    /**
     * 同意加入成为好友
     *
     * @param requestId requestId
     */
    public void acceptFriendRequest(String requestId);

    /**
     * 拒绝加入成为好友
     *
     * @param requestId requestId
     * @param msg message
     */
    public void rejectFriendRequest(String requestId, String msg);

    /**
     * 查询推荐好友列表
     *
     * @param pageIndex pageIndex
     * @param pageSize   pageSize
     */
    public void queryRecomandFriendRequest(int pageIndex, int pageSize);

    /**
     * 搜索用户
     *
     * @param accountId accountId
     * @param pageIndex pageIndex
     * @param pageSize   pageSize
     */
    public void searchFriendRequest(String accountId, int pageIndex, int pageSize);

    /**
     * 设置录音模式和录音的时候是否带音量
     *
     * @param time 上传语音时中间的时间间隔
     * @param v    是否带音量
     */
    void setupVoiceRecognition(int time, int v);

    /**
     * 登录频道
     *
     * @param channleId 频道ID
     * @param userId    用户ID
     */
    public void loginChannel(int channleId, String userId);

    /**
     * 注销频道
     *
     * @param channelId 频道ID
     * @param userId    用户ID
     */
    public void logoutChannel(int channelId, String userId);
}
