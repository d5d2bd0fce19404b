// Stand-in for the Ignite SDK's service connection (not served): remembers that the ignite service connected.
package app.ignite;

import android.content.ComponentName;
import android.os.IBinder;

public class IgniteServiceConnection {
    private volatile boolean connected;

    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }
}
