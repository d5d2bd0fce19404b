/*
 * Holds one persisted walking record. It adds up a step count, capped by an optional limit, and an
 * estimated walking time in milliseconds. The companion DAO maps the five persisted fields to
 * columns, while lastStepTime lives only in memory.
 */
package step.counter.walkboost.common.greendao.bean;

import android.os.SystemClock;

public class StepRecordBean {
    private static final long STEP_COST_TIME = 500;
    private static final long STEP_TIME_INTERVAL = 3000;

    private Long id;
    private long start;
    private long stepCount;
    private long walkTime;
    private long consumeStepCount;

    /**
     * Uptime in ms of the previous addStep call. The persistence constructor does not set it, so a
     * loaded record starts at zero and its first addStep usually falls back to the per-step
     * estimate.
     */
    private long lastStepTime = 0;

    public StepRecordBean() {
    }

    /**
     * A stepTier of zero means no cap. Steps that arrive within 3000 ms of the previous call add
     * the real gap to walkTime. After a longer pause each step counts as 500 ms, e.g. 4 steps
     * after a 10 s pause add 2000 ms.
     */
    public void addStep(int step, long stepTier) {
        if (stepTier == 0) {
            stepTier = Long.MAX_VALUE;
        }
        stepCount = Math.min(stepCount + step, stepTier);
        long now = SystemClock.elapsedRealtime();
        long interval = now - lastStepTime;
        if (interval <= STEP_TIME_INTERVAL) {
            walkTime += interval;
        } else {
            walkTime += step * STEP_COST_TIME;
        }
        lastStepTime = now;
    }

    public long getConsumeStepCount() {
        return this.consumeStepCount;
    }

    public Long getId() {
        return this.id;
    }

    public long getStart() {
        return this.start;
    }

    public long getStepCount() {
        return this.stepCount;
    }

    public long getWalkTime() {
        return this.walkTime;
    }

    public void setConsumeStepCount(long consumeStepCount) {
        this.consumeStepCount = consumeStepCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }

    public void setWalkTime(long walkTime) {
        this.walkTime = walkTime;
    }

    public StepRecordBean(Long id, long start, long stepCount, long walkTime,
                          long consumeStepCount) {
        this.id = id;
        this.start = start;
        this.stepCount = stepCount;
        this.walkTime = walkTime;
        this.consumeStepCount = consumeStepCount;
    }

}
