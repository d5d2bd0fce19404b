/*
 * Binds gift items into a RecyclerView whose cells each take half the screen width, less a 24dp
 * margin. Each cell shows an icon and a name, and has a button that reports its adapter position
 * to a single `ItemClickListener`. `setList` replaces the held items with a copy of the caller's
 * list.
 */
package walk.stepsync.android.main.present;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.boost.AppContext;
import app.boost.ScreenUtils;
import app.boost.StatusBarUtils;

import app.text.ResourceLoader;

import walk.stepsync.android.R;

public class PresentListAdapter extends RecyclerView.Adapter<PresentListAdapter.ViewHolder> {

    /**
     * Kept as the adapter's own list, so later changes to the caller's list do not affect it.
     */
    private ArrayList<PresentItemData> list = new ArrayList<>();
    private ItemClickListener clickListener;
    /**
     * Computed once per adapter; for example, a 1080px screen at 3x density gives (1080 − 72) / 2
     * = 504px, and integer division drops any odd pixel.
     */
    private int imageWidth = (StatusBarUtils.getCompatScreenWidth() - ScreenUtils.dpToPx(24.0F)) / 2;

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;

    }

    /**
     * Sends no change notification, so the RecyclerView shows the new items only after the caller
     * notifies it.
     */
    public void setList(ArrayList<PresentItemData> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PresentItemData data = list.get(position);
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();
        // Writes the width only when it differs, so recycled views that already fit skip a
        // layout-params reset.
        if (params.width != imageWidth) {
            params.width = imageWidth;
            holder.itemView.setLayoutParams(params);
        }
        holder.bind(data, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boost_rookiegift_list_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        TextView textView;
        View button;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.gift_item_view);
            imageView = itemView.findViewById(R.id.gift_item_img);
            textView = itemView.findViewById(R.id.gift_item_text);
            button = itemView.findViewById(R.id.gift_item_btn);
        }

        /**
         * `clickListener` must be set through `setItemClickListener` before a button is tapped.
         */
        private void onButtonClick(int position, View view) {
            clickListener.onItemClick(position);
        }

        public void bind(PresentItemData data, int position) {
            // The position is captured when the view is bound, so the listener gets the index from
            // that bind.
            button.setOnClickListener(view -> onButtonClick(position, view));
            imageView.setImageDrawable(ResourceLoader.INSTANCE.loadDrawable(AppContext.getContext(), data.getIcon()));
            textView.setText(data.getName());
        }
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }

}
