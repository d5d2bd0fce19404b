/*
 * Holds one day's sign-in state: whether it is signed, the sign time and the weekday index.
 * `BoostSignWeekView` reads only `signed` to pick each day's look.
 */
package walk.stepsync.android.main.sign;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * description ： 签到数据结构
 */
@SuppressLint("ParcelCreator")
public class BoostSignBean implements Parcelable {
    /**
     * The week view treats false as either missed or upcoming, depending on the current day index.
     */
    public boolean signed = false;
    /**
     * 签到的时间戳
     */
    public long timestamp = -1;
    /**
     * 签到的星期索引
     */
    public int dayIndex = 0;

    /**
     * Leaves the defaults: unsigned, timestamp -1 and day index 0.
     */
    public BoostSignBean() {

    }

    public BoostSignBean(boolean signed, long timestamp, int dayIndex) {
        this.signed = signed;
        this.timestamp = timestamp;
        this.dayIndex = dayIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
