package app.proto;

/** Constants of the collection packet format. */
public final class ProtoConst {
    /** Schema of the location/Wi-Fi/cell table written by CollectionManager. */
    public static final int SCHEMA_ID = 1;
}
