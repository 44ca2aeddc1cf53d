package app.data;

import java.util.ArrayList;

/** Takes a batch of rows to store. */
public interface DataSink {
    void saveItems(ArrayList items);
}
