/*
 * Judges and counts jumps between location fixes. isJump compares the jumpTime attributes and
 * distance of two fixes. isStraightPath measures the angle at a middle point between the
 * directions to two outer points. recordJump records metrics keyed by the provider types of both
 * fixes and by their distance. It also keeps the last ten jump times in the shared JumpTimeHistory
 * to flag ten jumps within a minute.
 */
package location.iod;

import codec.ByteCodec;
import logging.Logger2;
import metrics.Metrics;
import cache.CachedLocation;
import projection.Projector;

import android.os.SystemClock;

import com.amap.location.support.bean.location.AmapLocation;

import java.util.LinkedList;

public final class JumpStatistics {

    public static volatile JumpStatistics instance;

    public static final Object lock = new Object();

    public AmapLocation currentLocation;
    public AmapLocation lastLocation;
    /**
     * Shared singleton; recordJump uses its times list as a ten-entry window.
     */
    public JumpTimeHistory jumpHistory = JumpTimeHistory.getInstance();

    /**
     * Double-checked creation under lock; the volatile field makes the finished instance visible
     * to other threads.
     */
    public static JumpStatistics getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new JumpStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * Example: jumpTime values 10000 and 14000 give 4 s, and a distance of 2000 gives 2000*3.6/4 =
     * 1800, which is at least 1200, so it is a jump. Integer division makes a gap under 1000 ms
     * count as 0. Gaps of 0 or less, including a missing second attribute, and gaps above 15 s are
     * never jumps.
     */
    public static boolean isJump(AmapLocation param1, AmapLocation param2) {
        long diff1 = param1.getOptAttrLong("jumpTime", -1L);
        long diff2 = param2.getOptAttrLong("jumpTime", -1L) - diff1;
        long diffSeconds = diff2 / 1000;

        if (diffSeconds <= 15 && diffSeconds > 0) {
            double distance = ByteCodec.distance(param1.getLongitude(), param1.getLatitude(), param2.getLongitude(), param2.getLatitude());
            double speed = distance * 3.6 / diffSeconds;

            if (speed < 1200.0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static boolean isStraightPath(AmapLocation param1, AmapLocation param2, AmapLocation secondPoint) {
        double firstToReference = ByteCodec.distance(param1.getLongitude(), param1.getLatitude(), param2.getLongitude(),
                param2.getLatitude());

        // A leg shorter than 1000 on either side returns false before any angle is computed.
        if (firstToReference < 1000.0) {
            return false;
        }

        double referenceToSecond = ByteCodec.distance(param2.getLongitude(), param2.getLatitude(), secondPoint.getLongitude(),
                secondPoint.getLatitude());

        if (referenceToSecond < 1000.0) {
            return false;
        }

        // Latitudes pass through Projector.project while longitudes stay in radians, so the angle
        // is measured in the projected plane.
        double lon1 = Math.toRadians(param1.getLongitude());
        double lat1 = Projector.project(Math.toRadians(param1.getLatitude()));

        double lon2 = Math.toRadians(param2.getLongitude());
        double lat2 = Projector.project(Math.toRadians(param2.getLatitude()));

        double lon3 = Math.toRadians(secondPoint.getLongitude());
        double lat3 = Projector.project(Math.toRadians(secondPoint.getLatitude()));

        double vec1X = lon1 - lon2;
        double vec1Y = lat1 - lat2;
        double vec2X = lon3 - lon2;
        double vec2Y = lat3 - lat2;

        double magnitude1 = Math.sqrt(vec1X * vec1X + vec1Y * vec1Y);
        double magnitude2 = Math.sqrt(vec2X * vec2X + vec2Y * vec2Y);

        double dotProduct = vec1X * vec2X + vec1Y * vec2Y;

        // Clamping keeps acos inside its domain when rounding pushes the cosine slightly past ±1.
        double cosAngle = dotProduct / (magnitude1 * magnitude2);
        if (cosAngle > 1.0) {
            cosAngle = 1.0;
        } else if (cosAngle < -1.0) {
            cosAngle = -1.0;
        }

        // Example: outer points in the same direction from the middle point give 0 degrees and
        // true, while opposite directions give 180 degrees and false.
        double angleDegrees = Math.toDegrees(Math.acos(cosAngle));

        if (angleDegrees > 180.0) {
            angleDegrees = 360.0 - angleDegrees;
        }

        if (angleDegrees > 10.0) {
            return false;
        }

        return true;
    }

    /**
     * Codes: indoor 6, gps 5, and network split by source: new 1, mem 3, file or wifioff 4. Null,
     * an unknown provider or any other source gives 0. A network location must be a
     * CachedLocation, or the cast throws.
     */
    public static int getLocationTypeCode(AmapLocation param1) {
        if (param1 == null) {
            return 0;
        }

        String provider = param1.getProvider();

        if ("indoor".equals(provider)) {
            return 6;
        }

        if ("gps".equals(provider)) {
            return 5;
        }

        if (!"network".equals(provider)) {
            Logger2.warn("locJumpStatisticsUtil", "unknow type " + provider);
            return 0;
        }

        CachedLocation cachedLoc = (CachedLocation) param1;
        String nlpSource = cachedLoc.getSource();

        if ("new".equals(nlpSource)) {
            return 1;
        }

        if ("mem".equals(nlpSource)) {
            return 3;
        }

        if ("file".equals(nlpSource) || "wifioff".equals(nlpSource)) {
            return 4;
        }

        return 0;
    }

    /**
     * Example: current gps (5) and previous new network (1) record 100120 + 0 + 4*6 = 100144. Each
     * type pair maps to one code between 100120 and 100155. Either type 0 skips all recording.
     */
    public final void recordJump(AmapLocation param1, AmapLocation param2) {
        int currentType = getLocationTypeCode(param1);
        int previousType = getLocationTypeCode(param2);
        if (currentType == 0 || previousType == 0) {
            return;
        }

        int typeDiff = currentType - 1;
        int prevTypeDiff = previousType - 1;

        int baseTypeCount = prevTypeDiff + typeDiff * 6;
        Metrics.record(baseTypeCount + 100120);

        double distance = ByteCodec.distance(param1.getLongitude(), param1.getLatitude(), param2.getLongitude(), param2.getLatitude());

        // Distances above 50000 and above 5000 record separate metrics; 5000 or less records
        // neither.
        if (distance > 50000.0) {
            Metrics.record(100701);
        } else if (distance > 5000.0) {
            Metrics.record(100700);
        }

        // Dropping the oldest entry before adding keeps the list at no more than ten jump times.
        if (((LinkedList) jumpHistory.times).size() == 10) {
            ((LinkedList) jumpHistory.times).removeFirst();
        }
        long currentTime = SystemClock.elapsedRealtime();
        ((LinkedList) jumpHistory.times).add(currentTime);

        // With ten entries the first is the oldest. Example: oldest at 0 and newest at 45000 is
        // under 60000, so the frequent-jump metric is recorded. Each later jump repeats the check.
        if (((LinkedList) jumpHistory.times).size() == 10) {
            long oldestTime = (Long) ((LinkedList) jumpHistory.times).get(0);
            if (currentTime - oldestTime < 60000) {
                Logger2.info("locJumpStatisticsUtil", "jump frequently");
                Metrics.record(100702);
            }
        }
    }
}
