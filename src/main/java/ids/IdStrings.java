package ids;

// Text form of a 48-bit access point id: six colon-separated lower-case hex bytes.
public final class IdStrings {

    private IdStrings() {
    }

    public static String toIdString(long id) {
        StringBuilder sb = new StringBuilder(17);
        for (int shift = 40; shift >= 0; shift -= 8) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            int b = (int) ((id >>> shift) & 0xff);
            sb.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
