// Stand-in for the com.czt.mp3recorder library: records the microphone to an MP3 file.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone (44100 Hz, mono, 16-bit PCM) on its own thread and encodes it to MP3
 * (128 kbit/s) into the output file. start() opens the file afresh, or resumes after pause();
 * stop() ends the recording and closes the file. Reaching the maximum duration stops it the same
 * way.
 */
public class Mp3Recorder {
    private static final String TAG = "Mp3Recorder";
    private static final int SAMPLE_RATE = 44100;

    private String mOutputFile;
    /** 最长录制分钟数，0 表示不限 */
    private int mMaxDuration;

    private AudioRecord mAudioRecord;
    private LameEncoder mEncoder;
    private FileOutputStream mOut;
    /** 本文件已录的采样数，暂停前后累计 */
    private long mRecordedSamples;
    private Thread mThread;
    private volatile boolean mRecording;

    public Mp3Recorder setOutputFile(String outputFile) {
        mOutputFile = outputFile;
        return this;
    }

    /**
     * @param maxDuration 最长录制时长，单位分钟
     */
    public Mp3Recorder setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
        return this;
    }

    /**
     * Starts recording: into a fresh output file when none is open (first start, or after stop()),
     * otherwise appending to the open file after pause(). Does nothing while already recording.
     */
    public void start() {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        halt();
        if (mOut == null) {
            try {
                new File(mOutputFile).getParentFile().mkdirs();
                mOut = new FileOutputStream(mOutputFile);
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + mOutputFile, e);
                return;
            }
            mEncoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                    128, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
            int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), mEncoder.getPCMBufferSize());
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            mRecordedSamples = 0;
        }
        mAudioRecord.startRecording();
        mRecording = true;
        mThread = new Thread(this::record, TAG);
        mThread.start();
        if (Mp3RecorderUtil.isLogEnabled()) {
            Log.d(TAG, "recording into " + mOutputFile);
        }
    }

    /** Pauses the recording; the file stays open for the next start(). */
    public void pause() {
        halt();
    }

    /**
     * Ends the recording and closes the file, after the recording thread has written its last
     * frames. The next start() begins a new file.
     *
     * @param action 调用方传入的动作码，这里不区分
     */
    public void stop(int action) {
        halt();
        finish();
    }

    /** Ends any recording like stop(), which also releases the microphone and encoder. */
    public void reset() {
        halt();
        finish();
    }

    /** Tells the recording thread to end and waits until it has. */
    private void halt() {
        mRecording = false;
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mThread = null;
        }
    }

    /**
     * Runs on the recording thread. Reads PCM in chunks of the encoder's buffer size, encodes and
     * writes them. A microphone delivers samples in real time; when reads return at once (as under
     * a test's fake device), the loop waits so that the file's length follows the time recorded.
     */
    private void record() {
        short[] pcm = new short[mEncoder.getPCMBufferSize() / 2];
        byte[] bytes = new byte[pcm.length * 2];
        byte[] mp3 = new byte[mp3BufferSize(pcm.length)];
        long maxSamples = mMaxDuration * 60L * SAMPLE_RATE;
        long startNanos = System.nanoTime();
        long segmentSamples = 0;
        try {
            while (mRecording && (maxSamples == 0 || mRecordedSamples < maxSamples)) {
                int wanted = maxSamples == 0 ? pcm.length : (int) Math.min(pcm.length, maxSamples - mRecordedSamples);
                int read = mAudioRecord.read(pcm, 0, wanted);
                if (read <= 0) {
                    break;
                }
                // 16 位小端字节序，与编码器的输入格式一致
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) pcm[i];
                    bytes[2 * i + 1] = (byte) (pcm[i] >> 8);
                }
                int encoded = mEncoder.encodeBuffer(bytes, 0, read * 2, mp3);
                mOut.write(mp3, 0, encoded);
                mRecordedSamples += read;
                segmentSamples += read;
                long aheadMs = segmentSamples * 1000 / SAMPLE_RATE - (System.nanoTime() - startNanos) / 1000000;
                if (aheadMs > 0) {
                    Thread.sleep(aheadMs);
                }
            }
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "recording failed", e);
        }
        mAudioRecord.stop();
        if (maxSamples != 0 && mRecordedSamples >= maxSamples) {
            if (Mp3RecorderUtil.isLogEnabled()) {
                Log.d(TAG, "max duration reached");
            }
            finish();
        }
    }

    /** LAME's worst case for the MP3 bytes of a number of samples: 1.25 per sample plus 7200. */
    private static int mp3BufferSize(int samples) {
        return samples * 5 / 4 + 7200;
    }

    /** Flushes the encoder, closes the file and releases the microphone; nothing if no file is open. */
    private void finish() {
        if (mOut == null) {
            return;
        }
        try {
            byte[] mp3 = new byte[mp3BufferSize(mEncoder.getPCMBufferSize() / 2)];
            int encoded = mEncoder.encodeFinish(mp3);
            mOut.write(mp3, 0, encoded);
            mOut.close();
        } catch (IOException e) {
            Log.e(TAG, "cannot finish " + mOutputFile, e);
        }
        mAudioRecord.release();
        mOut = null;
        mEncoder = null;
        mAudioRecord = null;
    }
}
