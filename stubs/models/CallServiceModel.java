// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, the service a
// service-call action calls.
package models;


public class CallServiceModel {
    public String serviceName;
}
