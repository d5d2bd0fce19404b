// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, an error the
// page reports.
package model;


public class ErrorEvent {
    public int code;
    public String message;
}
