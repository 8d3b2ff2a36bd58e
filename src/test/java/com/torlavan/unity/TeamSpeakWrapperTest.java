package com.torlavan.unity;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** TeamSpeakWrapper's calls that need no client lib; the UnityPlayer stand-in prints each message. */
public class TeamSpeakWrapperTest
{
	@Test
	public void sendEventForwardsEventAndArgumentsToUnityInOrder()
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// The finally block restores the console, so a throwing call cannot leave later tests
		// printing into the buffer.
		System.setOut(new PrintStream(out, true));
		try {
			TeamSpeakWrapper.SendEvent("onTalk", 5L, 2, 7);
			TeamSpeakWrapper.SendEvent("onError", "bad", 3);
			TeamSpeakWrapper.SendEvent("onMove", 1L, 2L, (String) null);
		} finally {
			System.setOut(console);
		}
		String target = "UnitySendMessage TeamSpeakAndroidEventHandler HandleEvent ";
		assertEquals(target + "onTalk\u001e5\u001e2\u001e7\n"
				+ target + "onError\u001ebad\u001e3\n"
				+ target + "onMove\u001e1\u001e2\u001enull\n", out.toString());
	}

	@Test
	public void stopAndStartAudioBeforeInitClientLibDropTheError()
	{
		// There is no assertion here; the test passes as long as neither call throws.
		TeamSpeakWrapper.StopAudio();
		TeamSpeakWrapper.StartAudio();
	}
}
