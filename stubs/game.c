/*
 * Stand-in for the game's native engine (libgame.so), which is not rebuilt here. It implements
 * only the native methods that SocialSharingXBridge declares, and reports each call with the
 * value it was handed through android.util.Log, tag "GameEngine", so that a run or a test sees
 * what the engine received.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "GameEngine"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_evrolix_SocialSharingX_SocialSharingXBridge_bikeUnlocked(
		JNIEnv *env, jclass cls, jint bikeUnlocked)
{
	char text[32];
	snprintf(text, sizeof text, "bikeUnlocked %d", (int) bikeUnlocked);
	report(env, text);
}

JNIEXPORT void JNICALL Java_com_evrolix_SocialSharingX_SocialSharingXBridge_isSharingGranted(
		JNIEnv *env, jclass cls, jboolean isShare)
{
	report(env, isShare ? "isSharingGranted true" : "isSharingGranted false");
}

JNIEXPORT void JNICALL Java_com_evrolix_SocialSharingX_SocialSharingXBridge_rateAppGranted(
		JNIEnv *env, jclass cls)
{
	report(env, "rateAppGranted");
}
