/*
 * An empty ViewModel: it declares no state or methods as it stands.
 */
package walk.stepsync.android.sync.badge

import androidx.lifecycle.ViewModel

class BadgeStepViewModel : ViewModel() {
}
