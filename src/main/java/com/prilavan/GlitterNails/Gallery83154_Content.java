package com.prilavan.GlitterNails;

/**
 * The detail screen of Gallery83154.
 */
public class Gallery83154_Content extends PhotoContentActivity {
	public Gallery83154_Content() {
		super("Gallery83154");
	}
}
