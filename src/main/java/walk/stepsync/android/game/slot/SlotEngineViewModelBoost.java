/*
 * Holds the slot game's symbol indices, reward table and icon names, and decides each spin's
 * outcome before the reels move. getCurSlotData draws one number from 0 to 99 and maps it to a
 * band: three diamonds, sevens, bananas, strawberries or watermelons with their fixed rewards, or
 * a two-of-a-kind pattern worth REWARD_RANDOM_TWO. The SpinResult it returns carries three symbol
 * indices and the reward, which the fragment passes to the machine view.
 */
package walk.stepsync.android.game.slot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import walk.stepsync.android.game.BaseBoostGameViewModel;
import walk.stepsync.android.game.slot.widget.SpinResult;

public class SlotEngineViewModelBoost extends BaseBoostGameViewModel {
    public final static int SLOT_INDEX_DIAMOND = 0;
    public final static int SLOT_INDEX_SEVEN = 1;
    public final static int SLOT_INDEX_BANANA = 2;
    public final static int SLOT_INDEX_WATERMELON = 3;
    public final static int SLOT_INDEX_STRAWBERRY = 4;

    public final static int REWARD_THREE_DIAMOND = 10000;
    public final static int REWARD_THREE_SEVEN = 8888;
    public final static int REWARD_THREE_BANANA = 5000;
    public final static int REWARD_THREE_STRAWBERRY = 1000;
    public final static int REWARD_THREE_WATERMELON = 500;
    public final static int REWARD_RANDOM_THREE = 0;
    public final static int REWARD_RANDOM_TWO = 100;
    /**
     * The icon names follow the SLOT_INDEX order, so entry i names the icon for symbol index i (3
     * is watermelon, 4 is strawberry).
     */
    public final static String iconResIdArray[] = {"slot_diamon", "slot_seven", "slot_banana", "slot_watermelon", "slot_strawberry"};


    public SlotEngineViewModelBoost() {
        // The base game view model receives the game type "slot".
        super("slot");
    }
    static public int defaultIndex = 0;

    public SpinResult getCurSlotData() {
        SpinResult spinResult = null;
        Integer reward = null;
        Integer slot1Src = null;
        Integer slot2Src = null;
        Integer slot3Src = null;
        // A new Random is created on each call.
        Random random = new Random();
        // The bands are 90–99 diamonds (10%), 75–89 sevens (15%), 35–74 bananas (40%), 10–34
        // strawberries (25%), 3–9 watermelons (7%) and 0–2 two of a kind (3%). For example, 42
        // falls in the banana band and pays 5000.
        int probability = random.nextInt(100);
        if (probability >= 90) {
            reward = REWARD_THREE_DIAMOND;
            slot1Src = SlotEngineViewModelBoost.SLOT_INDEX_DIAMOND;
            slot2Src = SlotEngineViewModelBoost.SLOT_INDEX_DIAMOND;
            slot3Src = SlotEngineViewModelBoost.SLOT_INDEX_DIAMOND;
        } else if (probability >= 75) {
            reward = REWARD_THREE_SEVEN;
            slot1Src = SlotEngineViewModelBoost.SLOT_INDEX_SEVEN;
            slot2Src = SlotEngineViewModelBoost.SLOT_INDEX_SEVEN;
            slot3Src = SlotEngineViewModelBoost.SLOT_INDEX_SEVEN;
        } else if (probability >= 35) {
            reward = REWARD_THREE_BANANA;
            slot1Src = SlotEngineViewModelBoost.SLOT_INDEX_BANANA;
            slot2Src = SlotEngineViewModelBoost.SLOT_INDEX_BANANA;
            slot3Src = SlotEngineViewModelBoost.SLOT_INDEX_BANANA;
        } else if (probability >= 10) {
            reward = REWARD_THREE_STRAWBERRY;
            slot1Src = SlotEngineViewModelBoost.SLOT_INDEX_STRAWBERRY;
            slot2Src = SlotEngineViewModelBoost.SLOT_INDEX_STRAWBERRY;
            slot3Src = SlotEngineViewModelBoost.SLOT_INDEX_STRAWBERRY;
        } else if (probability >= 3) {
            reward = REWARD_THREE_WATERMELON;
            slot1Src = SlotEngineViewModelBoost.SLOT_INDEX_WATERMELON;
            slot2Src = SlotEngineViewModelBoost.SLOT_INDEX_WATERMELON;
            slot3Src = SlotEngineViewModelBoost.SLOT_INDEX_WATERMELON;
        } else if (probability >= 0) {
            reward = REWARD_RANDOM_TWO;
            // two different symbols, one of them repeated, in random order
            List<Integer> randomSlotIndexList = new ArrayList<>(3);
            // Draws until two distinct indices from 0 to 3 are found, so the strawberry index 4
            // never appears in this pattern.
            while (randomSlotIndexList.size() < 2) {
                int curRandom = random.nextInt(4);
                if (randomSlotIndexList.contains(curRandom)) {
                    continue;
                }
                randomSlotIndexList.add(curRandom);
            }
            // The first index is repeated and the list shuffled. For example, [2, 0] becomes [2,
            // 0, 2], which may shuffle to [0, 2, 2]: two reels match and one differs.
            randomSlotIndexList.add(randomSlotIndexList.get(0));
            Collections.shuffle(randomSlotIndexList);
            slot1Src = randomSlotIndexList.get(0);
            slot2Src = randomSlotIndexList.get(1);
            slot3Src = randomSlotIndexList.get(2);

        } else {
            reward = REWARD_RANDOM_THREE;
            List<Integer> randomSlotIndexList = new ArrayList<>(3);
            while (randomSlotIndexList.size() < 3) {
                int curRandom = random.nextInt(4);
                if (randomSlotIndexList.contains(curRandom)) {
                    continue;
                }
                randomSlotIndexList.add(curRandom);
            }
            slot1Src = randomSlotIndexList.get(0);
            slot2Src = randomSlotIndexList.get(1);
            slot3Src = randomSlotIndexList.get(2);
        }
        // The arguments are the three reel indices followed by the reward, matching what the
        // fragment reads through getReward.
        spinResult = new SpinResult(slot1Src, slot2Src, slot3Src, reward);
        return spinResult;
    }
}
