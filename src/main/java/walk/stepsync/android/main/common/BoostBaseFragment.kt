/*
 * Fragment base whose two constructors mirror Fragment's, one taking the layout id to inflate.
 */
package walk.stepsync.android.main.common

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

open class BoostBaseFragment : Fragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
}
