/*
 * Points ServerTimeCache at a UDP socket on loopback through the walk.timeServer system property,
 * while fetch is still given pool.ntp.org. One test answers with a hand-built 48-byte NTP reply
 * and checks the cached server time. The other uses a port with nothing bound and expects false
 * and a base of 0. tearDown restores the property's earlier value, or clears it if there was none.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTimeCacheTest {
    /**
     * The value is read when the test instance is built, before any test changes it, so tearDown
     * can restore it.
     */
    private final String setting = System.getProperty("walk.timeServer");

    @After
    public void tearDown() {
        if (setting == null) {
            System.clearProperty("walk.timeServer");
        } else {
            System.setProperty("walk.timeServer", setting);
        }
    }

    @Test
    public void fetchTakesTheTimeOfTheServerOnThisMachine() throws Exception {
        long serverNow = 1893456000000L; // 2030-01-01
        // Port 0 lets the system choose a free port on the loopback address.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The thread answers exactly one request and then ends.
            Thread answer = new Thread(() -> {
                try {
                    byte[] buf = new byte[48];
                    DatagramPacket request = new DatagramPacket(buf, buf.length);
                    server.receive(request);
                    byte[] out = new byte[48];
                    out[0] = (byte) (4 | (3 << 3)); // server mode, version 3
                    out[1] = 1;                      // stratum 1
                    System.arraycopy(buf, 40, out, 24, 8); // originate = client's transmit
                    // The receive timestamp at 32 and the transmit timestamp at 40 are both
                    // serverNow, so the reply shows no processing time on the server.
                    ServerTimeCache.writeTimeStamp(out, 32, serverNow);
                    ServerTimeCache.writeTimeStamp(out, 40, serverNow);
                    server.send(new DatagramPacket(out, out.length, request.getSocketAddress()));
                } catch (Exception ignored) {
                }
            });
            answer.start();
            System.setProperty("walk.timeServer", "127.0.0.1:" + server.getLocalPort());

            ServerTimeCache cache = new ServerTimeCache();
            assertTrue(cache.fetch("pool.ntp.org", 5000));
            // The 2000 ms delta covers the round trip and the time spent before the base is read.
            assertEquals(serverNow, cache.getServerTimeBase(), 2000);
            // The thread is joined only after fetch returned, since it was blocked in receive
            // until then.
            answer.join();
        }
    }

    @Test
    public void fetchFailsWhenNoServerAnswers() throws Exception {
        int port;
        // The socket is closed at once, leaving a port that nothing listens on. fetch then gets no
        // reply within 300 ms.
        try (DatagramSocket closed = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty("walk.timeServer", "127.0.0.1:" + port);
        ServerTimeCache cache = new ServerTimeCache();
        assertFalse(cache.fetch("pool.ntp.org", 300));
        // A failed fetch leaves the base at 0.
        assertEquals(0L, cache.getServerTimeBase());
    }
}
