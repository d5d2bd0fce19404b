// Stand-in for the bundled Kwai SDK internals (not in the first commit): RIAID model, makes a view
// clickable or not.
package models;


public class ClickableModel {
    public int viewKey;
    public boolean clickable;
}
