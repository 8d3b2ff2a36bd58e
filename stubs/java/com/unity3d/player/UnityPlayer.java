/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer, which the Unity engine supplies at run time
 * to the plugins that it loads. It holds only the members that the plugin uses and is left out of
 * the plugin's jar.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer
{
	/** The activity that Unity runs in; whoever plays Unity's part sets it. */
	public static Activity currentActivity;

	/** Unity calls methodName on gameObject with message; here each message is one printed line. */
	public static void UnitySendMessage(String gameObject, String methodName, String message)
	{
		System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
	}
}
