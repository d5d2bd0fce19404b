// Stand-in for the ThinkingData SDK's preset properties (cn.thinkingdata.android, not served): read from the device.
package cn.thinkingdata.android;

public class TDPresetProperties {
    public String deviceId;
    public int screenWidth;
    public int screenHeight;
    public String manufacture;
}
