/*
 * Stand-in for libTeamSpeakUnity.so, the JNI bridge to the native voice client library, which
 * can't be had here. It implements the four native methods of com.torlavan.unity.Native as a
 * loopback voice client: what capture hands in, requestAudioData hands back, in the order captured.
 */
#include <jni.h>
#include <pthread.h>

#define BLOCK 960       /* samples a playout block: 20 ms of 48 kHz mono, what AudioThread writes */
#define CAPACITY 48000  /* one second of samples; when the queue is full the oldest are dropped */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static jshort queue[CAPACITY];
static int head, count, started;

JNIEXPORT jint JNICALL Java_com_torlavan_unity_Native_ts3client_1startSystem(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	started = 1;
	pthread_mutex_unlock(&lock);
	return 0;
}

/* Queues sampleCount samples; 1 (an error) while the system is not started. */
JNIEXPORT jint JNICALL Java_com_torlavan_unity_Native_ts3client_1processCustomCaptureData(JNIEnv *env,
	jobject self, jstring serverConnectionHandlerID, jshortArray samples, jint sampleCount)
{
	jshort *in = (*env)->GetShortArrayElements(env, samples, NULL);
	int error;

	pthread_mutex_lock(&lock);
	error = !started;
	for (int i = 0; started && i < sampleCount; i++) {
		queue[(head + count) % CAPACITY] = in[i];
		if (count < CAPACITY)
			count++;
		else
			head = (head + 1) % CAPACITY;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseShortArrayElements(env, samples, in, JNI_ABORT);
	return error;
}

/* The next BLOCK samples queued, or null while fewer are queued. */
JNIEXPORT jshortArray JNICALL Java_com_torlavan_unity_Native_requestAudioData(JNIEnv *env, jobject self)
{
	jshort block[BLOCK];
	jshortArray out;
	int ready;

	pthread_mutex_lock(&lock);
	ready = count >= BLOCK;
	for (int i = 0; ready && i < BLOCK; i++) {
		block[i] = queue[head];
		head = (head + 1) % CAPACITY;
		count--;
	}
	pthread_mutex_unlock(&lock);
	if (!ready)
		return NULL;
	out = (*env)->NewShortArray(env, BLOCK);
	(*env)->SetShortArrayRegion(env, out, 0, BLOCK, block);
	return out;
}

/* Stops the system and drops what is queued. */
JNIEXPORT jint JNICALL Java_com_torlavan_unity_Native_destroy(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	started = 0;
	count = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}
