/*
 * Mutable parameters for one recognition run, set through setters and enable methods; the sample
 * rate is the only value that can be read back from this class.
 */
package com.fenberix.im.sdk.lib.recognition;

/**
 * 一次识别的参数
 */
public class ClientVoiceRecognitionConfig {
    private int prop;
    private String language;
    /**
     * enableNLU can only switch this on; no method turns it off again.
     */
    private boolean nlu;
    private boolean voicePower;
    /**
     * The sound effect settings are ints despite the enable names; the value passed is stored as
     * is.
     */
    private int beginSoundEffect;
    private int endSoundEffect;
    private int sampleRate;
    private boolean useDefaultAudioSource;

    public void setProp(int prop) {
        this.prop = prop;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void enableNLU() {
        nlu = true;
    }

    public void enableVoicePower(boolean voicePower) {
        this.voicePower = voicePower;
    }

    public void enableBeginSoundEffect(int beginSoundEffect) {
        this.beginSoundEffect = beginSoundEffect;
    }

    public void enableEndSoundEffect(int endSoundEffect) {
        this.endSoundEffect = endSoundEffect;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setUseDefaultAudioSource(boolean useDefaultAudioSource) {
        this.useDefaultAudioSource = useDefaultAudioSource;
    }
}
