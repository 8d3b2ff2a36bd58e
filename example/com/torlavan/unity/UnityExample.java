/*
 * Runs one scripted session of the plugin on the JVM. Robolectric stands in for Android,
 * Microphone answers every AudioRecord read, and Speaker keeps what AudioTrack plays. The test
 * calls TeamSpeakWrapper's static methods in the order Unity would and prints both counts after
 * each call.
 */
package com.torlavan.unity;

import android.app.Activity;
import com.unity3d.player.UnityPlayer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part under Robolectric: starts the client lib, lets the voice loop run for a second
 * while the microphone gives a tone, then stops, starts and stops the audio and destroys the client
 * lib, printing what the plugin did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class UnityExample
{
	private final Microphone microphone = new Microphone();

	@Test
	public void run() throws InterruptedException
	{
		// Robolectric's Log output goes to the console, so the plugin's log lines appear between
		// the printed counts.
		ShadowLog.stream = System.out;
		ShadowAudioRecord.setSource(microphone);
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

		TeamSpeakWrapper.InitClientLib();
		runFor("InitClientLib");
		TeamSpeakWrapper.StopAudio();
		runFor("StopAudio");
		TeamSpeakWrapper.StartAudio();
		runFor("StartAudio");
		TeamSpeakWrapper.StopAudio();
		runFor("StopAudio");
		TeamSpeakWrapper.DestroyClientLib();
		System.out.println("DestroyClientLib: client lib destroyed");
	}

	private void runFor(String call) throws InterruptedException
	{
		Thread.sleep(1000);
		// Both counts are totals since the test began, because neither is ever reset here.
		System.out.println(call + ", one second on: the microphone gave " + microphone.samples.get()
				+ " samples, the speaker played " + Speaker.played.size());
	}
}
