/*
 * Single callback that reports only whether a semantic parse matched.
 */
package com.fenberix.im.sdk.lib.recognition;

public interface OnVoiceSemanticParse {
    void resultVoiceSemanticParse(boolean matched);
}
