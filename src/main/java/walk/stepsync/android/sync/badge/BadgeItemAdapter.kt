/*
 * Shows a list of badge icons and dims the ones not yet reached. setDate takes the drawable ids
 * together with a level, and each icon whose 1-based index is above that level is drawn at 40%
 * opacity.
 */
package walk.stepsync.android.sync.badge

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import walk.stepsync.android.R

class BadgeItemAdapter(): RecyclerView.Adapter<MyViewHolder>() {

    private val iconList = mutableListOf<Int>()
    private var level = 0

    fun setDate(list: List<Int>, level: Int){
        iconList.clear()
        iconList.addAll(list)
        this.level = level
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return iconList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.sync_iv_icon).setImageResource(iconList[position])
        // For example, level 3 with eight icons leaves positions 0 to 2 opaque and dims 3 to 7;
        // level 0 dims them all.
        val positionLevel = position + 1
        if (positionLevel > level){
            holder.itemView.alpha = 0.4f
        }else{
            holder.itemView.alpha = 1.0f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sync_badge_item, parent, false)
        return MyViewHolder(view)
    }
}
