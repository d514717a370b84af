/*
 * Defines integer codes for network state notices, success and failure results, and per-operation
 * response and notification message IDs, most of them in the 1000 range. Every value appears once
 * in this class, so a new constant needs a value not already taken. Numbering is not in
 * declaration order: 1022 follows 1023, and 1038 to 1041 come after 1042 to 1044. Some values in
 * the range have no constant here, such as 1017, 1019 to 1021, 1037 and 1045 to 1050.
 */
package com.fenberix.im.sdk.lib.constant;

public class LibMessageType {

	/**
	 * 网络OFF 下线
	 */
	public static final int NOTIFY_RECONNECTION_ERROR_OFFLINE = 1;
	/**
	 * 网络OFF 断开，网络连接失败
	 */
	public static final int NOTIFY_NETWORK_OFF_LINE = 3;
	/**
	 * 网络ON 连接
	 */
	public static final int NOTIFY_NETWORK_ON_LINE = 4;
	/**
	 * 请求成功
	 */
	public static final int REQUEST_OK = 0;

	/**
	 * Both result codes are five-digit values, so they cannot clash with any four-digit message
	 * ID.
	 */
	public static final int RESP_CODE_SUCCESS = 10001;
	public static final int RESP_CODE_FAILURE = 20001;

	/**
	 * Shares the five-digit range with the two result codes rather than the 1000-series message
	 * IDs.
	 */
	public static final int RESP_SDK_INITCOMPLETE = 10010;
	
	/**
	 * 登录
	 */
	public static final int BINDING_RESP = 1000;
	/**
	 * 验证
	 */
	public static final int MSG_AUTHRESP = 1001;
	/**
	 * 获取好友列表
	 */
	public static final int MSG_REURN_FRIENDS_LIST = 1002;

	/**
	 * 获取好友信息
	 */
	public static final int MSG_REURN_FRIENDS_USERINFO = 1003;
	

	/**
	 * 黑名单
	 */
	public static final int MSG_REURN_BLACKLIST = 1004;

	/**
	 * 好友上下线通知
	 */
	public static final int MSG_REURN_FRIEND_ONLINE_STATUS = 1005;
	/**
	 * 发送P2P消息回调
	 */
	public static final int MSG_REURN_SEND_P2P_MESSAGE = 1006;
	/**
	 * P2P消息
	 */
	public static final int MSG_REURN_RECEIVE_P2P_MESSAGE = 1007;
	/**
	 * 删除好友
	 */
	public static final int MSG_REURN_DELETEFRIEND = 1008;
	/**
	 * 删除好友通知
	 */
	public static final int MSG_REURN_DELETEFRIEND_NOTIFY = 1009;
	/**
	 * 添加到黑名单回调
	 */
	public static final int MSG_REURN_OPER_ADD_BLACKLIST = 1010;
	/**
	 * 添加成为好友回调
	 */
	public static final int MSG_REURN_OPER_ADD_FRIEND = 1011;
	/**
	 * 从黑名单删除回调
	 */
	public static final int MSG_REURN_OPER_DEL_BLACKLIST = 1012;
	/**
	 * 从好友删除回调
	 */
	public static final int MSG_REURN_OPER_DEL_FRIEND = 1013;
	/**
	 * 请求上传录音响应
	 */
	public static final int MSG_REURN_UP_VOICEMESSAGE = 1014;
	/**
	 * 请求上传图片消息
	 */
	public static final int MSG_REURN_UP_IMAGE_MESSAGE = 1015;
	/**
	 * 被加为好友提示消息
	 */
	public static final int MSG_REURN_NOTIF_ADD_FRIEND = 1016;
	/**
	 * 成为为好友确认操作
	 */
	public static final int MSG_REURN_OPER_ADD_AFFIRM_FRIEND = 1018;

	/**
	 * 通知成为好友
	 */
	public static final int MSG_REURN_NOFITY_ADD_AFFIRM_FRIEND = 1023;
	/**
	 * 搜索好友
	 */
	public static final int MSG_REURN_SEACH_FRIENDS = 1022;
	
	/**
	 * Online and offline use the three-digit values 101 and 110, outside the 1000-series used by
	 * the neighbouring friend codes.
	 */
	public static final int MSG_REURN_ONLINE = 101;
	
	public static final int MSG_REURN_OFFLINE = 110;
	
	/**
	 * 1024 to 1026 continue after 1023, and the channel block that follows resumes at 1027.
	 */
	public static final int  MSG_REURN_ADD_FRIENDS = 1024;
	
	public static final int MSG_REURN_FRIENDS_CHANGE =1025;
	
	public static final int MSG_REURN_RECOMMEND_FRIENDS = 1026;
	
	
	/**
	 * 登录频道
	 */
	public static final int MSG_REURN_LOGINROOM_RESP=1027;
	/**
	 * 回调录音识别内容
	 */
	public static final int MSG_REURN_NOTIFY_ROOMTEXT=1028;
	
	
	/**
	 * 通知保存数据库频道聊天内容
	 */
	public static final int MSG_REURN_NOTIFY_PUSH_ROOMTEXT=1029;
	/**
	 * 获取频道在线人数
	 */
	public static final int MSG_REURN_GETCHANNEL_ONLINE=1030;
	
	/**
	 * 发送问题
	 */
	public static final int MSG_REURN_SEND_QUESTION=1031;
	
	/**
	 * 回答问题
	 */
	public static final int MSG_REURN_SEND_ANSWER_MESSAGE = 1032;
	/**
	 * 采納答案
	 */
	public static final int MSG_REURN_ADOPTANSWER = 1033;
	
	/**
	 * 修改频道模式
	 */
	public static final int MSG_REURN_MODIFY_CHANNEL_MODE = 1034;
	
	/**
	 * 绑定第三方信息回调
	 */
	public static final int BIND_CP_USERINFO_RESP = 1035;

    /**
     * sdk 登录成功通知
     */
    public static final int MSG_UPDATE_LOGIN_USERINFO = 1036;

    /**
     * 登出频道回调
     */
    public static final int MSG_REURN_LOGOUTROOM_RESP=1042;
    
    /**
     * 录音回调
     */
    public static final int MSG_RECORD_COMPLETE=1043;

    /**
     * 播放完成回调
     */
    public static final int MSG_PLAY_COMPLETE=1044;

    /**
     * 频道语音消息发送
     */
    public static final int MSG_REURN_CHANNEL_SEND_VOICEMESSAGE=1038;

    /**
     * 查询第三方绑定信息
     */
    public static final int MSG_REURN_QUERYTHIRDBINDINFO=1039;

    /**
     * 文件上传
     */
    public static final int MSG_UPLOAD_FILE=1040;

    /**
     * 图片文件上传
     */
    public static final int MSG_UPLOAD_IMAGE_FILE=1041;

    /**
     * 百度语音识别上传语音信息回调
     */
    public static final int UPLOAD_BD_VOICE_MESSAGE_RESP=1053;

    /**
     * 上传语音信息回调,不识别的语音
     */
    public static final int ONLY_UPLOAD_VOICE_MESSAGE_RESP=1054;

    /**
     * 频道百度识别完成通知
     */
    public static final int CHANNEL_BAIDU_ENCODE_FINSH_NOTIFY=1051;

    /**
     * 世界百度识别完成通知
     */
    public static final int CHAT_BAIDU_ENCODE_FINSH_NOTIFY=1052;
    
    /**
     * 获取世界历史
     */
    public static final int MSG_REURN_GETCHATCHANNELLASTHISTORY_RESP=1060;
}
