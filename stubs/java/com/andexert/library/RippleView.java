// Stand-in for the RippleEffect library's RippleView (not on Maven Central; used by lollipin):
// a RelativeLayout that draws no ripple and reports the end of the "ripple" when a touch ends.
package com.andexert.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    private RippleAnimationListener listener;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRippleAnimationListener(RippleAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event); // children and this view handle the touch as usual
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRippleAnimationEnd();
                    }
                }
            });
        }
        return true; // keep receiving the gesture up to ACTION_UP
    }
}
