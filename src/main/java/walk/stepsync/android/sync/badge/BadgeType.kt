/*
 * Lists the six badge categories that a badge page can show.
 */
package walk.stepsync.android.sync.badge

enum class BadgeType {
    WEEKLY_SIGNIN,
    DAILY_DRINK,
    DAILY_STEP_GOAL,
    TOTAL_STEP,
    DAILY_STEP_MAX,

    TOTAL_DISTANCE
}
