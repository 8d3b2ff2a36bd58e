package com.torlavan.unity;

public class Native
{
	/**
	 * Both libraries load once, when the class is first initialised, before any native method here
	 * is called.
	 */
	static
	{
		/*
		 * Load the ts3client and TeamSpeakUnity libraries
		 */
		System.loadLibrary("ts3client_android");
		System.loadLibrary("TeamSpeakUnity");
		
		System.out.println("Load Lib");
	}
	
	/*
	 * Android Only methods
	 */
	public native int ts3client_startSystem();
	// Send captured audio to the client lib
	public native int ts3client_processCustomCaptureData(String serverConnectionHandlerID, short[] samples, int sampleCount);
	// Grab PCM data from the client lib to the device for playout
	public native short[] requestAudioData();
	public native int destroy();
}
