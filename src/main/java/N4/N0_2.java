/*
 * Wraps an editor's output stream so that write, flush and close never throw: each IOException is
 * caught and recorded in hasErrors, which the owner can check afterwards to abort the edit.
 */
package N4;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.estimate.EditorSession;

// Output stream of an editor that swallows I/O errors and remembers them, so the edit can be aborted.
public final class N0_2 extends FilterOutputStream {

    public final EditorSession editor;
    /**
     * Once set by any failing call it stays set, because nothing here clears it, so one failed
     * write marks the whole edit.
     */
    public boolean hasErrors;

    public N0_2(EditorSession editor, OutputStream out) {
        super(out);
        this.editor = editor;
    }

    @Override
    public void write(int b) {
        try {
            out.write(b);
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    /**
     * Overridden so the whole range goes to out in one call; FilterOutputStream's own version
     * writes it one byte at a time through write(int).
     */
    @Override
    public void write(byte[] buffer, int offset, int length) {
        try {
            out.write(buffer, offset, length);
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    @Override
    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            hasErrors = true;
        }
    }

    /**
     * Closes out directly, without the flush that FilterOutputStream.close does first.
     */
    @Override
    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            hasErrors = true;
        }
    }
}
