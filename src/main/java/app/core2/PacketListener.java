package app.core2;

/** Told of every packet the push connection receives. */
public interface PacketListener {
    void onPacket(PacketEnvelope envelope);
}
