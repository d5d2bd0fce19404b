// Stand-in for the Ignite SDK's authentication component (not served): the service, its connection and the last
// version result.
package app.ignite;

import auth.AuthResult;

public class IgniteAuthenticationComponent {
    public volatile AuthResult authResult;
    public final IgniteService igniteService;
    public IgniteServiceConnection serviceConnection;

    public IgniteAuthenticationComponent(IgniteService igniteService, IgniteServiceConnection serviceConnection) {
        this.igniteService = igniteService;
        this.serviceConnection = serviceConnection;
    }

    public boolean isConnected() {
        return serviceConnection != null && serviceConnection.isConnected();
    }
}
