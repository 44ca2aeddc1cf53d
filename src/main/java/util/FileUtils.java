package util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// Small string, file and reflection helpers shared by the location engine.
public final class FileUtils {

    /** The engine's files directory, set once by InitThread. */
    public static String filesDir;

    private FileUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Calls a public static no-argument method by name. Any missing class or method, or a failing
     * call, throws, and callers fall back to their defaults.
     */
    public static Object invokeStatic(String className, String methodName) throws Exception {
        Method method = Class.forName(className).getMethod(methodName);
        return method.invoke(null);
    }

    /** GZIP of the bytes. */
    public static byte[] compress(byte[] bytes) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gzip = new java.util.zip.GZIPOutputStream(out)) {
            gzip.write(bytes);
        }
        return out.toByteArray();
    }

    /** Bytes of a GZIP stream. */
    public static byte[] ungzip(byte[] bytes) throws java.io.IOException {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(bytes))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** All lines of a text file; a missing or unreadable file gives an empty list. */
    public static ArrayList readLines(File file) {
        ArrayList lines = new ArrayList();
        if (file == null || !file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (Exception ignored) {
        }
        return lines;
    }

    /** The engine's base directory for downloaded fences and models (set with filesDir). */
    public static String baseDir;

    /** Whole text of a file, null when it is missing or unreadable. */
    public static String readFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Extracts a zip archive into dir; entries leaving dir are refused. Failures throw unchecked. */
    public static void unzip(String zipPath, String dir) {
        try {
            unzipOrThrow(zipPath, dir);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void unzipOrThrow(String zipPath, String dir) throws java.io.IOException {
        File root = new File(dir);
        root.mkdirs();
        String rootPath = root.getCanonicalPath() + File.separator;
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new FileInputStream(zipPath))) {
            java.util.zip.ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    throw new java.io.IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (java.io.FileOutputStream os = new java.io.FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /** Distance in metres between two latitude/longitude points. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        return codec.ByteCodec.distance(lon1, lat1, lon2, lat2);
    }

    /** "provider#lat#lon#accuracy#speed#time" of a fix, for logs and reports. */
    public static String summary(com.amap.location.support.bean.location.AmapLocation loc) {
        if (loc == null) {
            return "null";
        }
        return loc.getProvider() + "#" + String.format("%.6f", loc.getLatitude()) + "#" + String.format("%.6f", loc.getLongitude())
                + "#" + loc.getAccuracy() + "#" + loc.getSpeed() + "#" + loc.getLocationUtcTime();
    }

    /** summary of the fix, followed by "#" + extra when extra is given. */
    public static String toLogString(com.amap.location.support.bean.location.AmapLocation loc, String extra) {
        return extra == null ? summary(loc) : summary(loc) + "#" + extra;
    }

    private static boolean maker(String... names) {
        String brand = android.os.Build.MANUFACTURER;
        for (String name : names) {
            if (name.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

    /** Huawei devices, whose system GNSS comes through HMS. */
    public static boolean isHmsDevice() {
        return maker("HUAWEI");
    }

    /** Honor devices, HMS-compatible. */
    public static boolean isHmsCompatDevice() {
        return maker("HONOR");
    }

    /** Xiaomi devices, checked for coarse (accuracy >= 1000) GPS fixes. */
    public static boolean isCoarseGpsDevice() {
        return maker("Xiaomi", "Redmi");
    }

    /** vivo devices, checked for simulated GPS fixes. */
    public static boolean isSimulatedGpsDevice() {
        return maker("vivo", "iQOO");
    }

    /** Closes the cursor, ignoring null and any failure. */
    public static void closeQuietly(app.bridge2.CursorProxy cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The public instance fields of a bean as JSON text, for logs; "null" for null. */
    public static String toJson(Object bean) {
        if (bean == null) {
            return "null";
        }
        org.json.JSONObject json = new org.json.JSONObject();
        for (java.lang.reflect.Field field : bean.getClass().getFields()) {
            if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                try {
                    json.put(field.getName(), org.json.JSONObject.wrap(field.get(bean)));
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }

    /** The active network as a location request sends it: 0 unknown or offline, 1 cellular, 2 Wi-Fi. */
    public static int getNetworkType() {
        try {
            int type = app.location.core.DeviceInfoProvider.getNetworkType(app.context.AppContext.context);
            return type == android.net.ConnectivityManager.TYPE_WIFI ? 2 : type == android.net.ConnectivityManager.TYPE_MOBILE ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Whether RTK-fixed GNSS fixes (quality 770) are held to the stricter IOD test; off unless set. */
    public static volatile boolean filterEnabled;

    public static boolean isFilterEnabled() {
        return filterEnabled;
    }
}
