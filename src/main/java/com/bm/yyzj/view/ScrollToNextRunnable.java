/*
 * UI-thread step of auto-scroll: moves the task's pager forward by one page.
 */
package com.bm.yyzj.view;

class ScrollToNextRunnable implements Runnable{
	final AutoScrollTask task;
	
	ScrollToNextRunnable(AutoScrollTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		task.pager.setCurrentItem(task.pager.getCurrentItem()+1);
	}
}
