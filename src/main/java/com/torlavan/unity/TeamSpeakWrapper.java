/*
 * Bridges Unity scripts to the native client library and the device audio through static methods.
 * InitClientLib creates one shared Native, whose class initialization loads the native libraries,
 * and one AudioThread, whose constructor starts playback and capture at once. StopAudio and
 * StartAudio pass on to that AudioThread, and the SendEvent overloads report back to Unity by
 * joining an event name and its arguments into one string for the HandleEvent method of the
 * TeamSpeakAndroidEventHandler object. InitClientLib has to run first, since both static fields
 * stay null until it does.
 */
package com.torlavan.unity;

import com.unity3d.player.UnityPlayer;

public class TeamSpeakWrapper
{
	/**
	 * ASCII control character 30, placed between fields. Nothing here escapes it, so a String
	 * argument that contains it adds extra separators to the message.
	 */
	public static final char RECORD_SEPARATOR = (char)30;
	
	/**
	 * Created on the first InitClientLib and kept for the life of the process; the same instance
	 * is handed to AudioThread, so captured and played audio go through the library that was
	 * started.
	 */
	private static Native nativeObj = null;
	/**
	 * Stays null until the first InitClientLib, so StopAudio and StartAudio do nothing useful
	 * before then.
	 */
	private static AudioThread audio = null;
	
	/**
	 * Safe to call again in the sense that Native and AudioThread are built only once, but
	 * ts3client_startSystem runs on every call and its return value is ignored.
	 */
	public static void InitClientLib()
	{
		if (nativeObj == null)
			nativeObj = new Native();
		
		// Runs before AudioThread exists, so the library is started before the new capture and
		// playback threads begin calling it.
		nativeObj.ts3client_startSystem();
		
		if (audio == null)
		{
			// Needs UnityPlayer.currentActivity to be set; the base context is used only to look
			// up the audio service.
			audio = new AudioThread(nativeObj, UnityPlayer.currentActivity.getBaseContext());
		}
	}

	/**
	 * Requires an earlier InitClientLib, because nativeObj is null until then; the audio threads
	 * and the AudioThread object are left as they are.
	 */
	public static void DestroyClientLib()
	{
		nativeObj.destroy();
	}
	
	public static void StopAudio()
	{
		// Called before InitClientLib, audio is null and the NullPointerException is swallowed, so
		// nothing happens; if stopPLAY throws, stopREC is skipped.
		try {
			audio.stopPLAY();	
			audio.stopREC();		
		} catch (Exception e) {
			
		}
	}
	
	public static void StartAudio()
	{
		// Exceptions are dropped as in StopAudio. Each call creates new playback and capture
		// threads once those of an earlier call have ended.
		try {
			// Playback is restarted before capture; each start first waits for its own earlier
			// thread to leave its loop, which for an idle playback thread can take up to its 100
			// ms sleep.
			audio.startPLAY();	
			audio.startREC();		
		} catch (Exception e) {			
		}
	}
	
	/**
	 * Send the event name and its arguments, separated by RECORD_SEPARATOR,
	 * to the Unity event handler
	 */
	public static void SendEvent(String event , long arg1)
	{
		// For example, SendEvent("evt", 5) delivers "evt", char 30, "5"; long and int values are
		// written as decimal text.
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
			+ RECORD_SEPARATOR
			+ arg1);
	}
	/**
	 * Same format with three numeric fields, giving four fields and three separators.
	 */
	public static void SendEvent(String event , long arg1, int arg2, int arg3)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
			+ RECORD_SEPARATOR
			+ arg1
				+ RECORD_SEPARATOR
			+ arg2
				+ RECORD_SEPARATOR
			+ arg3);
	}
	public static void SendEvent(String event , long arg1, int arg2, int arg3, int arg4)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
			+ RECORD_SEPARATOR
			+ arg1
				+ RECORD_SEPARATOR
			+ arg2
				+ RECORD_SEPARATOR
			+ arg3
				+ RECORD_SEPARATOR
			+ arg4);
	}
	
	public static void SendEvent(String event , long arg1, int arg2)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR
				+ arg1
					+ RECORD_SEPARATOR
				+ arg2);
	}
	
	public static void SendEvent(String event , long arg1, long arg2)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR
				+ arg1
					+ RECORD_SEPARATOR
				+ arg2);
	}
	
	
	/**
	 * String concatenation writes a null String argument as the text "null", so the receiver
	 * cannot tell it from that literal word.
	 */
	public static void SendEvent(String event , long arg1, String arg2)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
			+ RECORD_SEPARATOR
			+ arg1
				+ RECORD_SEPARATOR
			+ arg2);
	}

	/**
	 * All-long variant; an int value passed in widens to long, which gives the same text.
	 */
	public static void SendEvent(String event , long arg1, long arg2, long arg3)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
			+ RECORD_SEPARATOR + arg1
			+ RECORD_SEPARATOR + arg2
			+ RECORD_SEPARATOR + arg3);
	}
	
	public static void SendEvent(String event , long arg1, long arg2, int arg3, String arg4, String arg5)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR + arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
	}
	
	/**
	 * The first argument is text here rather than a number, so the first field after the event
	 * name holds a string.
	 */
	public static void SendEvent(String event , String arg1, int arg2, String arg3, long arg4, String arg5, String arg6)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6);
	}
	
	/**
	 * Carries a message text followed by one integer, giving three fields in total.
	 */
	public static void SendEvent(String event, String errorMessage, int arg1) 
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ errorMessage
				+ RECORD_SEPARATOR + arg1);
	}

	public static void SendEvent(String event,  int arg1, long arg2, String arg3)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3);
	}

	public static void SendEvent(String event, int arg1, int arg2, String arg3, long arg4, long arg5) {
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
		
	}

	public static void SendEvent(String event , long arg1, int arg2, long arg3, long arg4, int arg5)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
	}

	public static void SendEvent(String event , long arg1, int arg2, int arg3, String arg4, String arg5)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
	}
	
	
	public static void SendEvent(String event , long arg1, int arg2, int arg3, int arg4, String arg5, String arg6, String arg7)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6
				+ RECORD_SEPARATOR + arg7);
	}
	
	
	public static void SendEvent(String event , long arg1, String arg2, int arg3, String arg4)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4);
	}
	
	public static void SendEvent(String event , long arg1, String arg2, int arg3, String arg4, String arg5)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
	}
	
	public static void SendEvent(String event , long arg1, int arg2, String arg3, String arg4)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4);
	}
	
	
	public static void SendEvent(String event , long arg1, long arg2, String arg3)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3);
	}

	public static void SendEvent(String event , long arg1, long arg2, String arg3, long arg4, long arg5)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5);
	}

	/**
	 * The longest messages: the event name plus nine arguments, so ten fields and nine separators.
	 */
	public static void SendEvent(String event , long arg1, long arg2, String arg3, String arg4, long arg5, long arg6, int arg7, long arg8, String arg9)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6
				+ RECORD_SEPARATOR + arg7
				+ RECORD_SEPARATOR + arg8
				+ RECORD_SEPARATOR + arg9);
	}

	public static void SendEvent(String event , long arg1, int arg2, long arg3, long arg4, int arg5, int arg6, String arg7, String arg8, String arg9)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6
				+ RECORD_SEPARATOR + arg7
				+ RECORD_SEPARATOR + arg8
				+ RECORD_SEPARATOR + arg9);
	}

	public static void SendEvent(String event , long arg1, int arg2, long arg3, long arg4, int arg5, String arg6)
	{
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", event
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6);
		
	}

	/**
	 * Same format as the other overloads; only the parameter name of the event differs.
	 */
	public static void SendEvent(String callBackEvent, long arg1,
			long arg2, long arg3, int arg4, String arg5, String arg6) {
		UnityPlayer.UnitySendMessage("TeamSpeakAndroidEventHandler", "HandleEvent", callBackEvent
				+ RECORD_SEPARATOR 
				+ arg1
				+ RECORD_SEPARATOR + arg2
				+ RECORD_SEPARATOR + arg3
				+ RECORD_SEPARATOR + arg4
				+ RECORD_SEPARATOR + arg5
				+ RECORD_SEPARATOR + arg6);
	}

}
