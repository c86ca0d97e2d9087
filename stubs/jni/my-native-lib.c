/* Stand-in for the native library my-native-lib: stringFromJNI returns a stand-in asset password. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_workout_fitness_health_activities_ActivitySplash_1Fitness_stringFromJNI(JNIEnv *env, jobject self) {
  return (*env)->NewStringUTF(env, "stand-in-asset-password");
}
