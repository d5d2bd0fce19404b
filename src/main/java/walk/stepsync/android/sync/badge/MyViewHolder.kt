/*
 * Plain holder for BadgeItemAdapter, which looks up the icon ImageView by id on each bind.
 */
package walk.stepsync.android.sync.badge

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
}
