package fetal.heartrate.analysis;

/**
 * What the heart rate analyser listens for: the range of rates it accepts and how many seconds
 * of sound it looks at.
 */
public enum AnalyzerMode {
    /** A fetal heart through a doppler: 50 to 240 beats per minute. */
    FETUS_MODE(50, 240, 4),
    /** An adult heart: 40 to 200 beats per minute. */
    ADULT_MODE(40, 200, 6);

    final int minBpm;
    final int maxBpm;
    final int windowSeconds;

    AnalyzerMode(int minBpm, int maxBpm, int windowSeconds) {
        this.minBpm = minBpm;
        this.maxBpm = maxBpm;
        this.windowSeconds = windowSeconds;
    }
}
