/*
 * Caches a row's label TextView for LabelAdapter's reuse.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

public class LabelViewHolder  {

    TextView label;
}
