/*
 * Runnable for a ServiceWrapper that either turns writing back on or drains its queued log entries
 * to a file. Mode 0 only calls setWriteEnabled(true). Any other mode takes a snapshot of the
 * shared pending list and clears it under that list's lock, then writes the snapshot to the path
 * in the owner's payload and closes the owner's writer.
 */
package app.log;

import app.location.ServiceWrapper;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class FlushTask implements Runnable {

    public final int mode;
    public final ServiceWrapper owner;

    public FlushTask(ServiceWrapper caller, int opcode) {
        this.mode = opcode;
        this.owner = caller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ServiceWrapper wrapper = this.owner;
                wrapper.setWriteEnabled(true);
                return;
            }
            default:
                break;
        }
        ArrayList<LogEntry> entries;
        // The handler queue is emptied under the same lock as the copy, so posts still queued on
        // that handler are dropped at the moment the list is taken.
        synchronized ((List<LogEntry>) this.owner.pending) {
            ((Handler) this.owner.handler).removeCallbacksAndMessages(null);
            entries = new ArrayList<>((List<LogEntry>) this.owner.pending);
            ((List<LogEntry>) this.owner.pending).clear();
        }
        try {
            ServiceWrapper wrapper = this.owner;
            String path = (String) wrapper.payload;
            if (path != null) {
                ((LogFileWriter) wrapper.holder).open(path);
                for (LogEntry entry : entries) {
                    ((LogFileWriter) wrapper.holder).write(entry.prefix, entry.tag, entry.message);
                }
            }
        } catch (Exception e) {
            // write failures are ignored; the holder is closed below
        } finally {
            // Runs even when the path is null or a write throws, so close is attempted in every
            // run past mode 0; close errors are dropped.
            try {
                ServiceWrapper wrapper = this.owner;
                ((LogFileWriter) wrapper.holder).close();
            } catch (Exception e2) {
            }
        }
    }
}
