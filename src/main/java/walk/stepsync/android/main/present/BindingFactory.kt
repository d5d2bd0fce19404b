/*
 * Builds the gift screen's view binding from the activity's content root, and is passed as the
 * factory function to the viewBinding delegate.
 */
package walk.stepsync.android.main.present

import androidx.activity.ComponentActivity
import app.binding.ViewBindingUtils
import walk.stepsync.android.databinding.BoostRookiegiftActivityBinding

class BindingFactory : (ComponentActivity) -> BoostRookiegiftActivityBinding {
    override fun invoke(thisRef: ComponentActivity): BoostRookiegiftActivityBinding {
        return BoostRookiegiftActivityBinding.bind(ViewBindingUtils.findContentRoot(thisRef))
    }
}
