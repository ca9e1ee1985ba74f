/*
 * Dispatches messages delivered on the given looper to location work, chosen by each message's
 * what code. Code 1 takes a fix from the message bundle. The first time, it loads stored settings
 * into the TrackManager singleton from a fixed-slot file, requests fresh settings when the stored
 * upload time is over a day old, and then posts a TrackTask when those settings allow it. Codes 2
 * and 3 pass request state held in RequestState to LocationReporter. Code 4 refreshes SdkConfig
 * and reposts itself through the service's handler, and code 7 refreshes settings and updates the
 * reporter's tracker while the location source is started.
 */
package com.baidu.location.handler;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.location.engine.LocationInfo;
import com.baidu.location.engine.LocationSource;
import com.baidu.location.engine.NetUtil;
import com.baidu.location.engine.NetworkState;
import com.baidu.location.util.DeviceInfo;
import com.baidu.location.util.SdkConfig;
import com.baidu.location.util.StorageDirs;
import com.baidu.location.util.UploadTask;

public final class LocationMessageHandler extends Handler {

    /**
     * Owning service; only its handler field is used, to repost message code 4.
     */
    final LocationService service;

    /**
     * Messages are handled on this looper's thread, so all work below, including the file reading
     * in code 1, runs there.
     */
    public LocationMessageHandler(LocationService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {

            case 1:
                Bundle data = message.getData();

                try {
                    // A null fix skips all of code 1's work, including the settings load.
                    Location location = data.getParcelable("loc");
                    int satellites = data.getInt("satnum");
                    if (location != null) {
                        TrackManager e = TrackManager.getInstance();
                        // The flag is set before loading, so the file is read and a config request
                        // considered only once per TrackManager instance, even when reading fails.
                        if (!e.configLoaded) {
                            e.configLoaded = true;
                            // Records are matched by containing this key; when it is null no
                            // record matches and the settings keep their prior values.
                            String key = DeviceInfo.configKey;
                            String path = StorageDirs.rootPath + "/grtcf.dat";
                            try {
                                File file = new File(path);
                                // Header: record count at offset 2, header text length at offset 8;
                                // record n starts at n * 2048 with its length followed by its text.
                                // The file is closed however the reading ends.
                                if (file.exists()) try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                                    raf.seek(2L);
                                    int recordCount = raf.readInt();
                                    raf.seek(8L);
                                    int headerLength = raf.readInt();
                                    byte[] header = new byte[headerLength];
                                    raf.read(header, 0, headerLength);
                                    String headerText = new String(header);
                                    // The stored count is used only when the header holds today's
                                    // formatted date and a colon; a header of the form D:7, with D
                                    // today's date, sets todayCount to 7, while a non-numeric part
                                    // after the colon is swallowed by the catch.
                                    if (headerText.contains(TrackManager.formatDate("%d_%02d_%02d")) && headerText.contains(":")) {
                                        try {
                                            String[] parts = headerText.split(":");
                                            if (parts.length > 1) {
                                                e.todayCount = Integer.valueOf(parts[1]);
                                            }
                                        } catch (Exception ex) {}
                                    }
                                    // Numbering starts at 1 because slot 0 holds the header; the
                                    // scan stops at the first record containing the key, whether
                                    // or not that record parses as JSON.
                                    int index = 1;
                                    while (index <= recordCount) {
                                        raf.seek(index * 2048);
                                        int length = raf.readInt();
                                        byte[] record = new byte[length];
                                        raf.read(record, 0, length);
                                        String recordText = new String(record);
                                        if (key == null || !recordText.contains(key)) {
                                            index++;
                                            continue;
                                        }
                                        try {
                                            JSONObject object = new JSONObject(recordText);
                                            // Each setting is copied only if present, so absent
                                            // keys leave current values in place; a value of the
                                            // wrong type throws and stops copying at that key,
                                            // keeping the ones already set.
                                            if (object.has("on")) {
                                                e.on = object.getInt("on");
                                            }
                                            if (object.has("bash")) {
                                                e.bash = object.getDouble("bash");
                                            }
                                            if (object.has("net")) {
                                                e.net = object.getString("net");
                                            }
                                            if (object.has("tcon")) {
                                                e.tcon = object.getInt("tcon");
                                            }
                                            if (object.has("tcsh")) {
                                                e.tcsh = object.getInt("tcsh");
                                            }
                                            if (object.has("per")) {
                                                e.per = object.getInt("per");
                                            }
                                            if (object.has("chdron")) {
                                                e.chdron = object.getInt("chdron");
                                            }
                                            if (object.has("spsh")) {
                                                e.spsh = object.getDouble("spsh");
                                            }
                                            if (object.has("acsh")) {
                                                e.acsh = object.getDouble("acsh");
                                            }
                                            if (object.has("stspsh")) {
                                                e.stspsh = object.getDouble("stspsh");
                                            }
                                            if (object.has("drstsh")) {
                                                e.drstsh = object.getInt("drstsh");
                                            }
                                            if (object.has("stper")) {
                                                e.stper = object.getInt("stper");
                                            }
                                            if (object.has("nondron")) {
                                                e.nondron = object.getInt("nondron");
                                            }
                                            if (object.has("nondrper")) {
                                                e.nondrper = object.getInt("nondrper");
                                            }
                                            if (object.has("uptime")) {
                                                e.uptime = object.getLong("uptime");
                                            }
                                        } catch (JSONException ex) {}
                                        break;
                                    }
                                }
                            } catch (Exception ex) {}

                            long now = System.currentTimeMillis();
                            // If no record set uptime and it is still 0, elapsed equals the
                            // current epoch time and far exceeds a day, so a request is made.
                            long elapsed = now - e.uptime;
                            long diff = 86400000L;
                            // Request a fresh configuration at most once a day
                            if(elapsed > diff) {
                                // The request object is created once and reused; its params are
                                // overwritten on each use.
                                if (e.configRequest == null) {
                                    e.configRequest = e.new ConfigRequest();
                                }
                                // Device parameters come first, then the client manager's, joined
                                // with no separator.
                                StringBuffer buffer = new StringBuffer().append(DeviceInfo.getInstance().getParams(false))
                                        .append(ClientManager.getInstance().getParams());
                                TrackManager.ConfigRequest request = e.configRequest;
                                request.params = buffer.toString();
                                ExecutorService executor = TaskManager.Pool.getInstance().getExecutor();
                                try {
                                    // If the executor rejects the task or anything else throws,
                                    // the request is told it failed at once, so its result path
                                    // still runs.
                                    executor.execute(new UploadTask(request, "loc.map.baidu.com"));
                                } catch (Throwable ex) {
                                    request.onResult(false);
                                }
                            }
                            // Settings are applied whether or not a request was sent.
                            e.applyConfig();
                        }

                        // A fix is tracked only when on is 1, the current network's name appears
                        // in net, and either tcon is not 1 or todayCount has not passed tcsh; with
                        // tcon 1 and tcsh 5, a count of 5 passes and 6 is dropped.
                        if (e.on == 1 && e.net.contains(NetUtil.getNetName(NetworkState.getInstance().getNetType()))
                                && (e.tcon != 1 || e.todayCount <= e.tcsh)) {
                            // The track work runs on the TrackManager's own handler, not on this
                            // one.
                            e.handler.post(new TrackTask(e, location));
                        }
                    }
                } catch (Exception ex) {
                    // Any failure in code 1 is printed and swallowed, so the handler keeps serving
                    // later messages.
                    ex.printStackTrace();
                }
                break;

            case 2:
                LocationInfo info = RequestState.info;
                LocationSource source = LocationSource.getInstance();

                // The GPS fix is preferred only when present and valid; otherwise the source's
                // last location is reported.
                LocationReporter.report(info, source.gpsLocation != null && source.gpsLocation.isValid() ? source.gpsLocation : source.getLastLocation(),
                        RequestState.extra, RequestState.params);
                break;

            case 3:
                // Unlike code 2, no location is passed and the parameters come from the client
                // manager instead of RequestState.
                LocationReporter.report(RequestState.info, null, RequestState.extra, ClientManager.getInstance().getParams());
                break;

            case 4:
                // Started state is read before the refresh, so rescheduling depends on whether the
                // source was running when the message arrived.
                boolean started = LocationSource.isStarted();
                SdkConfig.refresh();
                if(started) {
                    LocationScheduler.getInstance().reschedule();
                }

                try {
                    LocationService service = this.service;
                    if ((service.handler) != null) {
                        // Reposting code 4 makes this a repeating refresh that stops once the
                        // service's handler is null; the interval is read after the refresh, so a
                        // changed value applies to the next cycle.
                        service.handler.sendEmptyMessageDelayed(4, SdkConfig.refreshInterval);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            // Codes 5 and 6, like any code not listed, are consumed with no effect.
            case 5:
            case 6:
                break;

            case 7:
                LocationReporter reporter = LocationReporter.getInstance();
                // When the source is not started, nothing is refreshed or updated.
                if(LocationSource.isStarted()) {
                    SdkConfig.refresh();
                    reporter.tracker.update();
                }
                break;

            case 8:
                data = message.getData();
                break;

        }
    }

}
