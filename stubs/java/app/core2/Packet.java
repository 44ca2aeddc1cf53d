// Stand-in for a Xiaomi MiPush connection packet (not served here): type and command ("PING", ...).
package app.core2;

public class Packet {
    public int type;
    public String command;
}
