// Stand-in for the fridge air cleaner's Wi-Fi module: it listens on UDP at 127.0.0.1 on the port
// FirstTimeConfig sends to, keeps the last Wi-Fi settings it received ("ssid\nkey\ndeviceName")
// and answers each sender with the MAC and version it was started with ("mac\nversion").
package standin;

import com.miberen.android.FirstTimeConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

public class StandInCleaner {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String mac;
    private final String version;
    private final DatagramSocket socket;

    private volatile String ssid;
    private volatile String key;
    private volatile int receivedCount;

    /** Binds 127.0.0.1:FirstTimeConfig.DEVICE_PORT and starts answering. */
    public StandInCleaner(String mac, String version) throws IOException {
        this.mac = mac;
        this.version = version;
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", FirstTimeConfig.DEVICE_PORT));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "StandInCleaner");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] buf = new byte[512];
        byte[] answer = (mac + "\n" + version).getBytes(UTF8);
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String[] settings = new String(buf, 0, packet.getLength(), UTF8).split("\n", -1);
                ssid = settings[0];
                key = settings.length > 1 ? settings[1] : null;
                receivedCount++;
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        } catch (IOException e) {
            // stop() closed the socket
        }
    }

    /** The SSID of the last settings received, null before any. */
    public String getSsid() {
        return ssid;
    }

    /** The Wi-Fi password of the last settings received, null before any. */
    public String getKey() {
        return key;
    }

    /** How many settings datagrams arrived; it stops growing once the app stops transmitting. */
    public int getReceivedCount() {
        return receivedCount;
    }

    public void stop() {
        socket.close();
    }
}
