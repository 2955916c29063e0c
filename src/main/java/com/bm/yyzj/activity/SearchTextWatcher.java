/*
 * Only afterTextChanged acts. It trims the text and hides the suggestions when the key is empty,
 * no history is loaded or filterSuggestions finds nothing; otherwise it shows them.
 */
package com.bm.yyzj.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the searched keys that hold the typed text.
 */
class SearchTextWatcher implements TextWatcher {

    private final ExpertSearchActivity activity;

    SearchTextWatcher(ExpertSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        // The || stops early, so filterSuggestions is not called for an empty key or missing
        // history, yet the adapter is still notified below.
        if (TextUtils.isEmpty(key) || activity.historyArray == null
                || activity.filterSuggestions(key).isEmpty()) {
            activity.suggestionLayout.setVisibility(View.GONE);
        } else {
            activity.suggestionLayout.setVisibility(View.VISIBLE);
        }
        activity.suggestionAdapter.notifyDataSetChanged();
    }
}
