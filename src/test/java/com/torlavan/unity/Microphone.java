/*
 * Answers every AudioRecord read once it is handed to ShadowAudioRecord.setSource. Because samples
 * is shared by all reads, the tone runs on unbroken across reads, threads and tests.
 */
package com.torlavan.unity;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device's microphone under Robolectric: each read takes 20 ms, as a real microphone's does,
 * and gives the next samples of a sawtooth tone that rises by STEP a sample, so that what reaches
 * the speaker can be checked for order. While muted, reads wait, as if nothing came in.
 */
public class Microphone implements ShadowAudioRecord.AudioRecordSource
{
	static final short STEP = 1000;

	final AtomicInteger samples = new AtomicInteger();
	volatile boolean muted;

	@Override
	public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking)
	{
		do
			LockSupport.parkNanos(20_000_000L);
		while (muted);
		for (int i = 0; i < sizeInShorts; i++)
			audioData[offsetInShorts + i] = (short) (STEP * samples.getAndIncrement());
		return sizeInShorts;
	}
}
