package com.torlavan.unity;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Process;
import android.util.Log;

/**
 * Plays and captures 48 kHz mono 16-bit PCM on two threads at urgent-audio priority, passing
 * samples to and from Native.
 */
public class AudioThread {
	// throughPut variablen
	private volatile boolean Play = false;
	private volatile boolean Record = false;

	private Thread rThread;
	private Thread pThread;
	
	private Native nativeObj;

	// Vars

	private int frequencyREC;
	private int frequencyPLAY;

	private int audioEncoding;
	private int channelConfigurationRec;

	private short[] bufferRec;
	private int bufferSizeRec;
	private int bufferSizePlay;

	private AudioRecord audioRecord;
	private AudioTrack audioPlay;
	private AudioManager audioManager;

	public AudioThread(Native nativeObj, Context c) {
		this.nativeObj = nativeObj;
		this.frequencyREC = 48000;
		this.frequencyPLAY = 48000;

		this.audioEncoding = AudioFormat.ENCODING_PCM_16BIT; 	// encoding
		this.channelConfigurationRec = AudioFormat.CHANNEL_IN_MONO; 		// record/playout mono only
		
		this.bufferSizeRec = AudioRecord.getMinBufferSize(this.frequencyREC, this.channelConfigurationRec, this.audioEncoding);
		this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT
											,this.frequencyREC, this.channelConfigurationRec, this.audioEncoding, this.bufferSizeRec);
		// 10 ms of samples, times two
		this.bufferRec = new short[(this.frequencyREC/100) * 2];

		int channelConfigPlayout = AudioFormat.CHANNEL_OUT_MONO;
		this.bufferSizePlay = AudioTrack.getMinBufferSize(this.frequencyPLAY, channelConfigPlayout, this.audioEncoding);
		this.audioPlay = new AudioTrack(
				AudioManager.STREAM_MUSIC, 
				this.frequencyPLAY, 
				channelConfigPlayout, 
				this.audioEncoding, 
				this.bufferSizePlay, 
				AudioTrack.MODE_STREAM);

		this.audioManager = (AudioManager)c.getSystemService(Context.AUDIO_SERVICE);
		this.audioManager.setSpeakerphoneOn(false);
		this.audioManager.setMicrophoneMute(false);

		// Construction starts both threads, so audio runs as soon as the object exists.
		startPLAY();
		startREC();
	}

	public void startREC(){
		// A capture thread from an earlier start ends before the new one reads the recorder.
		this.Record = false;
		if (rThread != null)
			try { rThread.join(); } catch (InterruptedException e) {}
		this.Record = true;

		rThread = new Thread(){
			public void run() {
				Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
				audioRecord.startRecording();

				while(Record){
					// Each read covers (48000/100)*2 = 960 samples, which at 48 kHz mono is 20 ms;
					// the samples read are handed off, and nothing after a read error.
					int read = audioRecord.read(bufferRec, 0, (frequencyREC/100)*2);
					// pass the captured samples on to the client lib
					if (read > 0)
						nativeObj.ts3client_processCustomCaptureData("",bufferRec,read);	
				}
			}
		};	
		rThread.start();
	}    

  public void startPLAY(){
	  Log.v("Unity", "startPLAY");
	  
	// A playout thread from an earlier start ends before the new one writes to the track.
    this.Play = false;
	if (pThread != null)
		try { pThread.join(); } catch (InterruptedException e) {}
    this.Play = true;

	pThread = new Thread(){
		private short[] data ;
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

			audioPlay.play(); // begin play
			boolean isPaused = false;
			
			while(Play){
				data = nativeObj.requestAudioData();
				
				// A null from requestAudioData means nothing to play. The track is stopped and
				// polled every 100 ms, and the next non-null array restarts it.
				if (data != null) {
					if (isPaused) {
						audioPlay.play();
						isPaused = false;
					}
					
					if(data != null){
						// send data to playout buffer
						// syntax (smpIn[],offsetInSmp,sizeInSmp)
						audioPlay.flush();
						// The write length is fixed at 960 samples, so every array from
						// requestAudioData must hold at least that many.
						audioPlay.write(data, 0, ((frequencyPLAY/100)*2));
					}					
				}else{
					// nothing to play: stop playout and wait a moment
					audioPlay.stop();
					audioPlay.flush();
					isPaused = true;
					try{
						// An interrupt is swallowed; the loop still ends only when Play is
						// cleared.
						Thread.sleep(100);
					}catch(InterruptedException e){}
				}

			}
		}
	};
	pThread.start();
  }  

  public void stopPLAY(){
	Log.v("Unity", "stopPLAY");
    // The thread sees the cleared flag at its next loop check, so it may finish one more pass.
    this.Play = false;
    audioPlay.stop();
    audioPlay.flush();
  }
  
  public void stopREC(){
    this.Record = false;
    audioRecord.stop();
    audioRecord.setPositionNotificationPeriod(0);
  }

  public void releaseAudio(){
	  if(audioRecord!=null)
		  audioRecord.release();
	  audioRecord=null;
	  
	  audioPlay.release();
	  audioPlay=null;
	  
	  audioManager=null;
  }
}
