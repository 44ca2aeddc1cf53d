/*
 * Pairs a listener with an owner and an active flag, and converts NMEA coordinates to degrees. The
 * getInstance singleton holds an NmeaRecorder with empty sentences, while IodDiscern builds its
 * own instance for its network request.
 */
package location.iod;

public final class NmeaHolder {

    public static final Object lock = new Object();

    public static volatile NmeaHolder instance;

    public static boolean initialized = false;

        public Object listener;

        public Object iodDiscern;

        /**
         * True while the request is registered with the network; IodDiscern sets and clears it
         * around request and cancel.
         */
        public boolean active;

    /**
     * Reads ddmm.mmmm: 3150.5 gives 31 degrees and 50.5 minutes, so 31 + 50.5/60 = 31.8417,
     * negated for S or W.
     */
    public static double nmeaToDegrees(String direction, double rawValue) {
        int degrees = (int) rawValue / 100;
        double minutes = rawValue - degrees * 100;
        double result;
        if ("S".equals(direction) || "W".equals(direction)) {
            result = -(degrees + minutes / 60.0D);
        } else {
            result = degrees + minutes / 60.0D;
        }
        return result;
    }

    public static NmeaHolder getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    NmeaHolder holder = new NmeaHolder();
                    NmeaRecorder recorder = new NmeaRecorder();
                    recorder.ggaSentence = "";
                    recorder.rmcSentence = "";
                    holder.listener = recorder;
                    instance = holder;
                }
            }
        }
        return instance;
    }

}
