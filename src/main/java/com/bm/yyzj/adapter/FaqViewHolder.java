/*
 * Caches the single title TextView of a FAQ row for reuse.
 */
package com.bm.yyzj.adapter;

import android.widget.TextView;

public class FaqViewHolder {

    TextView title;

}
