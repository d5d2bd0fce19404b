package walk.stepsync.android.main.present

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import app.binding.ViewBindingUtils
import walk.stepsync.android.databinding.BoostRookiegiftActivityBinding

/**
 * This binds to the content root, so setContentView must run before binding is first read, as it
 * does in onCreate.
 */
class BindingFactory : (ComponentActivity) -> ViewBinding {
    override fun invoke(thisRef: ComponentActivity): ViewBinding {
        return BoostRookiegiftActivityBinding.bind(ViewBindingUtils.findContentRoot(thisRef))
    }
}
