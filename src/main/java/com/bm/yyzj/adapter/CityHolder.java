/*
 * Caches a city row's title and header views between getView calls.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

final class CityHolder {

	TextView title;
	TextView catalog;
	
}
