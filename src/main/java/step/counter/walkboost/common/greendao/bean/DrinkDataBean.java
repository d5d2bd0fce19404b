/*
 * A plain bean that DrinkDataBeanDao maps onto the DRINK_DATA_BEAN table. Every field except id is
 * a primitive, so a bean built with the empty constructor holds 0 in each and is stored with 0s,
 * never NULL.
 */
package step.counter.walkboost.common.greendao.bean;

/**
 * One cup of the drinking task: its slot, state (DaoDrinkUtils.STATE_*), review state (EXAMINE_*), the day marker
 * and the start of the cup's slot in ms.
 */
public class DrinkDataBean {
    /**
     * Null until the first insert, when DrinkDataBeanDao.updateKeyAfterInsert writes the new row
     * id here.
     */
    private Long id;
    private int drinkPosition;
    private int drinkState;
    private int examineDrinkState;
    private long drinkTime;
    private long examineCanDrinkTime;

    public DrinkDataBean() {
    }

    /**
     * DrinkDataBeanDao.readEntity passes cursor columns to this constructor in table order, so the
     * parameter order must match the column order.
     */
    public DrinkDataBean(Long id, int drinkPosition, int drinkState, int examineDrinkState, long drinkTime,
            long examineCanDrinkTime) {
        this.id = id;
        this.drinkPosition = drinkPosition;
        this.drinkState = drinkState;
        this.examineDrinkState = examineDrinkState;
        this.drinkTime = drinkTime;
        this.examineCanDrinkTime = examineCanDrinkTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDrinkPosition() {
        return this.drinkPosition;
    }

    public void setDrinkPosition(int drinkPosition) {
        this.drinkPosition = drinkPosition;
    }

    public int getDrinkState() {
        return this.drinkState;
    }

    public void setDrinkState(int drinkState) {
        this.drinkState = drinkState;
    }

    public int getExamineDrinkState() {
        return this.examineDrinkState;
    }

    public void setExamineDrinkState(int examineDrinkState) {
        this.examineDrinkState = examineDrinkState;
    }

    public long getDrinkTime() {
        return this.drinkTime;
    }

    public void setDrinkTime(long drinkTime) {
        this.drinkTime = drinkTime;
    }

    public long getExamineCanDrinkTime() {
        return this.examineCanDrinkTime;
    }

    public void setExamineCanDrinkTime(long examineCanDrinkTime) {
        this.examineCanDrinkTime = examineCanDrinkTime;
    }
}
