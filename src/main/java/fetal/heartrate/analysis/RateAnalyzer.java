package fetal.heartrate.analysis;

/**
 * Heart rate from heart sound (16-bit PCM at 44100 Hz). feed() turns the sound into its loudness
 * envelope, 5 ms per point, and keeps the last few seconds; getRate() finds the beat period as the
 * strongest repetition of that envelope (normalised autocorrelation) inside the mode's range.
 */
public class RateAnalyzer {
    public static final int SAMPLE_RATE = 44100;
    /** Sound samples per envelope point: 5 ms. */
    private static final int BLOCK = 220;
    private static final double ENVELOPE_RATE = (double) SAMPLE_RATE / BLOCK;
    /** Below this correlation the sound is taken to hold no heartbeat. */
    private static final double MIN_CORRELATION = 0.3;

    private final AnalyzerMode mode;
    private final double[] envelope;
    private int envelopeCount;
    private int envelopeHead;
    private long blockSum;
    private int blockCount;

    /**
     * @param bufferSize the usual number of samples per feed; only a hint, any length may be fed
     */
    public RateAnalyzer(int bufferSize, AnalyzerMode mode) {
        this.mode = mode;
        this.envelope = new double[(int) Math.ceil(ENVELOPE_RATE * mode.windowSeconds)];
    }

    public synchronized void feed(short[] samples) {
        for (short sample : samples) {
            blockSum += Math.abs((int) sample);
            if (++blockCount == BLOCK) {
                envelope[envelopeHead] = (double) blockSum / BLOCK;
                envelopeHead = (envelopeHead + 1) % envelope.length;
                if (envelopeCount < envelope.length) {
                    envelopeCount++;
                }
                blockSum = 0;
                blockCount = 0;
            }
        }
    }

    /**
     * Beats per minute of the sound fed so far, or 0 while there is too little sound or no clear
     * beat in it.
     */
    public synchronized int getRate() {
        int minLag = (int) Math.floor(ENVELOPE_RATE * 60.0 / mode.maxBpm);
        int maxLag = (int) Math.ceil(ENVELOPE_RATE * 60.0 / mode.minBpm);
        int n = envelopeCount;
        if (n < maxLag + minLag) {
            return 0;
        }
        // Oldest first, without its mean.
        double[] x = new double[n];
        int start = (envelopeHead - n + envelope.length) % envelope.length;
        double mean = 0;
        for (int i = 0; i < n; i++) {
            x[i] = envelope[(start + i) % envelope.length];
            mean += x[i];
        }
        mean /= n;
        for (int i = 0; i < n; i++) {
            x[i] -= mean;
        }
        maxLag = Math.min(maxLag, n - minLag);
        double[] corr = new double[maxLag + 2];
        double best = 0;
        for (int lag = Math.max(1, minLag - 1); lag <= maxLag + 1 && lag < n; lag++) {
            corr[lag] = correlation(x, lag);
            if (lag <= maxLag && corr[lag] > best) {
                best = corr[lag];
            }
        }
        if (best < MIN_CORRELATION) {
            return 0;
        }
        // The first peak close to the best one is the beat; later peaks are its multiples.
        int peak = -1;
        for (int lag = Math.max(minLag, 1); lag <= maxLag; lag++) {
            if (corr[lag] >= 0.9 * best && corr[lag] >= corr[lag - 1] && corr[lag] >= corr[lag + 1]) {
                peak = lag;
                break;
            }
        }
        if (peak < 0) {
            return 0;
        }
        // Parabolic interpolation between the neighbouring lags refines the period.
        double a = corr[peak - 1], b = corr[peak], c = corr[peak + 1];
        double denominator = a - 2 * b + c;
        double period = peak + (denominator != 0 ? 0.5 * (a - c) / denominator : 0);
        int bpm = (int) Math.round(60.0 * ENVELOPE_RATE / period);
        return bpm < mode.minBpm || bpm > mode.maxBpm ? 0 : bpm;
    }

    private static double correlation(double[] x, int lag) {
        double sum = 0, energyA = 0, energyB = 0;
        for (int i = 0; i + lag < x.length; i++) {
            sum += x[i] * x[i + lag];
            energyA += x[i] * x[i];
            energyB += x[i + lag] * x[i + lag];
        }
        double norm = Math.sqrt(energyA * energyB);
        return norm == 0 ? 0 : sum / norm;
    }
}
