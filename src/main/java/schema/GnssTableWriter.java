/*
 * Builds the three GNSS tables (clock, measurement and satellite) in a caller's FlatBufferBuilder
 * and returns each table's offset, which the caller places in a parent table or vector. Each
 * method opens a table with its exact field count, adds every argument at a fixed slot and closes
 * it. The slot numbers are the schema, so reordering them breaks readers. With a default of 0, a
 * field equal to zero is left out of the buffer unless the builder forces defaults, and readers
 * still get 0 back.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/** Writes the GNSS signal tables (clock, measurement, satellite) of the collection buffer. */
public final class GnssTableWriter {
    private GnssTableWriter() {}

    public static int createClock(FlatBufferBuilder b, double timeNanos, double timeUncertaintyNanos, double latencyNanos,
            double biasNanos, long biasUncertaintyNanos, int drift, int hwClockDiscontinuityCount, long fullBiasNanos,
            double driftNanosPerSecond, long astBiasNanos, double driftUncertaintyNanosPerSecond) {
        // The count must equal the highest slot plus one (slots 0 to 10 here), so a new field
        // needs a larger count.
        b.startObject(11);
        b.addDouble(0, timeNanos, 0);
        b.addDouble(1, timeUncertaintyNanos, 0);
        b.addDouble(2, latencyNanos, 0);
        b.addDouble(3, biasNanos, 0);
        b.addLong(4, biasUncertaintyNanos, 0);
        b.addInt(5, drift, 0);
        b.addInt(6, hwClockDiscontinuityCount, 0);
        b.addLong(7, fullBiasNanos, 0);
        b.addDouble(8, driftNanosPerSecond, 0);
        b.addLong(9, astBiasNanos, 0);
        b.addDouble(10, driftUncertaintyNanosPerSecond, 0);
        return b.endObject();
    }

    /**
     * nameOffset must already be built in this builder, for example by createString, before
     * startObject runs, because FlatBuffers cannot build a string while a table is open. Passing 0
     * leaves slot 9 out.
     */
    public static int createMeasurement(FlatBufferBuilder b, int svid, double timeOffsetNanos, double receivedSvTimeNanos,
            double receivedSvTimeUncertaintyNanos, float cn0DbHz, long state, double pseudorangeRate,
            double pseudorangeRateUncertainty, double accumulatedDeltaRange, int nameOffset, int constellationType,
            int multipathIndicator, double carrierFrequencyHz, double accumulatedDeltaRangeUncertainty, long carrierCycles,
            long accumulatedDeltaRangeState, double automaticGainControlLevel, double snrInDb, int codeType,
            double fullInterSignalBias) {
        b.startObject(20);
        b.addInt(0, svid, 0);
        b.addDouble(1, timeOffsetNanos, 0);
        b.addDouble(2, receivedSvTimeNanos, 0);
        b.addDouble(3, receivedSvTimeUncertaintyNanos, 0);
        b.addFloat(4, cn0DbHz, 0);
        b.addLong(5, state, 0);
        b.addDouble(6, pseudorangeRate, 0);
        b.addDouble(7, pseudorangeRateUncertainty, 0);
        b.addDouble(8, accumulatedDeltaRange, 0);
        b.addOffset(9, nameOffset, 0);
        b.addInt(10, constellationType, 0);
        b.addInt(11, multipathIndicator, 0);
        b.addDouble(12, carrierFrequencyHz, 0);
        b.addDouble(13, accumulatedDeltaRangeUncertainty, 0);
        b.addLong(14, carrierCycles, 0);
        b.addLong(15, accumulatedDeltaRangeState, 0);
        b.addDouble(16, automaticGainControlLevel, 0);
        b.addDouble(17, snrInDb, 0);
        b.addInt(18, codeType, 0);
        b.addDouble(19, fullInterSignalBias, 0);
        return b.endObject();
    }

    /**
     * The three flags come as bytes, and a 0 byte is left out of the buffer like any other
     * default.
     */
    public static int createSatellite(FlatBufferBuilder b, byte usedInFix, int svid, int constellation, float cn0,
            float elevation, float azimuth, byte hasAlmanac, byte hasEphemeris, float carrierFrequency) {
        b.startObject(9);
        b.addByte(0, usedInFix, 0);
        b.addInt(1, svid, 0);
        b.addInt(2, constellation, 0);
        b.addFloat(3, cn0, 0);
        b.addFloat(4, elevation, 0);
        b.addFloat(5, azimuth, 0);
        b.addByte(6, hasAlmanac, 0);
        b.addByte(7, hasEphemeris, 0);
        b.addFloat(8, carrierFrequency, 0);
        // The returned offset is only valid in the builder b.
        return b.endObject();
    }
}
