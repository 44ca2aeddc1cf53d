package rows;

// A database call failed, typically because its tables are missing; callers then recreate them.
public class StorageException extends Exception {

    public StorageException(Throwable cause) {
        super(cause);
    }
}
