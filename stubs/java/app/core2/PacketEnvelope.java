// Stand-in for the Xiaomi MiPush packet wrapper (not served here).
package app.core2;

public class PacketEnvelope {
    public Packet packet;
}
