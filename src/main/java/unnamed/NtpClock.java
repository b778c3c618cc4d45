package unnamed;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeInfo;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Server time: the device clock plus the offset measured against the NTP host of the settings. */
public class NtpClock {
    private final List<NtpListener> listeners = new CopyOnWriteArrayList<>();
    private volatile long offset;
    private volatile boolean initialized;

    /** A listener added after a sync hears it at once. */
    public void addListener(NtpListener listener) {
        listeners.add(listener);
        if (initialized) listener.onNtpSync(true, getCurrentTime());
    }

    public long getCurrentTime() {
        return System.currentTimeMillis() + offset;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Measures the offset off the calling thread, then tells the listeners. */
    public void sync() {
        TaskRunner.post(() -> {
            boolean success = false;
            String port = AppConfig.get(AppConfig.NTP_PORT);
            try (NTPUDPClient client = new NTPUDPClient()) {
                client.setDefaultTimeout(5000);
                TimeInfo info = client.getTime(InetAddress.getByName(AppConfig.get(AppConfig.NTP_HOST)),
                        port.isEmpty() ? NtpV3Packet.NTP_PORT : Integer.parseInt(port));
                info.computeDetails();
                if (info.getOffset() != null) {
                    offset = info.getOffset();
                    initialized = success = true;
                }
            } catch (Exception e) {
                DebugLog.w("NtpClock", "sync: " + e);
            }
            for (NtpListener listener : listeners) listener.onNtpSync(success, getCurrentTime());
        });
    }
}
