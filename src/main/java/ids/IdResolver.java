package ids;

/**
 * Maps a signal key to a numeric id (AppContext.resolver): a MAC "aa:bb:cc:dd:ee:ff" gives its
 * 48-bit value (the inverse of IdStrings.toIdString); any other key a positive 63-bit FNV-1a hash.
 * An empty key gives -1.
 */
public final class IdResolver {

    public long resolve(String key) {
        if (key == null || key.isEmpty()) {
            return -1L;
        }
        String hex = key.replace(":", "");
        if (key.length() == 17 && hex.length() == 12 && hex.matches("[0-9a-fA-F]{12}")) {
            return Long.parseLong(hex, 16);
        }
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < key.length(); i++) {
            hash ^= key.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash & Long.MAX_VALUE;
    }
}
