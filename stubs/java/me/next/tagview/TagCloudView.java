// Stand-in for the TagCloudView library's widget (not on Maven Central): a flow layout of tag
// TextViews that wraps into rows, or shows only the first row plus a "..." end view.
package me.next.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private final TextView endView;
    private final int gap;
    private OnTagClickListener listener;
    private boolean singleLine;
    private int usedWidth;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes go only to the ViewGroup: the library's own tcv XML attributes for tag
        // styling and single-line mode are never read in this stub, so every tag gets the fixed
        // style set in newTagView.
        gap = dp(6);
        endView = newTagView("...", -1);
        endView.setVisibility(GONE);
        addView(endView);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                addView(newTagView(tags.get(i), i));
            }
        }
        addView(endView); // always the last child, after the tags
        requestLayout();
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        listener = l;
    }

    public void singleLine(boolean singleLine) {
        this.singleLine = singleLine;
        endView.setVisibility(singleLine ? VISIBLE : GONE);
        requestLayout();
    }

    private TextView newTagView(String text, final int position) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF666666);
        view.setSingleLine(true);
        view.setPadding(dp(10), dp(4), dp(10), dp(4));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(position);
                }
            }
        });
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int width = unbounded ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(inner, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = arrange(width, false);
        setMeasuredDimension(unbounded ? usedWidth : width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /** Places the tags in rows (or only the first row in single-line mode); returns the height. */
    private int arrange(int width, boolean layout) {
        int left = getPaddingLeft(), right = width - getPaddingRight();
        int reserve = singleLine ? endView.getMeasuredWidth() + gap : 0;
        int x = left, y = getPaddingTop(), rowHeight = 0;
        boolean full = false;
        usedWidth = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (singleLine) {
                full = full || x + w > right - reserve;
                if (full) {
                    if (layout) {
                        child.layout(0, 0, 0, 0); // left out of the single row
                    }
                    continue;
                }
            } else if (x > left && x + w > right) {
                x = left;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            usedWidth = Math.max(usedWidth, x + w + getPaddingRight());
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        if (singleLine) {
            int w = endView.getMeasuredWidth(), h = endView.getMeasuredHeight();
            if (layout) {
                endView.layout(x, y, x + w, y + h);
            }
            usedWidth = Math.max(usedWidth, x + w + getPaddingRight());
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }
}
