/*
 * Tests the launch-time check. With IOF "No", "Yes" is stored under CheckADD and no request is
 * made. With IOF "Yes", the identifiers are posted to WWWD, and a trimmed "Yes" answer is stored
 * so that later launches skip the request. A "No" answer, or no server at all, stores nothing. A
 * local HttpServer records each request it receives.
 */
package elnetia;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class LaunchTest {

    private HttpServer server;
    private final List<String> received = new ArrayList<>();

    /** Starts a check server on 127.0.0.1 that records each request and answers the given body. */
    private String serve(final String answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/check", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            // Each request is kept as its method and body, for comparison with the expected form.
            received.add(exchange.getRequestMethod() + " " + body);
            byte[] out = answer.getBytes();
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void iofNoStoresTheFlagAndShowsHome() throws Exception {
        // The server would answer "Yes", but with IOF "No" it must never be asked.
        SudokuMidlet midlet = Phone.launch("No", serve("Yes"));
        assertEquals("Yes", Configuration.Get("CheckADD"));
        assertTrue(received.isEmpty());
        assertFalse(midlet.isClosed());
    }

    @Test
    public void serverYesIsStoredAndTheNextLaunchAsksNothing() throws Exception {
        Phone.launch("Yes", serve(" Yes\n"));
        // The form carries SMID 1001, ZID 7 and IA-X-appID 42 from the JAD that Phone writes. The
        // answer " Yes\n" counts as "Yes" once trimmed.
        assertEquals("[POST SMID=1001&ZID=7&IA-X-appID=42]", received.toString());
        assertEquals("Yes", Configuration.Get("CheckADD"));
        // A second midlet on the same in-memory store finds the stored flag and goes home without
        // posting again.
        SudokuMidlet next = new SudokuMidlet();
        next.startApp();
        Phone.waitFor(MainCanvas.class);
        assertSame(next.mainCanvas, SudokuMidlet.display.getCurrent());
        assertEquals(1, received.size());
    }

    @Test
    public void serverNoOrNoneGoesHomeStoringNothing() throws Exception {
        String url = serve("No");
        Phone.launch("Yes", url);
        assertEquals(1, received.size());
        assertEquals("", Configuration.Get("CheckADD"));
        // With the server stopped, the second launch's connection fails, yet it still reaches home
        // and stores nothing.
        server.stop(0);
        Phone.launch("Yes", url);
        assertEquals("", Configuration.Get("CheckADD"));
    }

    @Test
    public void configurationReplacesValuesAndMissesUnsetKeys() throws Exception {
        // Launching supplies the in-memory record store that Configuration opens.
        Phone.launch("No", "http://127.0.0.1/");
        assertEquals("", Configuration.Get("never set"));
        Configuration.Set("key", "one");
        Configuration.Set("other", "x");
        // Setting an existing key replaces its record, and the other key is left intact.
        Configuration.Set("key", "two");
        assertEquals("two", Configuration.Get("key"));
        assertEquals("x", Configuration.Get("other"));
    }
}
