/*
 * Draws one drink cup cell whose look depends only on the integer state passed to updateState. The
 * layout is inflated into this view itself. updateState then picks a background and shows or hides
 * the cup icon, coin icon, coin claim widget, drink prompt, animation and cup image to match.
 * States 1 to 3 use a packaged drawable as background, while states 4 to 6 load one by name
 * through ResourceLoader.
 */
package walk.stepsync.android.main.drink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.text.ResourceLoader;

import walk.stepsync.android.R;

public class DrinkTaskItemView  extends RelativeLayout {

    private RelativeLayout itemLayout;

    //杯子背景
    private ImageView cupIcon;

    //金币board
    private ImageView coinIcon;

    //widget 点击领取金币
    private RelativeLayout coinClickLayout;

    //widget 引导喝水
    private RelativeLayout drinkClickLayout;

    //动态图
    private LottieAnimationView cupAnimation;

    private ImageView drinkCupImage;

    //金币文案
    private TextView coinClickText;

    //默认状态
    private int state = 3;



    /**
     * The only constructor takes an AttributeSet, so the view is built by XML inflation.
     */
    public DrinkTaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the inflated children directly to this RelativeLayout,
        // which the finds below then search.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.boost_layout_drink_item, this);
        itemLayout = view.findViewById(R.id.boost_layout_item);
        cupIcon = view.findViewById(R.id.boost_iv_cup_icon);
        coinIcon = view.findViewById(R.id.boost_iv_coin_icon);
        coinClickLayout = view.findViewById(R.id.boost_layout_coin_click);
        drinkClickLayout = view.findViewById(R.id.boost_layout_drink_click);
        cupAnimation = view.findViewById(R.id.boost_lottie_cup);
        drinkCupImage = view.findViewById(R.id.boost_iv_drink_cup);
        coinClickText = view.findViewById(R.id.boost_tv_coin_click);
    }

    /**
     * count is used only by state 4, where it becomes the claim text, so 50 shows as 50. A state
     * outside 1 to 6 is stored but changes no view.
     */
    public void updateState(int s, int count) {
        this.state = s;
        switch (state) {
            // States 1 and 2 both show the drink prompt and differ only in whether the animation
            // or the still cup image appears.
            case 1:
                itemLayout.setBackgroundResource(R.drawable.drink_normal_cup_bg);
                cupIcon.setVisibility(View.GONE);
                coinIcon.setVisibility(GONE);
                coinClickLayout.setVisibility(GONE);
                drinkClickLayout.setVisibility(VISIBLE);
                cupAnimation.setVisibility(VISIBLE);
                drinkCupImage.setVisibility(GONE);
                break;
            case 2:
                itemLayout.setBackgroundResource(R.drawable.drink_normal_cup_bg);
                cupIcon.setVisibility(View.GONE);
                coinIcon.setVisibility(GONE);
                coinClickLayout.setVisibility(GONE);
                drinkClickLayout.setVisibility(VISIBLE);
                cupAnimation.setVisibility(GONE);
                drinkCupImage.setVisibility(VISIBLE);
                break;
            case 3:
                // Shows only the cup icon over the normal background, with every prompt and coin
                // widget hidden.
                itemLayout.setBackgroundResource(R.drawable.drink_normal_cup_bg);
                cupIcon.setVisibility(View.VISIBLE);
                coinIcon.setVisibility(GONE);
                coinClickLayout.setVisibility(GONE);
                drinkClickLayout.setVisibility(GONE);
                cupAnimation.setVisibility(GONE);
                break;
            case 4:
                // The background is looked up by resource name at run time, unlike the R.drawable
                // ids in states 1 to 3.
                itemLayout.setBackground(ResourceLoader.INSTANCE.loadDrawable(getContext(), "drink_coin_icon_bg"));
                cupIcon.setVisibility(View.GONE);
                coinIcon.setVisibility(GONE);
                cupAnimation.setVisibility(GONE);
                coinClickLayout.setVisibility(VISIBLE);
                coinClickText.setText(count + "");
                drinkClickLayout.setVisibility(GONE);
                break;
            case 5:
                itemLayout.setBackground(ResourceLoader.INSTANCE.loadDrawable(getContext(), "drink_coin_icon_bg"));
                cupIcon.setVisibility(View.GONE);
                // Same background as state 4, but the static coin icon takes the place of the
                // claim widget.
                coinIcon.setVisibility(VISIBLE);
                cupAnimation.setVisibility(GONE);
                coinClickLayout.setVisibility(GONE);
                drinkClickLayout.setVisibility(GONE);
                break;
            case 6:
                // The finished state hides every child listed here and relies on the background
                // alone.
                itemLayout.setBackground(ResourceLoader.INSTANCE.loadDrawable(getContext(), "drink_finish_cup"));
                cupIcon.setVisibility(View.GONE);
                coinIcon.setVisibility(GONE);
                cupAnimation.setVisibility(GONE);
                coinClickLayout.setVisibility(GONE);
                drinkClickLayout.setVisibility(GONE);
                break;
        }
    }
}
