/*
 * Checks under Robolectric that the splash layout inflates through its generated binding, and that
 * the binding's splashTitle field is the very view the layout holds under that id, showing some
 * text.
 */
package com.jalnora.speak.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.jalnora.speak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

  @Test
  public void splashLayoutInflatesThroughItsBinding() {
    // Inflating through a context themed with AppTheme lets theme attributes used by the layout
    // resolve.
    LayoutInflater inflater = LayoutInflater.from(
        new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    ActivitySplashBinding binding = ActivitySplashBinding.inflate(inflater);

    assertSame(binding.splashTitle, binding.getRoot().findViewById(R.id.splashTitle));
    assertTrue(binding.splashTitle.getText().length() > 0);
  }
}
