package ad.api;

/**
 * One ad source of a module (an entry of the slot config): which network loads which format under which ids.
 * The loaders read it as params.adSlot / adBean / adConfig / adUnit() / config(). AdMob and AppLovin name the
 * ad unit id, the others the ad id (Mintegral both, as placement and unit); each falls back to the other.
 */
public class AdSource {
    private String realId;
    private boolean enable = true;
    private int moduleId;
    private AdNetwork network;
    private AdFormat format;
    private String unitId;
    private String adId;

    public AdSource() {
    }

    public AdSource(int moduleId, AdNetwork network, AdFormat format, String unitId, String adId) {
        this.moduleId = moduleId;
        this.network = network;
        this.format = format;
        this.unitId = unitId;
        this.adId = adId;
    }

    /** Key of the source across modules: two modules naming the same real id share one load. */
    public String getRealId() {
        if (realId != null) return realId;
        if (network == null) return null;
        return network + "_" + format + "_" + getUnitId();
    }

    public void setRealId(String realId) {
        this.realId = realId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    public AdNetwork getAdNetwork() {
        return network;
    }

    public void setNetwork(AdNetwork network) {
        this.network = network;
    }

    public AdFormat getFormat() {
        return format;
    }

    public AdFormat getAdFormat() {
        return format;
    }

    public void setFormat(AdFormat format) {
        this.format = format;
    }

    public String getUnitId() {
        return unitId != null ? unitId : adId;
    }

    public String adUnitId() {
        return getUnitId();
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAdId() {
        return adId != null ? adId : unitId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    @Override
    public String toString() {
        return "AdSource{" + network + ", " + format + ", unit=" + getUnitId() + ", id=" + getAdId() + "}";
    }
}
