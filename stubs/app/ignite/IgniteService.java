// Stand-in for the Digital Turbine Ignite SDK's remote ignite service (not served): answers its version as JSON.
package app.ignite;

public interface IgniteService {
    String version() throws Exception;
}
