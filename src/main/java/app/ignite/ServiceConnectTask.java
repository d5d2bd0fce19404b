/*
 * Runnable that forwards a service-connected event, with its component name and binder, to the
 * component's service connection as read at run time, doing nothing if that connection is null.
 */
package app.ignite;

import android.content.ComponentName;
import android.os.IBinder;

public class ServiceConnectTask implements Runnable {
    public final IgniteAuthenticationComponent component;
    public final ComponentName name;
    public final IBinder service;

    public ServiceConnectTask(IgniteAuthenticationComponent component, ComponentName name, IBinder service) {
        this.component = component;
        this.name = name;
        this.service = service;
    }

    @Override public void run() {
        IgniteServiceConnection connection = component.serviceConnection;
        if (connection != null) {
            connection.onServiceConnected(name, service);
        }
    }
}
