/*
 * A callback interface with one method, playCompletion, taking no arguments.
 */
package com.fenberix.imsdk.media.voice;

public interface VoicePlayCompletionListener {
    void playCompletion();
}
