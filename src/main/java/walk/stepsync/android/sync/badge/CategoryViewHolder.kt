/*
 * Plain holder for BadgeCategoryAdapter, which looks up the row's TextView by id on each bind.
 */
package walk.stepsync.android.sync.badge

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class CategoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
}
