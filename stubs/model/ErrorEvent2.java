// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, an error
// report action sends to the host.
package model;


public class ErrorEvent2 {
    public int code;
    public String message;
}
