package com.bm.yyzj;

import android.app.Activity;
import android.content.Context;

import antistatic.spinnerwheel.WheelTextAdapter;

/**
 * The guest identity wheel's items (Dictionary.stageNames). The wheel draws the texts itself, so
 * neither the context nor the activity is kept.
 */
public class IdentifyTypeAdapter extends WheelTextAdapter
{
	private final String[] names;

	public IdentifyTypeAdapter(Context context, Activity activity, String[] names)
	{
		this.names = names;
	}

	@Override
	public int getItemsCount()
	{
		return names.length;
	}

	@Override
	public CharSequence getItemText(int index)
	{
		return names[index];
	}
}
