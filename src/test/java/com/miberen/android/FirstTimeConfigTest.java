/*
 * Tests FirstTimeConfig by binding a UDP socket on loopback at DEVICE_PORT and playing the device:
 * the test reads the settings datagram and answers from that socket. start attaches a listener and
 * a main-looper Handler, both appending to reports, before calling transmitSettings and
 * findDevices. Reports arrive off the test thread, so awaitReports sleeps and idles the main
 * looper until both the listener's event name and the handler's message are in. Some tests shorten
 * the static timeout, and it is restored afterwards.
 */
package com.miberen.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miberen.android.FirstTimeConfigListener.FtcEvent;
import com.miberen.android.bean.DeviceContant;
import com.nordavex.haier.haierinterneticebox.CloudTestBase;

import org.junit.After;
import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** FirstTimeConfig against a device socket the test holds: what it sends, and what it reports. */
public class FirstTimeConfigTest extends CloudTestBase {

    /**
     * Synchronized because the listener can add entries from another thread while the test reads
     * the list.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private FirstTimeConfig config;
    private DatagramSocket device;

    @After
    public void stop() {
        // timeoutMillis is static and shared by all tests, so it is set back to 100 s to keep a
        // shortened value from leaking into the next test.
        FirstTimeConfig.timeoutMillis = 100 * 1000;
        if (config != null) {
            config.stopTransmitting();
        }
        if (device != null) {
            device.close();
        }
    }

    /** Starts sending "HomeNet" with the key and waiting; results are kept in reports. */
    private void start(String key) throws Exception {
        config = new FirstTimeConfig(new FirstTimeConfigListener() {
            @Override
            public void onFirstTimeConfigEvent(FtcEvent event, Exception exc) {
                reports.add(event.name());
            }
        }, key, null, "127.0.0.1", "HomeNet", "EMW3161");
        config.setMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Handler reports take the form "what obj", so a null obj shows as "null" in the
                // expected strings.
                reports.add(msg.what + " " + msg.obj);
            }
        });
        config.transmitSettings();
        config.findDevices();
    }

    private DatagramPacket receive() throws Exception {
        // 512 bytes holds the settings these tests send; anything longer would be cut off.
        DatagramPacket packet = new DatagramPacket(new byte[512], 512);
        device.receive(packet);
        return packet;
    }

    /** Polls the main looper until two reports (listener and handler) are in, for up to 3 s. */
    private List<String> awaitReports() throws InterruptedException {
        // At most 150 rounds of 20 ms, about 3 s. It returns early once two reports are in, and
        // returns fewer if they never come.
        for (int i = 0; i < 150 && reports.size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        return reports;
    }

    private void openDevice() throws Exception {
        device = new DatagramSocket(new InetSocketAddress("127.0.0.1", FirstTimeConfig.DEVICE_PORT));
        // A receive with nothing sent fails after 2 s instead of blocking the test.
        device.setSoTimeout(2000);
    }

    private void answer(DatagramPacket to, String text) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        // Replies go to the address the settings came from, so they reach the config's own socket.
        device.send(new DatagramPacket(bytes, bytes.length, to.getSocketAddress()));
    }

    @Test
    public void onlyAnAnswerWithMacAndVersionIsReported() throws Exception {
        openDevice();
        start("secret88");
        DatagramPacket settings = receive();
        // The settings datagram is the SSID, the key and the module name, joined by newlines in
        // UTF-8.
        assertEquals("HomeNet\nsecret88\nEMW3161", new String(settings.getData(), 0, settings.getLength(), "UTF-8"));
        // This first reply is not a MAC and version; the expected reports show it produces no
        // event.
        answer(settings, "not an answer");
        answer(settings, "C8:93:46:1A:2B:3C\ne_1.0.0");
        assertEquals("[FTC_SUCCESS, " + DeviceContant.DEVICE_BIND_SUCCESS + " null]", awaitReports().toString());
        assertEquals("C8:93:46:1A:2B:3C", config.getDeviceInfo().getDeviceMac());
        assertEquals("e_1.0.0", config.getDeviceInfo().getDeviceVersion());
    }

    @Test
    public void noAnswerTimesOut() throws Exception {
        // No device socket is opened, so nothing can answer within 200 ms.
        FirstTimeConfig.timeoutMillis = 200;
        start("secret88");
        assertEquals("[FTC_TIMEOUT, " + DeviceContant.DEVICE_BIND_FAILED + " "
                + DeviceContant.DEVICE_BIND_FAILED_TIMEOUT + "]", awaitReports().toString());
    }

    @Test
    public void settingsTooLongForADatagramFailWithAnIoError() throws Exception {
        // 70000 characters exceed the 65507-byte maximum UDP payload over IPv4, so the send fails
        // and is reported as an IO error.
        start(new String(new char[70000]).replace('\0', 'x'));
        assertEquals("[FTC_ERROR, " + DeviceContant.DEVICE_BIND_FAILED + " "
                + DeviceContant.DEVICE_BIND_FAILED_IOEXCEPtion + "]", awaitReports().toString());
    }

    @Test
    public void stopEndsSendingAndReportsNothing() throws Exception {
        openDevice();
        start("secret88");
        receive();
        config.stopTransmitting();
        // Each receive waits two send intervals. At most one datagram may arrive after stop, since
        // one may already be in flight.
        device.setSoTimeout((int) (2 * FirstTimeConfig.SEND_INTERVAL));
        int late = 0;
        try {
            for (; late < 5; late++) {
                receive();
            }
        } catch (SocketTimeoutException expected) {
        }
        assertTrue("sent after stop: " + late, late <= 1);
        // Runs any queued handler messages before checking that nothing was reported.
        idle();
        assertTrue(reports.toString(), reports.isEmpty());
    }
}
