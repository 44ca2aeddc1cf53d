package app.location.callback;

/**
 * Two mutable flags with no synchronization or validation of their own.
 */
public final class ScanFlags {
   public boolean enabled;
   public boolean active;
}
