/*
 * Runs the Wi-Fi handover on two background threads that share one DatagramSocket.
 * transmitSettings repeats the settings datagram, and findDevices listens on that same socket,
 * because the device answers to the sender's port. The first reply with at least two lines becomes
 * deviceInfo and ends the wait; otherwise the deadline, a receive error or a send error ends it.
 * Every outcome goes through report, which shares its lock with stopTransmitting, so the stopped
 * and reported checks and the socket close never interleave. Set the handler before starting
 * either thread, because report reads it when the first result arrives.
 */
package com.miberen.android;

import android.os.Handler;
import android.os.Message;

import com.miberen.android.FirstTimeConfigListener.FtcEvent;
import com.miberen.android.bean.DeviceContant;
import com.miberen.android.bean.DeviceInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

/**
 * Sends the Wi-Fi settings to the device over UDP and waits for its answer.
 * <p>
 * Out, to gatewayIp:DEVICE_PORT, every SEND_INTERVAL ms: UTF-8 text "ssid\nkey\ndeviceName".
 * Back, to the sending socket: UTF-8 text "mac\nversion".
 * One result is reported: to the listener and then to the handler (DeviceContant codes), so that
 * the caller's listener, which stops transmitting, acts before its handler clears its own flag.
 * After stopTransmitting nothing is sent and nothing is reported any more.
 */
public class FirstTimeConfig {

	/** 设备接收配置的UDP端口 */
	public static final int DEVICE_PORT = 18590;

	/** 两次发送之间的间隔 */
	public static final long SEND_INTERVAL = 200;

	/** findDevices gives up after this long, before the screen's 120 s countdown ends. Tests lower it. */
	public static long timeoutMillis = 100 * 1000;

	/**
	 * Used in both directions, so a non-ASCII SSID, key or name takes several bytes per character
	 * and the datagram length is a byte count.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private FirstTimeConfigListener listener;
	private Handler handler;
	private DatagramSocket socket;
	private InetAddress gateway;
	private byte[] settings;
	private DeviceInfo deviceInfo;
	/**
	 * Volatile because the send loop reads it on its own thread without the lock; once set it is
	 * never cleared.
	 */
	private volatile boolean stopped = false;
	/**
	 * Changed only under report's lock, so two threads that fail at the same moment still produce
	 * one result.
	 */
	private boolean reported = false;

	/**
	 * @param key Wi-Fi password
	 * @param encryptionKey not used: the settings go out plain (the app passes null)
	 */
	public FirstTimeConfig(FirstTimeConfigListener listener, String key, byte[] encryptionKey,
			String gatewayIp, String ssid, String deviceName) throws IOException {
		this.listener = listener;
		this.gateway = InetAddress.getByName(gatewayIp);
		// Encoded once, so every datagram carries identical bytes; by string concatenation a null
		// key or name goes out as the text null.
		this.settings = (ssid + "\n" + key + "\n" + deviceName).getBytes(UTF8);
		// Bound to a port the system chooses; the device replies to that port, which is why
		// findDevices must receive on this same socket.
		this.socket = new DatagramSocket();
	}

	public void setMessageHandler(Handler handler) {
		this.handler = handler;
	}

	/** 后台线程反复发送 SSID 和密码, 直到 stopTransmitting */
	public void transmitSettings() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// One packet object serves every send, since the payload never changes.
				DatagramPacket packet = new DatagramPacket(settings, settings.length, gateway, DEVICE_PORT);
				try {
					while (!stopped) {
						socket.send(packet);
						// Sending before sleeping puts the first datagram out at once; at 200 ms
						// that is about five datagrams a second.
						Thread.sleep(SEND_INTERVAL);
					}
				} catch (IOException e) {
					// A send error lands here, including the one stopTransmitting causes by
					// closing the socket; report drops that one because stopped is already set.
					report(DeviceContant.DEVICE_BIND_FAILED, DeviceContant.DEVICE_BIND_FAILED_IOEXCEPtion,
							FtcEvent.FTC_ERROR, e);
				} catch (InterruptedException e) {
				}
			}
		}, "FirstTimeConfig-send").start();
	}

	/** 后台线程等待设备回复 MAC 和版本号 */
	public void findDevices() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				long deadline = System.currentTimeMillis() + timeoutMillis;
				byte[] buf = new byte[512];
				try {
					long left;
					while ((left = deadline - System.currentTimeMillis()) > 0) {
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						// Each receive waits only for what remains of the deadline, so skipped
						// replies can't stretch the total; e.g. 100000 ms with 30000 spent gives
						// 70000. left is always above zero here, which matters because a timeout
						// of 0 would wait forever.
						socket.setSoTimeout((int) left);
						socket.receive(packet);
						// Decodes only the received length of the reused buffer, so bytes left
						// over from a longer earlier datagram are ignored; e.g. "mac\nver" splits
						// into ["mac", "ver"], and any further lines are ignored.
						String[] answer = new String(buf, 0, packet.getLength(), UTF8).split("\n");
						// A reply without a newline is skipped and the wait goes on; split drops
						// trailing empty strings, so "mac\n" also counts as one line.
						if (answer.length < 2) {
							continue;
						}
						DeviceInfo info = new DeviceInfo();
						info.setDeviceMac(answer[0]);
						info.setDeviceVersion(answer[1]);
						// Stored before report, so the listener and the handler's target can
						// already read it through getDeviceInfo.
						deviceInfo = info;
						report(DeviceContant.DEVICE_BIND_SUCCESS, null, FtcEvent.FTC_SUCCESS, null);
						return;
					}
					// Reached when the deadline runs out between two receives, e.g. after skipped
					// replies.
					report(DeviceContant.DEVICE_BIND_FAILED, DeviceContant.DEVICE_BIND_FAILED_TIMEOUT,
							FtcEvent.FTC_TIMEOUT, null);
				} catch (SocketTimeoutException e) {
					// Here the receive itself ran out of the remaining time.
					report(DeviceContant.DEVICE_BIND_FAILED, DeviceContant.DEVICE_BIND_FAILED_TIMEOUT,
							FtcEvent.FTC_TIMEOUT, null);
				} catch (IOException e) {
					// stopTransmitting closes the socket; report ignores that once stopped
					report(DeviceContant.DEVICE_BIND_FAILED, DeviceContant.DEVICE_BIND_FAILED_IOEXCEPtion,
							FtcEvent.FTC_ERROR, e);
				}
			}
		}, "FirstTimeConfig-find").start();
	}

	/** 停止发送和等待; 之后不再报告结果 */
	public synchronized void stopTransmitting() {
		// Set before the close, so the exceptions the close raises in both threads find stopped
		// already true when they call report.
		stopped = true;
		socket.close();
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	/** Reports the first result only, and none once stopped. */
	private synchronized void report(int what, Object obj, FtcEvent event, Exception e) {
		if (stopped || reported) {
			return;
		}
		reported = true;
		if (listener != null) {
			listener.onFirstTimeConfigEvent(event, e);
		}
		if (handler != null) {
			// what is the DeviceContant code; obj is null on success and the failure reason code
			// otherwise.
			Message.obtain(handler, what, obj).sendToTarget();
		}
	}
}
