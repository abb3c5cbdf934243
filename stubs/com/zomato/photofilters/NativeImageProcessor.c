/* Stands in for zomato photofilters' libNativeImageProcessor (info.androidhive:imagefilters, not served
 * by a registry). PhotoFilterActivity loads it; the pixel work is done in Java
 * (imageprocessors/ImageProcessor.java), so the library only has to load. Built by pom.xml. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
