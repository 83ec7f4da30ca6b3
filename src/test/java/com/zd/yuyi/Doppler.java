package com.zd.yuyi;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The fetal doppler on the headset jack, as the AudioRecord shadow's sound source: a heartbeat of
 * the given rate (a short 200 Hz thump per beat over low noise, 44100 Hz mono), delivered at real
 * speed like a blocking microphone read.
 */
public final class Doppler implements ShadowAudioRecord.AudioRecordSource {
    static final int RATE = 44100;
    private final double samplesPerBeat;
    private final java.util.Random noise = new java.util.Random(7);
    private long delivered;
    private long startNanos = -1;

    private Doppler(int bpm) {
        samplesPerBeat = RATE * 60.0 / bpm;
    }

    /** From now on every AudioRecord hears a heart beating at bpm. */
    public static void beat(int bpm) {
        ShadowAudioRecord.setSource(new Doppler(bpm));
    }

    /** Sample i of a heart beating at bpm. */
    public static short sample(double samplesPerBeat, long i, java.util.Random noise) {
        double t = i % samplesPerBeat;
        double thump = t < 2000 ? Math.sin(2 * Math.PI * 200 * t / RATE) * 12000 * (1 - t / 2000) : 0;
        return (short) (thump + noise.nextGaussian() * 300);
    }

    @Override
    public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        if (startNanos < 0) startNanos = System.nanoTime();
        for (int i = 0; i < sizeInShorts; i++) {
            audioData[offsetInShorts + i] = sample(samplesPerBeat, delivered++, noise);
        }
        long due = startNanos + delivered * 1_000_000_000L / RATE;
        long wait = due - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return sizeInShorts;
    }
}
