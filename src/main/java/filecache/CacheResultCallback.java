package filecache;

import app.estimate.EditorSession;

/** Told the response of a download request (null when the request failed). */
public interface CacheResultCallback {
    void onResult(HttpResponse result, EditorSession request);
}
