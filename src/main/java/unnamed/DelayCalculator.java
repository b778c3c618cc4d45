package unnamed;

public final class DelayCalculator {
    /** An ad's lifeTime is given in seconds. */
    public static long toMillis(long lifeTimeSeconds) {
        return lifeTimeSeconds * 1000L;
    }
}
