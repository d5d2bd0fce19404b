/*
 * Defines the eight wheel prizes and picks each spin's result. initData fills itemList so that
 * each position equals its award index constant. getResultIndex draws a number from 0 to 99, maps
 * ranges of it to those indexes, and splits each duplicated prize between its two slots with a
 * coin flip.
 */
package walk.stepsync.android.game.turn;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rotary.RotaryItem;

import walk.stepsync.android.game.BaseBoostGameViewModel;

public class RotaryTableViewModelBoost extends BaseBoostGameViewModel {

    public static final int AWARD_INDEX_800 = 0;
    public static final int AWARD_INDEX_5000_1 = 1;

    public static final int AWARD_INDEX_1000_1 = 2;
    public static final int AWARD_INDEX_5000_2 = 3;
    public static final int AWARD_INDEX_1000_2 = 4;

    public static final int AWARD_INDEX_100 = 5;
    public static final int AWARD_INDEX_0 = 6;

    public static final int AWARD_INDEX_10000 = 7;

    public List<RotaryItem> itemList = null;

    public RotaryTableViewModelBoost() {
        // Passes the game type name to the base class, then builds the prize list.
        super("turntable");
        initData();
    }

    private void initData() {
        itemList = new ArrayList<>();
        itemList.add(AWARD_INDEX_800, new RotaryItem("800"));
        itemList.add(AWARD_INDEX_5000_1, new RotaryItem("5000"));
        itemList.add(AWARD_INDEX_1000_1, new RotaryItem("1000"));
        itemList.add(AWARD_INDEX_5000_2, new RotaryItem("5000"));
        itemList.add(AWARD_INDEX_1000_2, new RotaryItem("1000"));
        itemList.add(AWARD_INDEX_100, new RotaryItem("100"));
        itemList.add(AWARD_INDEX_0, new RotaryItem("0"));
        itemList.add(AWARD_INDEX_10000, new RotaryItem("10000"));
    }

    /**
     * 随机选择一个格子
     */
    public int getResultIndex() {
        //0～99
        int random = new Random().nextInt(100);
        // The thresholds give 9% for 10000 (91-99), 45% for a 5000 slot (46-90), 30% for a 1000
        // slot (16-45), 10% for 800, 5% for 100 and 1% for 0. For example, a draw of 50 followed
        // by a false flip returns index 3.
        if (random >= 91) {
            return AWARD_INDEX_10000;
        }
        if (random >= 46) {
            boolean selectFirstOne = new Random().nextBoolean();
            if (selectFirstOne) {
                return AWARD_INDEX_5000_1;
            } else {
                return AWARD_INDEX_5000_2;
            }
        }
        if (random >= 16) {
            boolean selectFirstOne = new Random().nextBoolean();
            if (selectFirstOne) {
                return AWARD_INDEX_1000_1;
            } else {
                return AWARD_INDEX_1000_2;
            }
        }
        if (random >= 6) {
            return AWARD_INDEX_800;
        }
        if (random >= 1) {
            return AWARD_INDEX_100;
        }
        return AWARD_INDEX_0;
    }
}
