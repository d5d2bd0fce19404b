/*
 * Pairs a gift's display name with its icon string as a value type.
 */
package walk.stepsync.android.main.present

data class PresentItemData(val name: String, val icon: String) {
}
