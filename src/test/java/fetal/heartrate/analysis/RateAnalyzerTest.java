/*
 * Feeds RateAnalyzer synthetic audio from Doppler.sample in 2048-sample reads at 44100 samples per
 * second. It then checks the rate the analyzer reports after a set number of seconds.
 */
package fetal.heartrate.analysis;

import static org.junit.Assert.assertEquals;

import com.zd.yuyi.Doppler;

import org.junit.Test;

import java.util.Random;

public class RateAnalyzerTest {

    /** Feeds seconds of a heart at bpm (0: noise only) in the recorder's 2048-sample reads; answers the rate. */
    static int rate(AnalyzerMode mode, int bpm, int seconds) {
        RateAnalyzer analyzer = new RateAnalyzer(2048, mode);
        Random noise = new Random(1);
        // This is the number of samples between beats; at 140 BPM it is 44100 * 60 / 140 = 18900.
        double perBeat = bpm == 0 ? Double.MAX_VALUE : 44100 * 60.0 / bpm;
        short[] read = new short[2048];
        // Only whole reads are fed. So 8 seconds (352800 samples) becomes 173 reads, or 354304
        // samples.
        for (long i = 0; i < 44100L * seconds; ) {
            for (int k = 0; k < read.length; k++, i++) read[k] = Doppler.sample(perBeat, i, noise);
            analyzer.feed(read);
        }
        return analyzer.getRate();
    }

    @Test
    public void fetalHeartsAreCountedAtTheirRate() {
        for (int bpm : new int[]{70, 110, 140, 160, 200}) {
            assertEquals(bpm, rate(AnalyzerMode.FETUS_MODE, bpm, 8), 1);
        }
    }

    @Test
    public void noBeatOrTooLittleSoundGivesZero() {
        assertEquals(0, rate(AnalyzerMode.FETUS_MODE, 0, 8));
        assertEquals(0, rate(AnalyzerMode.FETUS_MODE, 140, 1));
        assertEquals(75, rate(AnalyzerMode.ADULT_MODE, 75, 10), 1);
    }
}
