/*
 * Full-screen dialog showing the game reward layout. Its replay view dismisses it, and a loading
 * overlay follows the loading LiveData.
 */
package walk.stepsync.android.game.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostFragmentGameRewardBinding;

public class GERDialog extends BsDialogFragment {


    private BoostFragmentGameRewardBinding binding;

    /**
     * Public and set by callers; nothing in this class reads it.
     */
    public String gameType = "";
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();


    public GERDialog() {
        transparentBq = true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.boost_fragment_game_reward, container, false);
        // Binds the view that was just inflated, so binding is ready when onViewCreated runs.
        binding = DataBindingUtil.bind(v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvEmptyAwardReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The observer is tied to the view lifecycle, so it stops before the binding's views are
        // destroyed.
        loading.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                binding.flLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
