package walk.stepsync.android.game.slot.widget;

/**
 * One spin: the icon index each reel stops on (order of SlotEngineViewModelBoost.iconResIdArray)
 * and the coins it pays.
 */
public class SpinResult {
    public int rId1;
    public int rId2;
    public int rId3;
    private final int reward;

    public SpinResult(Integer rId1, Integer rId2, Integer rId3, Integer reward) {
        this.rId1 = rId1;
        this.rId2 = rId2;
        this.rId3 = rId3;
        this.reward = reward;
    }

    public int getReward() {
        return reward;
    }
}
