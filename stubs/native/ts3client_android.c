/*
 * Stand-in for libts3client_android.so, the native voice client library, which can't be had here.
 * Native only loads it; the loopback voice client that its JNI bridge calls lives in the stand-in
 * for libTeamSpeakUnity.so (TeamSpeakUnity.c), so this library holds nothing.
 */
