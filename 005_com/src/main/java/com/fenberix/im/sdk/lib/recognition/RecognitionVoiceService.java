/*
 * Drives a speech recognition session on the VoiceRecognitionClient engine and reports progress to
 * the caller's OnVoiceStatusChangeListener. The constructor picks token keys from the output type.
 * startVoiceRecognition takes transient audio focus, mutes music and starts the engine with a
 * config built from Config and the language type. The engine then calls the inner
 * MyVoiceRecogListener, which forwards each status, records the audio to an AMR file through
 * encoderBdRecordVoiceEvent, and gives focus back when speech ends, is cancelled or fails. On a
 * final result it parses the JSON and matches it against a target phrase held in static fields
 * shared by all instances.
 */
package com.fenberix.im.sdk.lib.recognition;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.logic.type.BdRecordVoiceType;
import com.fenberix.im.sdk.lib.utils.BdFileUtils;
import com.fenberix.yaya.media.codec.CodecListener;
import com.fenberix.yaya.media.codec.CodecService;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 */
public class RecognitionVoiceService implements AudioManager.OnAudioFocusChangeListener{
    private static final String TAG = "RecognitionVoiceService";
    /**
     * The listener handed to the engine; it forwards to onClientVoiceStatusChangeListener and also
     * runs recording and result handling.
     */
    private ClientVoiceStatusChangeListener clientVoiceStatusChangeListener = new MyVoiceRecogListener();
    private VoiceRecognitionClient mASREngine;
    private int recognizeLanguage;//获取语言
    private OnVoiceStatusChangeListener onClientVoiceStatusChangeListener;
    private Context context;
    private CodecService codecService;
    private OnVoiceSemanticParse onVoiceSemanticParse;
    private Boolean isSetVoiceSemanticParse = false;
    /**
     * isSurpportFuzzyParse and wantParseTxt are static, so setOnVoiceSemanticParse on one instance
     * changes matching for every instance; realseRecognitionService resets only the flag.
     */
    public static Boolean isSurpportFuzzyParse = false;//是否支持模糊匹配

    public static String wantParseTxt = "";
    private String expand = null;//传递的参数
    /**
     * Cleared when speaking begins or is cancelled, then set from raw_text of the final result.
     */
    private String rawText = null;//返回的数据
    /**
     * Set only at BD_END_STATE and kept until the next session ends.
     */
    private String voicePath = null;//返回音频的路径
    private static final String appSecret = "YOUR_APP_SECRET";//线上繁体appSecret
    private static final String appKey = "YOUR_APP_KEY";//线上繁体appKey
    //线上简体appKey
    private static final String appKey_simple = "YOUR_APP_KEY_SIMPLE";
    //线上简体appSecret
    private static final String appSecret_simple = "YOUR_APP_SECRET_SIMPLE";
    private Boolean canRecEnglish = false;//是否可以识别英语
    private static RecognitionVoiceService recognitionVoiceService;
    private FenberixImSdk fenberixImSdk = FenberixImSdk.getInstance();
    private AudioManager audioManager;
    /**
     * #!AMR followed by a newline is the standard AMR file magic, written alone at the start of
     * each recording.
     */
    private String amrHeader = "#!AMR\n";
    /**
     * Name of the file being recorded: created at status 0, cleared at BD_END_STATE.
     */
    private String curFileName = null;
    /**
     * Wall-clock milliseconds. endTime - startTime is the duration given to the callbacks; for
     * example, a start at 1000 and status 4 at 3500 give 2500 ms.
     */
    private long startTime = 0;
    private long endTime = 0;

    /**
     * @param context                      　activity的上下文
     * @param languageType                 4,代表使用普通话，
     *                                     5,是粤语，
     *                                     6代表使用英语，
     *                                     其他为普通话
     * @param outputType                   2：繁体中文文本，3：识别英语，其他为普通文本
     * @param clientVoiceStatusChangeListener 录音状态,监听listener
     */
    public RecognitionVoiceService(Context context, int languageType, int outputType,
                          final OnVoiceStatusChangeListener clientVoiceStatusChangeListener) {
        // setTokenApis picks the key pair: outputType 2 uses appKey and appSecret, and every other
        // value uses the _simple pair. Value 3 also sets canRecEnglish.
        mASREngine = VoiceRecognitionClient.getInstance(context);
        switch (outputType) {
            case 1://普通文本
                mASREngine.setTokenApis(appKey_simple, appSecret_simple);
                break;
            case 2://繁体
                mASREngine.setTokenApis(appKey, appSecret);
                break;
            case 3://转英语识别
                canRecEnglish = true;
                mASREngine.setTokenApis(appKey_simple, appSecret_simple);
                break;
            default://普通文本
                mASREngine.setTokenApis(appKey_simple, appSecret_simple);
                break;
        }
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.recognizeLanguage = languageType;
        this.onClientVoiceStatusChangeListener = clientVoiceStatusChangeListener;
        // The codec listener ignores its output; recording uses codecService only through
        // encodeAMRFromBd.
        codecService = new CodecService(new CodecListener() {
            @Override
            public void onFinishCodec(byte[] encodeDataBuffer, int dataLen) {
            }
        }, 1);
    }

    /**
     *
     * @param beginTipVoice  开始录音播放的提示音，null或0表示不播放
     * @param endTipVoice    录音结束播放的提示音，null或0表示不播放
     * @param expand         传递的参数
     */
    public int startVoiceRecognition(Integer beginTipVoice, Integer endTipVoice, String expand) {

        // Focus is taken and music muted before the engine starts. The listener undoes both at
        // status 4, on cancel and on error.
        openRecognitionRecord();

        this.expand = expand;
        ClientVoiceRecognitionConfig config = new ClientVoiceRecognitionConfig();
        // Every start sends prop 10005 and stores it in the shared Config, replacing any value
        // chosen through setCurrentPropIndex.
        Config.CURRENT_PROP = 10005;
        config.setProp(Config.CURRENT_PROP);

        //使用多语言切换时的语言参数
        if(canRecEnglish){
            config.setLanguage(Config.getCurrentLanguageEnglish());
        } else{
            config.setLanguage(Config.getCurrentLanguageChinese());
        }
        //设置是否语义识别
        config.enableNLU();
        //开启音量数据回调
        config.enableVoicePower(Config.SHOW_VOL);
        //是否播放开始提示音
        if (beginTipVoice == null || beginTipVoice.equals(0)) {
            Config.PLAY_START_SOUND = false;
        } else {
            Config.PLAY_START_SOUND = true;
        }
        if (endTipVoice == null || endTipVoice.equals(0)) {
            Config.PLAY_END_SOUND = false;
        } else {
            Config.PLAY_END_SOUND = true;
        }
        if (Config.PLAY_START_SOUND) {
            config.enableBeginSoundEffect(beginTipVoice);
        }
        if (Config.PLAY_END_SOUND) {
            config.enableEndSoundEffect(endTipVoice);
        }
        config.setSampleRate(8000);

        // 使用系统的内置录音机
        config.setUseDefaultAudioSource(true);
        // Runs after the canRecEnglish choice and calls setLanguage again from the language type:
        // 4 or any unknown value gives cmn-Hans-CN, 5 gives yue-Hans-CN and 6 gives en-GB.
        switch (recognizeLanguage) {
            case 4:
                config.setLanguage("cmn-Hans-CN");
                break;
            case 5:
                config.setLanguage("yue-Hans-CN");
                break;
            case 6:
                config.setLanguage("en-GB");
                break;
            default:
                config.setLanguage("cmn-Hans-CN");
                break;
        }
        if (mASREngine != null) {
            Log.i("bdvoice", "db->startVoiceRecognition");
            // The engine's code is returned as is, with 0 logged as success; -1 means there is no
            // engine.
            int result = mASREngine.startVoiceRecognition(clientVoiceStatusChangeListener, config);
            if (result == 0) {
                Log.i("bdvoice", "startVoiceRecognition success");
            }
            return result;
        }
        return -1;
    }
    /**
     * 说话结束
     */
    public void speakFinish() {
        if (mASREngine != null) {
            Log.i("bdvoice", "db->speakFinish" + rawText);
            mASREngine.speakFinish();
        }
    }

    /**
     * 停止识别
     */
    public void stopVoiceRecognition() {
        if (mASREngine != null) {
            mASREngine.stopVoiceRecognition();
        }
    }

    public int getCurrentVoiceLevelMeter() {
        if (mASREngine != null) {
            // Truncates the engine's decibel reading to an int; gives 0 when there is no engine.
            return (int) mASREngine.getCurrentDBLevelMeter();
        }
        return 0;
    }

    /**
     * 释放单例
     */
    public void realseRecognitionService() {
        // Releases the engine singleton and clears the shared fuzzy flag; wantParseTxt keeps its
        // value.
        VoiceRecognitionClient.releaseInstance();
        isSurpportFuzzyParse = false;
        if (recognitionVoiceService != null) {
            recognitionVoiceService = null;
        }
    }
    /**
     * 设置识别源文本和是否支持模糊匹配
     */
    public void setOnVoiceSemanticParse(String wantParseTxt, Boolean isSurpportFuzzyParse, OnVoiceSemanticParse onVoiceSemanticParse) {
        // Marks this instance as having a listener, which the success and fail helpers require
        // before they call it.
        isSetVoiceSemanticParse = true;
        RecognitionVoiceService.isSurpportFuzzyParse = isSurpportFuzzyParse;
        RecognitionVoiceService.wantParseTxt = wantParseTxt;
        this.onVoiceSemanticParse = onVoiceSemanticParse;
    }
    /**
     * 确定的语义匹配
     */
    public void dealSureSemanticParse(String raw_text) {
        // Exact mode only: with fuzzy matching on, or with a null text or target, nothing is
        // reported. Equal text gives success and anything else gives fail.
        if (!isSurpportFuzzyParse && raw_text != null && wantParseTxt != null) {
            if (wantParseTxt.equals(raw_text)) {
                //raw_text与设置监听的语句完全匹配
                doOnVoiceSemanticParse_Success();
            } else {
                doOnVoiceSemanticParse_Fail();
            }
        }
    }
    /**
     * 模糊匹配
     */
    public void dealFuzzySemanticParse(JSONArray results_items) {
        // Fuzzy mode only. It reports success if any item equals wantParseTxt exactly, e.g. items
        // 开灯 and 开台灯 with target 开台灯. A null or empty array gives fail. The loop keeps going after
        // a match so that every item is logged.
        if (isSurpportFuzzyParse) {
            boolean isHas = false;
            if (results_items != null && results_items.length() > 0) {
                String result_item = "";
                for (int i = 0; i < results_items.length(); i++) {
                    result_item = results_items.optString(i, "");
                    if (wantParseTxt.equals(result_item)) {
                        //result_item与设置监听的语句完全匹配
                        isHas = true;
                    }
                    Log.e(TAG, "结果是：" + result_item);
                }
            }
            if (isHas) {
                //模糊监听语义分析
                doOnVoiceSemanticParse_Success();
            } else {
                //模糊监听语义分析
                doOnVoiceSemanticParse_Fail();
            }
        }
    }

    /**
     * 监听语义分析-成功回调
     */
    public void doOnVoiceSemanticParse_Success() {
        // Fires only after setOnVoiceSemanticParse has supplied a non-null listener.
        if (onVoiceSemanticParse != null && isSetVoiceSemanticParse) {
            onVoiceSemanticParse.resultVoiceSemanticParse(true);
        }
    }
    /**
     * 监听语义分析-失败回调
     */
    public void doOnVoiceSemanticParse_Fail() {
        if (onVoiceSemanticParse != null && isSetVoiceSemanticParse) {
            onVoiceSemanticParse.resultVoiceSemanticParse(false);
        }
    }

    /**
     *
     * 结果展现
     *
     */
    private void handleRecognitionResult(String result) {
        // Expects a JSON object whose json_res field is itself a JSON string holding raw_text, and
        // whose item array lists candidate texts.
        String jsonRes = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject resultJson = new JSONObject(result);
                jsonRes = resultJson.optString("json_res");
                JSONArray results_items = resultJson.optJSONArray("item");
                if (!TextUtils.isEmpty(jsonRes)) {
                    JSONObject jsonResObject = new JSONObject(jsonRes);
                    if (jsonResObject != null) {
                        // optString with an empty default never yields null, so the completion
                        // callback below runs whenever json_res parses, even without raw_text.
                        rawText = jsonResObject.optString("raw_text", "");
                        // In exact mode only a match is reported here; a mismatch sends no fail
                        // callback, unlike dealSureSemanticParse.
                        if (!isSurpportFuzzyParse && rawText != null && wantParseTxt != null) {
                            if (wantParseTxt.equals(rawText)) {
                                //raw_text与设置监听的语句完全匹配
                                doOnVoiceSemanticParse_Success();
                            }
                        }
                        if(rawText!=null){
                            // Passes the path set at status 4 and the duration measured then.
                            this.onClientVoiceStatusChangeListener.onRecognizeComplete(voicePath, endTime-startTime, rawText);
                        }
                    }
                }
                // Same matching as dealFuzzySemanticParse, and it runs even when json_res is
                // empty.
                if (isSurpportFuzzyParse) {
                    boolean isHas = false;
                    if (results_items != null && results_items.length() > 0) {
                        String result_item = "";
                        for (int i = 0; i < results_items.length(); i++) {
                            result_item = results_items.optString(i, "");
                            if (wantParseTxt.equals(result_item)) {
                                //result_item与设置监听的语句完全匹配
                                isHas = true;
                            }
                            Log.e(TAG, "结果是：" + result_item);
                        }
                    }
                    if (isHas) {
                        //模糊监听语义分析
                        doOnVoiceSemanticParse_Success();
                    } else {
                        //模糊监听语义分析
                        doOnVoiceSemanticParse_Fail();
                    }
                }

            } catch (JSONException e) {
                // Malformed JSON is only logged; processing stops at the failing parse, so no
                // later callback in this method fires.
                Log.w(TAG, e);
            }
        }
    }
    /**
     * 外部音频数据送入识别引擎
     *
     * @param buffer   语音数据
     * @param startPos 起始位置
     * @param byteread 数据长度
     */
    public void feedAudioBuffer(byte[] buffer, int startPos, int byteread) {
        // Passes byteread bytes from startPos to the engine; does nothing without an engine.
        if (mASREngine != null) {
            mASREngine.feedAudioBuffer(buffer, startPos, byteread);
        }
    }

    /**
     * 暂停当前音乐，抢占音频管理器
     */
    private void openRecognitionRecord() {
        if (audioManager != null) {
            // 请求音频焦点抢夺焦点
            audioManager.requestAudioFocus(this, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }
    /**
     * 放开音频管理器，恢复当前音乐播放
     */
    private void closeRecognitionRecord() {
        if (audioManager != null) {
            // 放弃音频焦点
            audioManager.abandonAudioFocus(this);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    /**
     * Focus changes are ignored; focus is given back only through closeRecognitionRecord.
     */
    public void onAudioFocusChange(int focusChange) {
    }

    class MyVoiceRecogListener implements ClientVoiceStatusChangeListener {

        /**
         * @param status 识别工作状态：0 可以开始说话，2 说话中，4 说话结束正在识别，
         *               5 识别完成，11 录音数据，61440 用户取消
         * @param obj    状态附带的数据
         */
        @Override
        public void onClientStatusChange(int status, Object obj) {
            // The caller sees every status first, before the local handling below.
            if (onClientVoiceStatusChangeListener != null) {
                onClientVoiceStatusChangeListener.onClientStatusChange(status, obj);
            }
            switch (status) {
                case 0:
                    // "引擎准备完毕。";
                    Log.e(TAG, " 当前状态:请说话");
                    // The name is a UUID upper-cased with its four dashes removed, giving 32
                    // characters, plus .amr. The start event then writes the header into that
                    // file.
                    curFileName =
                            UUID.randomUUID().toString().toUpperCase()
                                    .replaceAll("-", "").trim() + ".amr";
                    rawText = null;
                    encoderBdRecordVoiceEvent(null,BdRecordVoiceType.BD_START_STATE, 0);
                    startTime = System.currentTimeMillis();
                    break;
                case 2:
                    Log.e(TAG, "当前状态:说话中");
                    break;
                case 4:
                    Log.e(TAG, "当前状态:正在识别....");
                    // The end event must run before onRecordComplete, because it is what sets
                    // voicePath to this session's file.
                    endTime = System.currentTimeMillis();
                    encoderBdRecordVoiceEvent(null,BdRecordVoiceType.BD_END_STATE, endTime - startTime);
                    closeRecognitionRecord();
                    onClientVoiceStatusChangeListener.onRecordComplete(voicePath, endTime - startTime);
                    break;
                case 5:
                    Log.e(TAG, "语音识别完成，显示obj中的结果");
                    // Only the first result is used; its toString is parsed by
                    // handleRecognitionResult.
                    if (obj != null && obj instanceof List) {
                        List results = (List) obj;
                        if (results.size() > 0) {
                            // 取得结果中的第一个的文本部分
                            String firstResult = results.get(0).toString();
                            Log.i("bdvoice", "db->text:" + firstResult + ",voicePath" + voicePath);
                            handleRecognitionResult(firstResult);
                        }
                    }
                    break;
                case 61440:
                    Log.e(TAG, "用户取消");
                    rawText = null;
                    closeRecognitionRecord();
                    // Cancel resets the clock and fires the start event again, rewriting the
                    // header into the current file. voicePath is not updated and onRecordComplete
                    // is not called.
                    startTime = 0;
                    encoderBdRecordVoiceEvent(null,BdRecordVoiceType.BD_START_STATE, 0);
                    break;
                case 11:
                    // 录音数据，转码保存
                    if(null!=obj && obj instanceof byte[]){
                        byte[] datas = (byte[]) obj;
                        encoderBdRecordVoiceEvent(datas,BdRecordVoiceType.BD_NEED_ENCODE_STATE, 0);
                        Log.i("bdvoice", "dbAUDIO_DATA->bdVoicePath:" + voicePath + ",text:" + rawText);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(int errorType, int errorCode) {
            // Errors are forwarded, then focus and mute are released so music resumes even when
            // the session fails.
            if (onClientVoiceStatusChangeListener != null) {
                onClientVoiceStatusChangeListener.onError(errorType, errorCode);
            }
            ErrorUntils.getErrorMsgs(errorCode);
            Log.e(TAG, "语音识别：onError-出错:0x%1$s" + Integer.toHexString(errorCode));
            closeRecognitionRecord();
        }

        @Override
        public void onNetworkStatusChange(int status, Object obj) {
            // Network changes are only forwarded and logged; audio focus stays held.
            if (onClientVoiceStatusChangeListener != null) {
                onClientVoiceStatusChangeListener.onNetworkStatusChange(status, obj);
            }
            ErrorUntils.getErrorMsgs(status);
            Log.e(TAG, "onNetworkStatusChange-出错:0x%1$s"+Integer.toHexString(status)+"OBJ:"+obj);
        }
    }
    /**
     * 处理录音事件：开始时写AMR头，录音中转码，结束时记录音频路径
     */
    public void encoderBdRecordVoiceEvent(byte[] data, Integer state,
                                          long voiceDuration) {
        // A null state does nothing. BD_START_STATE deletes any old file of that name and writes
        // the AMR header. BD_NEED_ENCODE_STATE passes data to the codec. BD_END_STATE stores the
        // full path in voicePath and clears curFileName.
        if (state != null) {
            if (state.equals(BdRecordVoiceType.BD_NEED_ENCODE_STATE)) {
                //录音转码
                codecService.encodeAMRFromBd(data, curFileName);
            } else if (state.equals(BdRecordVoiceType.BD_START_STATE)) {
                //录音开始
                BdFileUtils.deleteDownloadFile(SystemConfigFactory.getInstance()
                        .getBdViocePath() + File.separator + curFileName);
                // 写头文件
                byte[] amrHeaders = amrHeader.getBytes();
                BdFileUtils.writeFile(SystemConfigFactory.getInstance()
                        .getBdViocePath(), curFileName, amrHeaders);
            } else if (state.equals(BdRecordVoiceType.BD_END_STATE)) {
                //录音结束
                String bdViocePath = SystemConfigFactory.getInstance()
                        .getBdViocePath() + File.separator + curFileName;
                voicePath = bdViocePath;
                curFileName = null;
                Log.i("bdvoice", "BD_END_STATE->bdVoicePath:" + bdViocePath + ",text:" + rawText);
            }
        }
    }
}
