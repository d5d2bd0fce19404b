/*
 * Runs the Ignite tasks directly on the test thread. An IgniteAuthenticationComponent is built
 * from a lambda that returns the service's reply text and an IgniteServiceConnection.
 * IgniteVersionTask reads the version from that reply into authResult once the connection is up.
 * Its callback is posted to the main looper. The second test shows that a reply that is not JSON
 * leaves an empty version and no success.
 */
package app.ignite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.StorageEntry;

@RunWith(RobolectricTestRunner.class)
public class IgniteTasksTest {
    @Test
    public void versionTaskResolvesTheServiceVersionThenCallsBackOnMain() {
        IgniteServiceConnection connection = new IgniteServiceConnection();
        IgniteAuthenticationComponent component =
                new IgniteAuthenticationComponent(() -> "{\"version\":\"2.1\"}", connection);
        boolean[] called = {false};

        new IgniteVersionTask(component, () -> called[0] = true).run();
        // The service has not been connected yet, so the first run records no success.
        assertFalse(component.authResult.isSuccess());          // not connected: service not asked

        // ServiceConnectTask marks the shared connection as connected for the next version task.
        new ServiceConnectTask(component, new ComponentName("p", "c"), null).run();
        new IgniteVersionTask(component, () -> called[0] = true).run();
        assertEquals("2.1", component.authResult.getVersion());
        // The version is already stored, but the callback stays queued until the main looper is
        // idled.
        assertFalse(called[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(called[0]);

        // The wrapper reports ready over the now-connected connection, and its name is the first
        // StorageEntry value.
        IgniteAuthWrapper wrapper = new IgniteAuthWrapper(connection, new StorageEntry("ignite", "2.1"));
        assertTrue(wrapper.isReady());
        assertEquals("ignite", wrapper.getName());
    }

    @Test
    public void versionTaskGivesAnEmptyResultWhenTheServiceFails() {
        IgniteServiceConnection connection = new IgniteServiceConnection();
        // Connecting with null arguments still marks the connection as up, so the version task
        // does ask the service and gets the bad reply.
        connection.onServiceConnected(null, null);
        IgniteAuthenticationComponent component = new IgniteAuthenticationComponent(() -> "not json", connection);
        new IgniteVersionTask(component, () -> { }).run();
        assertEquals("", component.authResult.getVersion());
        assertFalse(component.authResult.isSuccess());
    }
}
