/*
 * Keeps a row of page indicators in step with an advertisement pager. On each page selection it
 * maps the pager position to an advertisement index by modulo, sets the previously highlighted
 * indicator back to the normal background and highlights the new one. It reads and writes the
 * pager's currentIndex and lastPosition fields, which setupIndicators first sets to 0.
 */
package com.bm.yyzj.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class AdvertisementPageListener implements ViewPager.OnPageChangeListener{
	final AdvertisementViewPager pager;
	final LinearLayout indicatorLayout;
	final int indicatorId;
	final int normalBackgroundRes;
	final int selectedBackgroundRes;
	
	AdvertisementPageListener(AdvertisementViewPager pager,
			LinearLayout indicatorLayout,
			int indicatorId,
			int normalBackgroundRes,
			int selectedBackgroundRes){
		this.pager = pager;
		this.indicatorLayout = indicatorLayout;
		this.indicatorId = indicatorId;
		this.normalBackgroundRes = normalBackgroundRes;
		this.selectedBackgroundRes = selectedBackgroundRes;
	}
	    
    @Override    
    public void onPageScrollStateChanged(int state) {
    }    
    
    @Override    
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {    
    }    
    
    @Override    
    public void onPageSelected(int position) {    
		// Modulo lets the adapter report more pages than there are advertisements: with 3
		// advertisements, position 7 maps to indicator 1.
		pager.currentIndex = position % pager.advertisements.size();		
        // lastPosition must still name the old indicator at this point, so this step has to run
        // before it is overwritten below.
        indicatorLayout.getChildAt(pager.lastPosition).findViewById(indicatorId).setBackgroundResource(normalBackgroundRes); 
        indicatorLayout.getChildAt(pager.currentIndex).findViewById(indicatorId).setBackgroundResource(selectedBackgroundRes); 
		// Remembered so that the next selection knows which indicator to clear.
		pager.lastPosition = pager.currentIndex;
    }    
        
}
