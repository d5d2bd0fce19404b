package app.boost;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A small SNTP client (RFC 4330) for ServerTime: one request to a time server on UDP 123; on an answer it keeps
 * the server's time and the elapsedRealtime at which it was received.
 * The system property "walk.timeServer" (host or host:port) points every request at another server, so that runs
 * and tests ask this machine instead of the public pools.
 */
public class ServerTimeCache {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    // seconds from 1 Jan 1900 (NTP epoch) to 1 Jan 1970
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private volatile long serverTimeBase = 0L;
    private volatile long elapsedTimeBase = 0L;

    public long getServerTimeBase() {
        return serverTimeBase;
    }

    public long getElapsedTimeBase() {
        return elapsedTimeBase;
    }

    /**
     * Blocking. Returns true when the server answered with a usable time.
     */
    public boolean fetch(String host, int timeoutMs) {
        int port = NTP_PORT;
        String override = System.getProperty("walk.timeServer");
        if (override != null && !override.isEmpty()) {
            host = override;
        }
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            // connected, so a closed port fails at once instead of waiting out the timeout
            socket.connect(address, port);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long transmitTime = readTimeStamp(buffer, 40);
            if ((mode != 4 && mode != 5) || stratum == 0 || stratum > 15 || transmitTime == 0) {
                return false;
            }
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            // clock offset = ((receive - originate) + (transmit - response)) / 2
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            serverTimeBase = responseTime + clockOffset;
            elapsedTimeBase = responseTicks;
            return true;
        } catch (Exception e) {
            LogUtils.logError("ServerTimeCache", "request to " + host + " failed: " + e);
            return false;
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset] = (byte) (seconds >> 24);
        buffer[offset + 1] = (byte) (seconds >> 16);
        buffer[offset + 2] = (byte) (seconds >> 8);
        buffer[offset + 3] = (byte) seconds;
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset + 4] = (byte) (fraction >> 24);
        buffer[offset + 5] = (byte) (fraction >> 16);
        buffer[offset + 6] = (byte) (fraction >> 8);
        buffer[offset + 7] = (byte) fraction;
    }
}
