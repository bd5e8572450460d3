// Stand-in for Baidu's LocationClient: a device location service that can't be had here. A started
// client reports no location, unless a test's own call to setTestLocation gives one: that location
// then goes to the listeners of every started client, on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final List<LocationClient> started = new ArrayList<LocationClient>();
	private static BDLocation testLocation;

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		BDLocation location;
		synchronized (LocationClient.class) {
			if (started.contains(this)) {
				return;
			}
			started.add(this);
			location = testLocation;
		}
		if (location != null) {
			deliver(location);
		}
	}

	public void stop() {
		synchronized (LocationClient.class) {
			started.remove(this);
		}
	}

	/** Test hook: the device's location (null: none); reported to every started client. */
	public static void setTestLocation(BDLocation location) {
		List<LocationClient> clients;
		synchronized (LocationClient.class) {
			testLocation = location;
			clients = new ArrayList<LocationClient>(started);
		}
		if (location != null) {
			for (LocationClient client : clients) {
				client.deliver(location);
			}
		}
	}

	private void deliver(final BDLocation location) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (LocationClient.class) {
					if (!started.contains(LocationClient.this)) {
						return;
					}
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}
}
