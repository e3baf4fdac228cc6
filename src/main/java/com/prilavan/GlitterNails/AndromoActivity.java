package com.prilavan.GlitterNails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen. A screen gives its layout in {@link #setContentView()}; when
 * {@link #isToolbarEnabled()} the layout's toolbar becomes the action bar, with Up to the parent
 * screen when {@link #isParentReachable()}.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Tells whether the app's theme is the named one. The app's theme is named by the string
	 * resource app_theme.
	 */
	public static class ThemeChecker {
		public boolean hasTheme(Context context, String name) {
			return context.getString(R.string.app_theme).equals(name);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		if (isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	/**
	 * Up starts the first class of {@link #getParentClassNamesArray()} that exists and finishes
	 * this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isParentReachable()) {
			for (String className : getParentClassNamesArray()) {
				try {
					Intent intent = new Intent(this, Class.forName(className));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
					return true;
				} catch (ClassNotFoundException e) {
					// The next name is tried.
				}
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the screen's title in the toolbar.
	 *
	 * @param titleId The string resource of the title.
	 */
	protected void setToolbarTitle(int titleId) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(titleId);
		}
	}

	/**
	 * The hook for a delayed ad load. Screens with an ad slot load their ad again here.
	 */
	public void onDelayedAdLoad() {
	}

	protected abstract void setContentView();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();
}
