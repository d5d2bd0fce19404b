/*
 * Shows the day's drink cups in a three-column grid and sends taps on them to DrinkTaskViewModel.
 * The ViewModel's list LiveData replaces the shared list field, which the adapter and the back
 * handler both read, and its count LiveData fills the cup-count title. A tap on a state 1 or 2 cup
 * reports an event and asks the ViewModel to advance that cup. A state 4 cup opens a reward dialog
 * whose dismissal, unless it was closed, marks the cup finished.
 */
package walk.stepsync.android.main.drink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.List;

import step.counter.walkboost.common.greendao.bean.DrinkDataBean;

import kotlin.Unit;

import app.analytics.events.EventReporter;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseActivity;
import walk.stepsync.android.main.common.BoostBaseDialog;
import walk.stepsync.android.main.dialog.BoostRewardDialog;

public class DrinkTaskActivity extends BoostBaseActivity {

    //返回 按钮
    private ImageView ivBack;

    //杯子数量
    private TextView tvCupCount;

    private RecyclerView listView;

    private DrinkAdapter adapter;

    private DrinkTaskViewModel drinkTaskViewModel;

    /**
     * Stays null until the first list arrives, so until then the grid has no items and the back
     * button does nothing.
     */
    private  ArrayList<DrinkDataBean> list = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.boost_activity_drink);
        initView();

        drinkTaskViewModel = new ViewModelProvider(this).get(DrinkTaskViewModel.class);
        // Each delivery swaps in the new list and rebinds every cell, because the adapter reads
        // only this field.
        drinkTaskViewModel.drinkDataBeanMutableLiveData.observe(this, new Observer<List<DrinkDataBean>>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChanged(List<DrinkDataBean> drinkDataBeans) {
                // The cast requires the delivered list to be an ArrayList, otherwise this throws
                // ClassCastException.
                list = (ArrayList<DrinkDataBean>) drinkDataBeans;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        drinkTaskViewModel.finishSizeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The value is boxed from the int passed to drinkFinishSize, so it is never null
                // here.
                tvCupCount.setText(integer.toString());
            }
        });
    }

    private void initView() {
        tvCupCount = findViewById(R.id.boost_tv_title_cup_count);
        ivBack = findViewById(R.id.boost_iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts cups in state 6 and sends that count as text with the back event: three
                // finished cups send 3.
                if (list != null) {
                    int size = 0;
                    for (DrinkDataBean bean : list) {
                        if (bean.getDrinkState() == 6) {
                            size++;
                        }
                    }
                    EventReporter.INSTANCE.sendFullEvent("task_drink_back",
                            ""+size, "", "", "", "", "", "");
                    finish();
                }
            }
        });
        listView = findViewById(R.id.boost_listview_drink);
        // Three columns, so the nine cups built by the ViewModel fill three rows.
        listView.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new DrinkAdapter();
        listView.setAdapter(adapter);
    }

    public static void startDrinkTaskActivity(Context context) {
        Intent intent = new Intent(context, DrinkTaskActivity.class);
        context.startActivity(intent);
    }

    class DrinkAdapter extends RecyclerView.Adapter<DrinkAdapter.DrinkViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull DrinkViewHolder holder, @SuppressLint("RecyclerView") int p) {
            if (list == null) {
                return;
            }
            // p indexes this list, while the ViewModel re-queries the store by the same index, so
            // a tap only reaches the right row if both lists keep one order.
            DrinkDataBean bean = list.get(p);
            if (bean == null) {
                return;
            }
            // The coin amount is read from config on every bind but is only shown in state 4.
            holder.itemView.updateState(bean.getDrinkState(), drinkTaskViewModel.getDrinkCoin());
            // The state is read from the bean when tapped. A new list triggers a rebind, which
            // replaces this listener with one on the new bean.
            holder.itemView.setOnClickListener(v -> {
                switch (bean.getDrinkState()) {
                    case 1:
                    case 2:
                        clickDrink(p);
                        break;
                    case 4:
                        clickCoin(p);
                        break;
                    case 6:
                        break;
                    case 3:
                    default:

                        break;
                }
            });
        }

        @NonNull
        @Override
        public DrinkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.boost_layout_drink, parent, false);
            return new DrinkViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class DrinkViewHolder extends RecyclerView.ViewHolder {

            /**
             * This field hides RecyclerView.ViewHolder.itemView, so holder.itemView in
             * onBindViewHolder is this inner view and not the inflated root.
             */
            DrinkTaskItemView itemView;

            public DrinkViewHolder(View view) {
                super(view);
                this.itemView = view.findViewById(R.id.boost_view_drink_item);
            }
        }
    }

    private void clickCoin(int p) {
        // A one-element array lets the close lambda set a flag that the dismiss callback can later
        // read.
        boolean[] isClose = {false};
        BoostRewardDialog dialog = new BoostRewardDialog(this,
                drinkTaskViewModel.getDrinkCoin(), BoostBaseDialog.DialogType.DRINK);
        dialog.setDismissCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A dismissal after the close listener fired, or with no ViewModel, grants
                // nothing. Any other dismissal marks cup p finished.
                if (isClose[0] || drinkTaskViewModel == null) {
                } else {
                    drinkTaskViewModel.clickDrinkAdFinish(p);
                }
                return null;
            }
        });

        dialog.setCloseListener(() -> {
            isClose[0] = true;
        });
        dialog.show();

    }

    private void clickDrink(int p) {
        // The event is sent on the main thread before the ViewModel changes the row on a pool
        // thread.
        EventReporter.INSTANCE.sendEntranceEvent("task_drink_water", "");
        drinkTaskViewModel.clickDrink(p);
    }
}
