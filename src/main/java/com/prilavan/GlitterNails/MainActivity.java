/*
 * Builds the launcher list from the GALLERIES table. Each class's simple name plus
 * "_activity_title" is looked up as a string resource to give that row's title. A tap on row i
 * starts GALLERIES[i], so the titles and the targets stay in the same order.
 */
package com.prilavan.GlitterNails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: it lists the galleries by their titles, and a tap opens that gallery.
 */
public class MainActivity extends AndromoActivity {
	/**
	 * The order here is the order of the rows, and a tapped row's position indexes this array
	 * again, so an entry added here needs a matching SimpleName_activity_title string.
	 */
	private static final Class<?>[] GALLERIES = {Gallery83146.class, Gallery83147.class, Gallery83148.class,
			Gallery83150.class, Gallery83151.class, Gallery83152.class, Gallery83153.class,
			Gallery83154.class, Gallery83155.class};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] titles = new String[GALLERIES.length];
		for (int i = 0; i < GALLERIES.length; i++) {
			// For Gallery83146 the name looked up is Gallery83146_activity_title; getIdentifier
			// gives 0 when no such string exists, and getString(0) then throws
			// Resources.NotFoundException, so the screen does not open.
			titles[i] = getString(getResources().getIdentifier(GALLERIES[i].getSimpleName() + "_activity_title", "string", getPackageName()));
		}
		ListView list = findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position of the list row equals the index in GALLERIES because the adapter
				// was built from titles in that same order.
				ActivityLauncher.launch(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
			}
		});
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.app_name);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Main";
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return new String[0];
	}
}
