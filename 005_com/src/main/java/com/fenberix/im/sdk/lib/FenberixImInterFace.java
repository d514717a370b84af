package com.fenberix.im.sdk.lib;

/**
 * Every method returns void, so no call hands back a result directly. The final modifiers on
 * uploadVoiceMessage's parameters do not bind implementers, who may declare them without final.
 * setupVoiceRecognition has no public modifier, but interface methods are implicitly public, so
 * implementers must still declare it public. The paging methods take pageIndex and pageSize as
 * plain ints with no stated range, and setRecordTimeRules takes min and max the same way. Adding a
 * method here breaks every implementer until it is implemented.
 */
public interface FenberixImInterFace {
    /**
     * 初始化SDK
     *
     * @param appId 应用id
     * @param isTest 是否为测试环境
     * @param UnityRespProjectName unity项目名称,用于回调返回接口时调用
     */
    public void SDKInit(String appId, boolean isTest, String UnityRespProjectName);

    /**
     * 第三方绑定登录
     *
     * @param tt            cp用户信息(json)
     * @param gameServiceId 服务器id
     * @param channel       连接的渠道标识组(json)
     */
    public void bindingLogin(String tt, String gameServiceId, String channel);

    /**
     * 获取第三方账号绑定信息
     */
    public void queryThirdBindInfo(String thirdOpenId);

    /**
     * 自动登录
     *
     * @param gameServiceId 服务器id
     * @param channelList   连接的渠道标识组(json)
     */
    public void autoLogin(String gameServiceId, String channelList);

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
     * @param FriendOpenId 对方用户id
     */
    public void getChatMessageList(String FriendOpenId);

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
     * @param msg      发送内容
     * @param wildCard 渠道标识
     * @param Ext      扩展内容
     */
    public void sendWorldTextMessage(String msg, String wildCard, String Ext);

    /**
     * 世界语音消息
     *
     * @param voicePath     本地路径
     * @param voiceDuration 语音时长
     * @param wildCard      渠道标识
     * @param Ext           扩展内容
     */
    public void sendWorldVoiceMessage(String voicePath, int voiceDuration, String wildCard, String Ext);

    /**
     * 世界语音文字识别消息
     *
     * @param voicePath     本地路径
     * @param voiceDuration 语音时长
     * @param wildCard      渠道标识
     * @param Ext           扩展内容
     * @param TextRecognize 识别出的文字
     */
    public void sendWorldVoiceTextRecognizeMessage(String voicePath, int voiceDuration, String wildCard, String Ext, String TextRecognize);

    /**
     * P2P语音消息
     *
     * @param userId        用户ID
     * @param voicePath     本地路径
     * @param voiceDuration 语音时长
     */
    public void sendP2PVoiceMessage(String userId, String voicePath, int voiceDuration);

    /**
     * P2P识别语音消息
     *
     * @param userId        用户ID
     * @param voicePath     本地路径
     * @param voiceDuration 语音时长
     * @param TextRecognize 识别出的文字
     */
    public void sendP2PVoiceTextRecognizeMessage(String userId, String voicePath, int voiceDuration, String TextRecognize);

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
     * @param filePath           文件本地路径
     * @param fileRetainTimeType 保存期限
     */
    public void uploadVoiceMessage(final String filePath, final int fileRetainTimeType);

    /**
     * 播放语音
     *
     * @param filePath 文件路径
     */
    public void playAudioWithFilePath(String filePath);

    /**
     * 播放语音，异步下载后播放
     *
     * @param url 链接地址
     */
    public void playAudioWithUrl(String url);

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
     * 主动通知说话完毕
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
     * @param OpenId 对方用户id
     */
    public void acceptFriendRequest(String OpenId);

    /**
     * 拒绝加入成为好友
     *
     * @param OpenId 对方用户id
     * @param reason 拒绝理由
     */
    public void rejectFriendRequest(String OpenId, String reason);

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
     * @param keyword   搜索关键词
     * @param pageIndex pageIndex
     * @param pageSize   pageSize
     */
    public void searchFriendRequest(String keyword, int pageIndex, int pageSize);

    /**
     * 设置语音识别的语言和输出类型
     *
     * @param languageType 识别语言类型
     * @param outputType   输出类型
     */
    void setupVoiceRecognition(int languageType, int outputType);

    /**
     * 登录频道
     *
     * @param channelId 频道ID
     * @param wildcard  频道通配符
     */
    public void loginChannel(int channelId, String wildcard);

    /**
     * 注销频道
     *
     * @param channelId 频道ID
     * @param wildcard  频道通配符
     */
    public void logoutChannel(int channelId, String wildcard);
}
