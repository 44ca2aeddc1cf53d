/*
 * Sends one signed location request through NetworkManager to a local server whose address is
 * written to the aps_host preference. It then checks the response, the headers added to the
 * request and the error report that gets recorded. The server answers with status 200 but refuses
 * the key. That refusal is appended to ErrorReport's shared pending list.
 */
package app.location.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.estimate.EditorSession;

import filecache.HttpResponse;

import host.LocationServerStandIn;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ErrorReport;

/** A signed location request goes to the configured server, whose key refusal is recorded as an auth failure. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    @Test
    public void signedRequestIsRefusedAndTheRefusalRecorded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (LocationServerStandIn server = new LocationServerStandIn()) {
            // commit is synchronous, so the host is stored before the request is sent.
            app.getSharedPreferences("pref", 0).edit().putString("aps_host", server.url()).commit();
            EditorSession request = new EditorSession();
            request.intent = "/APS/r";
            request.params = new HashMap<>();
            request.options = new byte[] {1, 2, 3};
            request.enabled = true;
            // The pending list is shared and may already hold reports, so the count is taken first
            // and the new report is read at that index.
            int before = ErrorReport.pendingReports.size();
            HttpResponse response = NetworkManager.getInstance(app).sendRequest(request);
            assertNotNull(response);
            assertEquals(200, response.statusCode);
            // The request's params map is where sending adds the encr and scode headers.
            HashMap headers = (HashMap) ((HashMap) request.params);
            assertEquals("1", headers.get("encr"));
            assertNotNull(headers.get("scode"));
            assertEquals(before + 1, ErrorReport.pendingReports.size());
            String[] report = (String[]) ErrorReport.pendingReports.get(before);
            // Index 1 holds the server's key error and index 4 its code, here 10001.
            assertEquals("INVALID_USER_KEY", report[1]);
            assertEquals("10001", report[4]);
        }
    }
}
