/*
 * Stand-in for the voice IM SDK's native library (libYvImSdk) that part 003 loads at start.
 * It holds no code: the IM SDK's work is done by part 005's Java classes.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
