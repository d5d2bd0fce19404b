/*
 * Checks the data binding runtime with the splash layout's generated binding. inflate fills the
 * view fields, including a nested binding for the included privacy layout. DataBindingUtil.bind on
 * the root returns the instance already tied to it. bind on a plain View throws
 * IllegalArgumentException.
 */
package androidx.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import walk.stepsync.android.R;
import walk.stepsync.android.databinding.BoostSplashActivityLayoutBinding;

@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {
    @Test
    public void inflateMapsViewsAndIncludesAndBindFindsTheSameBinding() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        BoostSplashActivityLayoutBinding binding = BoostSplashActivityLayoutBinding.inflate(inflater);

        assertNotNull(binding.boostSplashLayout);                       // by id
        assertNotNull(binding.boostPrivacyLayout);                      // the included layout, bound
        assertNotNull(binding.boostPrivacyLayout.boostPrivacyBtn);
        // The field must be the very view found by id in the inflated tree, not a copy.
        assertSame(binding.getRoot().findViewById(R.id.boost_splash_layout), binding.boostSplashLayout);
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));   // the root keeps its binding
        // Running pending bindings on the fresh binding must not throw.
        binding.executePendingBindings();
    }

    @Test(expected = IllegalArgumentException.class)
    public void bindRejectsAViewThatIsNoBindingLayout() {
        DataBindingUtil.bind(new View(RuntimeEnvironment.getApplication()));
    }
}
