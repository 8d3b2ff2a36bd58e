/*
 * Shadows AudioTrack's short-array write so tests can see which samples reached playback. The
 * static fields are shared by every track and every test, so tests clear played themselves.
 */
package com.torlavan.unity;

import android.media.AudioTrack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's speaker under Robolectric, which records no AudioTrack.write(short[], ...): it
 * keeps the samples written while the track plays, and the track that wrote last.
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack
{
	static final List<Short> played = Collections.synchronizedList(new ArrayList<>());
	static volatile AudioTrack track;

	@RealObject
	private AudioTrack realTrack;

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking)
	{
		// Set on every write, playing or not, so a test can still read the track's play state
		// after playout stops.
		track = realTrack;
		// A write to a track that is not playing reports all samples written but keeps none.
		if (realTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING)
			for (int i = 0; i < sizeInShorts; i++)
				played.add(audioData[offsetInShorts + i]);
		return sizeInShorts;
	}
}
