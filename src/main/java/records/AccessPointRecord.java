package records;

// An access point row of the offline database, by id.
public final class AccessPointRecord {

    public long id;

    public AccessPointRecord(long id) {
        this.id = id;
    }
}
