/*
 * native-lib: the addresses of the app's content server. Each function returns the base address,
 * read from the Java system property "mvbit.server" (default http://127.0.0.1:8080/), followed by
 * the fixed path of the catalogue its caller reads.
 */
#include <jni.h>
#include <stdio.h>

#define DEFAULT_SERVER "http://127.0.0.1:8080/"

static jstring server_url(JNIEnv *env, const char *path) {
    char url[2048];
    const char *base = DEFAULT_SERVER;
    jstring value = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, "mvbit.server"), (*env)->NewStringUTF(env, DEFAULT_SERVER));
    if (value != NULL) {
        base = (*env)->GetStringUTFChars(env, value, NULL);
    }
    snprintf(url, sizeof(url), "%s%s", base, path);
    if (value != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, base);
    }
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicactivity_YL_1MbitDrawerActivity_MVGetCategoryUrl(JNIEnv *env, jclass clazz) {
    return server_url(env, "mvbit/category");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicactivity_YL_1MbitDrawerActivity_MVSubGetCategoryUrl(JNIEnv *env, jclass clazz) {
    return server_url(env, "mvbit/themes/");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicactivity_YL_1MbitMainActivity_GetTrendingUrl(JNIEnv *env, jclass clazz) {
    return server_url(env, "mbit/themes/");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicFragment_YL_1MbitHomeFragment_GetTrendingUrl(JNIEnv *env, jclass clazz) {
    return server_url(env, "mbit/themes/");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicFragment_YL_1MbitHomeFragment_GetMainUrlLyrical(JNIEnv *env, jclass clazz) {
    return server_url(env, "lyrical");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_Mbit_magicactivity_YL_1MbitMoreAppActivity_GetMoreAppUrl(JNIEnv *env, jclass clazz) {
    return server_url(env, "moreapps");
}

JNIEXPORT jstring JNICALL
Java_mv_mvmaster_mvbit_FaceEdit_Face_1new_1AllVideoFragment_GetMainUrlFaceThumb(JNIEnv *env, jclass clazz) {
    return server_url(env, "face/list");
}
