/*
 * Each test starts the loop through TeamSpeakWrapper and watches it through two counters:
 * microphone.samples for samples captured, and Speaker.played for samples that reached a playing
 * AudioTrack. await polls for a condition. The fixed 300 ms sleeps give the threads time to end a
 * pass before a count is taken. Each test leaves audio stopped in @After for the next @Before to
 * start again.
 */
package com.torlavan.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import com.unity3d.player.UnityPlayer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

/**
 * The voice loop through TeamSpeakWrapper, as Unity calls it, with the native libraries' loopback
 * stand-ins. TeamSpeakWrapper's Native and AudioThread, like the microphone's tone, live on from
 * one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class VoiceLoopTest
{
	private static final Microphone microphone = new Microphone();

	@Before
	public void startClientLib()
	{
		ShadowAudioRecord.setSource(microphone);
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared before InitClientLib so each test counts only its own samples. The tone's values
		// go on from the last test.
		Speaker.played.clear();
		// Before the first InitClientLib there is no AudioThread, and StartAudio drops that
		// error; later, it starts again what the last test stopped.
		TeamSpeakWrapper.StartAudio();
		TeamSpeakWrapper.InitClientLib();
	}

	@After
	public void stopAudio() throws InterruptedException
	{
		TeamSpeakWrapper.StopAudio();
		Thread.sleep(300); // the threads end their last pass
	}

	@Test
	public void microphoneToneComesOutOfTheSpeakerInOrder()
	{
		await(() -> Speaker.played.size() >= 10 * 960);
		List<Short> samples = new ArrayList<>(Speaker.played);
		// Only neighbours are compared, since the first sample kept can be any point of the tone.
		// A dropped, repeated or reordered sample fails with its index.
		for (int i = 1; i < samples.size(); i++)
			assertEquals("sample " + i, (short) (samples.get(i - 1) + Microphone.STEP), (short) samples.get(i));
	}

	@Test
	public void playoutStopsWithoutDataAndPlaysWhenItReturns()
	{
		await(() -> !Speaker.played.isEmpty());
		// A muted microphone blocks every read, so no data arrives, and the loop is expected to
		// stop the track by itself.
		microphone.muted = true;
		await(() -> Speaker.track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
		int played = Speaker.played.size();
		microphone.muted = false;
		await(() -> Speaker.played.size() > played);
	}

	@Test
	public void stopAudioStopsCaptureAndPlayoutAndStartAudioStartsThem() throws InterruptedException
	{
		await(() -> !Speaker.played.isEmpty());
		TeamSpeakWrapper.StopAudio();
		Thread.sleep(300);
		// Counts are taken after the threads have had 300 ms to end. Both must stay the same 300
		// ms later.
		int captured = microphone.samples.get(), played = Speaker.played.size();
		Thread.sleep(300);
		assertEquals(captured, microphone.samples.get());
		assertEquals(played, Speaker.played.size());

		TeamSpeakWrapper.StartAudio();
		await(() -> microphone.samples.get() > captured && Speaker.played.size() > played);

		// A start while the threads run, or while they end, leaves one pair.
		TeamSpeakWrapper.StopAudio();
		TeamSpeakWrapper.StartAudio();
		TeamSpeakWrapper.StartAudio();
		Thread.sleep(300);
		// Counts the live threads whose classes are nested in AudioThread. Two means the double
		// start added no second pair.
		assertEquals(2, Thread.getAllStackTraces().keySet().stream()
				.filter(thread -> thread.getClass().getEnclosingClass() == AudioThread.class).count());
	}

	@Test
	public void destroyClientLibStopsTheLoopUntilInitClientLibReusesTheAudioThread() throws InterruptedException
	{
		await(() -> !Speaker.played.isEmpty());
		AudioTrack track = Speaker.track;
		TeamSpeakWrapper.DestroyClientLib();
		Thread.sleep(300);
		int captured = microphone.samples.get(), played = Speaker.played.size();
		Thread.sleep(300);
		assertEquals(played, Speaker.played.size());
		// Capture goes on after DestroyClientLib, while nothing more reaches the speaker.
		assertTrue(microphone.samples.get() > captured);

		TeamSpeakWrapper.InitClientLib();
		await(() -> Speaker.played.size() > played);
		// The identical AudioTrack object shows that InitClientLib went on with the old
		// AudioThread rather than building a new one.
		assertSame(track, Speaker.track);
	}

	@Test
	public void audioThreadTurnsSpeakerphoneOffAndMicrophoneOnAndReleasesBoth() throws InterruptedException
	{
		Context context = UnityPlayer.currentActivity.getBaseContext();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Both are set to the opposite first, so the asserts below show that the AudioThread
		// constructor changed them.
		audioManager.setSpeakerphoneOn(true);
		audioManager.setMicrophoneMute(true);
		TeamSpeakWrapper.StopAudio();
		Thread.sleep(300);

		AudioThread audio = new AudioThread(new Native(), context);
		assertFalse(audioManager.isSpeakerphoneOn());
		assertFalse(audioManager.isMicrophoneMute());
		// These private fields are read by name through reflection, so renaming them breaks this
		// test.
		AudioRecord recorder = ReflectionHelpers.getField(audio, "audioRecord");
		AudioTrack track = ReflectionHelpers.getField(audio, "audioPlay");
		audio.stopPLAY();
		audio.stopREC();
		Thread.sleep(300);
		audio.releaseAudio();
		// release leaves both the recorder and the track in the uninitialized state.
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
	}

	private static void await(BooleanSupplier condition)
	{
		// Polls every 10 ms and fails with "waited 5 s" after 500 tries. An interrupt becomes an
		// AssertionError, so callers need not declare InterruptedException.
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			assertTrue("waited 5 s", i < 500);
			try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
		}
	}
}
