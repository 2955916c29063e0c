/*
 * A LinearLayout that adds pull-down-to-refresh and pull-up-to-load to an AdapterView or
 * ScrollView child. A header is added in code ahead of the XML children with a top margin equal to
 * minus its height, and a footer is appended after inflation; the whole content moves by changing
 * that single header margin. onInterceptTouchEvent takes over vertical drags when the child is at
 * its top or bottom, onTouchEvent moves the header with damping and updates the state, and release
 * either starts a refresh or restores the margin. Callers end a refresh with
 * onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.bm.yyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.yyzj.R;

public class PullToRefreshView extends LinearLayout {

    private static final int PULL_DIRECTION_UP = 0;

    private static final int PULL_DIRECTION_DOWN = 1;
    private View headView;
    private int headHeight;
    private ImageView arrowImage;
    private TextView headTipsText;
    private ProgressBar headProgress;
    private View footView;
    private int footHeight;
    private TextView footTipsText;
    private boolean footerLoading;
    private ProgressBar footProgress;
    private LayoutInflater inflater;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    /**
     * headState and footState use 2 for pulling, 3 for release-to-refresh and 4 for refreshing; a
     * 4 in either one blocks new intercepts.
     */
    private int headState;
    private int footState;
    /**
     * When true, onTouchEvent consumes every event without moving the header.
     */
    private boolean disabled;
    private int pullDirection;
    private RotateAnimation flipAnimation;
    private RotateAnimation reverseFlipAnimation;
    /**
     * Raw screen Y. onTouchEvent advances it on each move, so each delta covers only the latest
     * step.
     */
    private int downY;
    private int downX;
    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterRefreshListener onFooterRefreshListener;
    /**
     * Added to the header margin when deciding whether a release crosses the refresh threshold.
     */
    private int headTopOffset;
    private boolean pullDownEnabled;
    private boolean pullUpEnabled;
    private boolean autoLoadEnabled;
    private int pendingCount;
    private Context context;

    public PullToRefreshView(Context context) {
        super(context);
        this.pullDownEnabled = true;
        this.pullUpEnabled = true;
        this.autoLoadEnabled = true;
        this.pendingCount = 0;
        this.context = context;
        initAnimation();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pullDownEnabled = true;
        this.pullUpEnabled = true;
        this.autoLoadEnabled = true;
        this.pendingCount = 0;
        this.context = context;
        initAnimation();
    }

    /**
     * Measures a child that is not laid out yet. Missing params mean match_parent width and
     * wrap_content height.
     */
    private void measureChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so match_parent and wrap_content widths
        // are measured without a bound, while a fixed pixel width stays exact.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        // wrap_content and match_parent are negative constants, so only a fixed positive height is
        // measured exactly.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Decides whether a vertical drag becomes a pull, and records pullDirection when it does. A
     * positive deltaY means the finger moved down.
     */
    private boolean shouldIntercept(int deltaY) {
        boolean intercept = false;
        if (this.headState != 4 && this.footState != 4) {
            if (this.adapterView != null) {
                if (deltaY > 0 && this.pullDownEnabled) {
                    View firstChild = this.adapterView.getChildAt(0);
                    // An AdapterView with no visible child cannot be pulled.
                    if (firstChild == null) {
                        return intercept;
                    }

                    int firstVisible = this.adapterView.getFirstVisiblePosition();
                    if (firstVisible == 0 && firstChild.getTop() == 0) {
                        this.pullDirection = PULL_DIRECTION_DOWN;
                        return true;
                    }

                    int top = firstChild.getTop();
                    int paddingTop = this.adapterView.getPaddingTop();
                    // Allows 8 px of slack: a first item with top 12 and padding 10 still counts
                    // as at the top.
                    if (this.adapterView.getFirstVisiblePosition() == 0
                            && Math.abs(top - paddingTop) <= 8) {
                        this.pullDirection = PULL_DIRECTION_DOWN;
                        return true;
                    }

                    // When the list is not at its top, the header is put back to its hidden
                    // margin.
                    this.setHeadMargin(-this.headHeight);
                } else if (deltaY < 0 && this.pullUpEnabled) {
                    View lastChild = this.adapterView.getChildAt(

                            this.adapterView.getChildCount() - 1);
                    if (lastChild == null) {
                        return intercept;
                    }

                    // Pull-up starts only when the last adapter item is visible and its bottom is
                    // inside this view's height.
                    if ((lastChild.getBottom()) <= getHeight() && this.adapterView.getLastVisiblePosition() == this
                            .adapterView.getCount() - 1) {
                        this.pullDirection = PULL_DIRECTION_UP;
                        return true;
                    }
                }
            }

            if (this.scrollView != null) {
                View content = this.scrollView.getChildAt(0);
                if (deltaY > 0 && this.pullDownEnabled) {
                    if (this.scrollView.getScrollY() == 0) {
                        this.pullDirection = PULL_DIRECTION_DOWN;
                        intercept = true;
                    }
                } else if (deltaY < 0 && this.pullUpEnabled) {
                    int contentHeight = content.getMeasuredHeight();
                    int height = this.getHeight();
                    int scrollY = this.scrollView.getScrollY();
                    // Example: content 2000 px, height 1000 px, scrollY 1000 gives 2000 <= 2000,
                    // so pull-up is allowed.
                    if (contentHeight <= height + scrollY) {
                        this.pullDirection = PULL_DIRECTION_UP;
                        intercept = true;
                    }
                }
            }

            return intercept;
        } else {
            return false;
        }
    }

    private void updateHeaderState(int deltaY) {
        // A margin plus offset of 0 or more means the header is fully visible.
        int headTopMargin = this.applyPullOffset(deltaY) + this.headTopOffset;
        // The state check makes the flip animation play only when the release state is first
        // entered.
        if (headTopMargin >= 0 && this.headState != 3) {
            this.headTipsText.setText(R.string.pull_to_refresh_release_label);
            this.arrowImage.clearAnimation();
           this.arrowImage.startAnimation(this.flipAnimation);
            this.headState = 3;
        } else if (headTopMargin < 0 && headTopMargin > -this.headHeight) {
            if (this.headState == 3) {
                this.arrowImage.clearAnimation();
                this.arrowImage.startAnimation(this.reverseFlipAnimation);
            }
            this.headTipsText.setText(R.string.pull_to_refresh_pull_label);
            this.headState = 2;
        }

    }

    private void updateFooterState(int deltaY) {
        // The header margin serves as the pull-up distance. The footer is fully shown once the
        // margin reaches minus the sum of the header and footer heights.
        int headTopMargin = this.applyPullOffset(deltaY);
        // While the footer is locked, the bottom text shows and the state stays at 2 whatever the
        // distance.
        if (this.footerLoading) {
            this.footTipsText.setText(R.string.refresh_bottom_text);
            if (this.autoLoadEnabled && this.pendingCount != 0) ;

            this.footState = 2;
        } else if (Math.abs(headTopMargin) >= this.headHeight + this
                .footHeight && this.footState != 3) {
            this.footTipsText
                    .setText(R.string.pull_to_refresh_footer_release_label);
            this.footState = 3;
        } else if (Math.abs(headTopMargin) < this.headHeight + this.footHeight) {
            this.footTipsText
                    .setText(R.string.pull_to_refresh_footer_pull_label);
            this.footState = 2;
        }

    }

    // 按0.45的阻尼移动头部，返回移动后的topMargin
    private int applyPullOffset(int deltaY) {
        LinearLayout.LayoutParams headLp = (LinearLayout.LayoutParams)
                this.headView.getLayoutParams();
        // Damping: a 40 px finger move shifts the margin by 18 px.
        float pulledY = headLp.topMargin + deltaY * 0.45F;
        // Ignores a reversed drag at its limit. During a pull-up, a downward move leaves the
        // margin unchanged while its absolute value is at most headHeight. During a pull-down, an
        // upward move does so once the absolute value reaches headHeight.
        if (deltaY > 0 && this.pullDirection == PULL_DIRECTION_UP && Math.abs(headLp
                .topMargin) <= this.headHeight) {
            return headLp.topMargin;
        } else if (deltaY < 0 && this.pullDirection == PULL_DIRECTION_DOWN && Math.abs
                (headLp.topMargin) >= this.headHeight) {
            return headLp.topMargin;
        } else {
            // The int cast truncates toward zero.
            headLp.topMargin = (int) pulledY;
            this.headView.setLayoutParams(headLp);
            this.invalidate();
            return headLp.topMargin;
        }
    }

    /**
     * The header is the first child, so changing its top margin shifts every child below it too.
     */
    private void setHeadMargin(int topMargin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                this.headView.getLayoutParams();
        lp.topMargin = topMargin;
        this.headView.setLayoutParams(lp);
        this.invalidate();
    }

    /**
     * The pivot is relative to self, so 0.5 rotates around the arrow's centre. fillAfter keeps
     * the arrow turned. The header is added here, so it comes before the XML children.
     */
    private void initAnimation() {
        this.flipAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
                0.5F);
        this.flipAnimation.setInterpolator(new LinearInterpolator());
        this.flipAnimation.setDuration(250L);
        this.flipAnimation.setFillAfter(true);
        this.reverseFlipAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        this.reverseFlipAnimation.setInterpolator(new LinearInterpolator());
        this.reverseFlipAnimation.setDuration(250L);
        this.reverseFlipAnimation.setFillAfter(true);
        // The inflater must exist before initHeadView runs, which is why it is set at the end of
        // this method.
        this.inflater = LayoutInflater.from(this.getContext());
        this.initHeadView();
    }

    private void initHeadView() {
        this.headView = this.inflater.inflate(R.layout.comm_refresh_head, this,
                false);
        this.arrowImage = ((ImageView) this.headView.findViewById(R.id.head_arrowImageView));
        this.headTipsText = ((TextView) this.headView.findViewById(R.id.head_tipsTextView));
        this.headProgress = ((ProgressBar) this.headView.findViewById(R.id.head_progressBar));
        // Layout has not happened yet, so the header is measured by hand to learn its height.
        this.measureChild(this.headView);
        this.headHeight = this.headView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, this.headHeight);
        // A negative margin equal to its height keeps the header just above the visible area.
        lp.topMargin = -this.headHeight;
        this.addView(this.headView, lp);
    }

    private void initFootView() {
        // Called from onFinishInflate, after the XML children exist, so the footer becomes the
        // last child.
        this.footView = this.inflater.inflate(R.layout.comm_list_bottom, this, false);
        this.footTipsText = ((TextView) this.footView.findViewById(R.id.bottom_tipsTextView));
        this.footProgress = ((ProgressBar) this.footView
                .findViewById(R.id.bottom_progressBar));
        this.measureChild(this.footView);
        this.footHeight = this.footView.getMeasuredHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, this.footHeight);
        // The footer's progress bar stays hidden until a footer refresh starts.
        this.footProgress.setVisibility(GONE);
        this.addView(this.footView, lp);
    }

    private void findScrollableChild() {
        int childCount = this.getChildCount();
        // Three children are needed: the header, the scrollable content and the footer.
        if (childCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 " +
                    "child views,and AdapterView or ScrollView must in the " +
                    "second position!");
        } else {
            // Stops before the last child, which is the footer. If both an AdapterView and a
            // ScrollView are present, both are kept.
            for (int i = 0; i < childCount - 1; ++i) {
                View view = this.getChildAt(i);
                if (view instanceof AdapterView) {
                    this.adapterView = ((AdapterView) view);
                }

                if (view instanceof ScrollView) {
                    this.scrollView = ((ScrollView) view);
                }
            }

            if (this.adapterView == null && this.scrollView == null) {
                throw new IllegalArgumentException("must contain a " +
                        "AdapterView or ScrollView in this layout!");
            }
        }
    }

    private int getHeadTopMargin() {
        return ((LinearLayout.LayoutParams) this.headView
                .getLayoutParams()).topMargin;
    }

    public void startHeaderRefresh() {
        this.headState = 4;
        // With headTopOffset 0, a margin of 0 shows the whole header.
        this.setHeadMargin(-this.headTopOffset);
        this.arrowImage.setVisibility(View.GONE);
        this.arrowImage.clearAnimation();
        this.arrowImage.setImageDrawable(null);
        this.headProgress.setVisibility(View.VISIBLE);
        this.headTipsText
                .setText(R.string.pull_to_refresh_refreshing_label);
        // The listener runs synchronously before this method returns.
        if (this.onHeaderRefreshListener != null) {
            this.onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener
                                                   onFooterRefreshListener) {
        this.onFooterRefreshListener = onFooterRefreshListener;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener
                                                   onHeaderRefreshListener) {
        this.onHeaderRefreshListener = onHeaderRefreshListener;
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public void startFooterRefresh() {
        this.footState = 4;
        // This margin pushes the content up by the footer height, so the footer stays in view
        // during loading.
        this.setHeadMargin(-(this.headHeight + this.footHeight));
        this.footProgress.setVisibility(View.VISIBLE);
        this.footTipsText
                .setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (this.onFooterRefreshListener != null) {
            this.onFooterRefreshListener.onFooterRefresh(this);
        }
    }

    public void setPullUpEnabled(boolean enabled) {
        this.pullUpEnabled = enabled;
    }

    public void onHeaderRefreshComplete() {
        this.setHeadMargin(-this.headHeight);
        this.arrowImage.setVisibility(View.VISIBLE);
        // startHeaderRefresh cleared the arrow's drawable, so it is set again here.
        this.arrowImage.setImageResource(R.drawable.pull_refresh_top);
        this.headTipsText.setText(R.string.pull_to_refresh_pull_label);
        this.headProgress.setVisibility(View.GONE);
        this.headState = 2;
    }

    public void onFooterRefreshComplete() {
        // Hiding the header again also brings the footer back below the visible area.
        this.setHeadMargin(-this.headHeight);
        this.footTipsText
                .setText(R.string.pull_to_refresh_footer_pull_label);
        this.footProgress.setVisibility(View.GONE);
        this.footState = 2;
    }

    public void lockFooter() {
        // While locked, pull-up shows the bottom text and a release keeps the footer shown instead
        // of starting a footer refresh.
        this.footerLoading = true;
    }

    public void unlockFooter() {
        this.footerLoading = false;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer must be added before findScrollableChild counts children, so that header,
        // content and footer make three.
        this.initFootView();
        this.findScrollableChild();
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        // onTouchEvent uses the same raw Y, and it relies on the downY recorded here on
        // ACTION_DOWN.
        int moveY = (int) event.getRawY();
        int moveX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.downY = moveY;
                this.downX = moveX;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaY = moveY - this.downY;
                int deltaX = moveX - this.downX;
                // Only drags that are mostly vertical and longer than 10 px are checked: dy 15
                // with dx 5 qualifies, dy 8 does not.
                if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY)
                        > 10) {
                    intercepted = this.shouldIntercept(deltaY);
                    if (intercepted) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.disabled) {
            return true;
        } else {
            int moveY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // downY starts from the ACTION_DOWN seen in onInterceptTouchEvent, since this
                    // method does not set it on ACTION_DOWN.
                    int deltaY = moveY - this.downY;
                    if (pullDirection == PULL_DIRECTION_DOWN) {
                        this.updateHeaderState(deltaY);
                    } else if (pullDirection == PULL_DIRECTION_UP) {
                        this.updateFooterState(deltaY);
                    }
                    this.downY = moveY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The current margin plus headTopOffset.
                    int headTopMargin = this.getHeadTopMargin() + this
                            .headTopOffset;
                    // On release of a pull-down, a fully shown header starts a refresh; anything
                    // less hides it again.
                    if (pullDirection == PULL_DIRECTION_DOWN) {
                        if (headTopMargin >= 0) {
                            this.startHeaderRefresh();
                        } else {
                            this.setHeadMargin(-this.headHeight);
                        }
                    } else if (pullDirection == PULL_DIRECTION_UP) {
                        // Example: header 100 px, footer 80 px and offset 0 mean a margin of -180
                        // or beyond starts a footer refresh.
                        if (Math.abs(headTopMargin) >= this.headHeight
                                - this.headTopOffset + this.footHeight
                                && !this.footerLoading) {
                            this.startFooterRefresh();
                        } else if (this.footerLoading) {
                            // A locked footer stays visible after release.
                            this.setHeadMargin(-(this.headHeight + this
                                    .footHeight));
                        } else {
                            this.setHeadMargin(-this.headHeight);
                        }
                    }
            }
            return super.onTouchEvent(event);
        }
    }
}
