package app.upload;

import java.util.ArrayList;
import java.util.List;

/** Stored collection records read back in one go for upload: their row ids and bytes. */
public final class ScanBatch {
    public final List<byte[]> items = new ArrayList<>();
    public final List<Long> ids = new ArrayList<>();
    public long size;
}
