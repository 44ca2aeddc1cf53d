package records;

// A cell row of the offline database, by id.
public final class CellRecord {

    public long id;

    public CellRecord(long id) {
        this.id = id;
    }
}
