/*
 * Parent row of the accounting list. bind chooses which views show from the group's type and fills
 * a formatted amount line. setExpanded and onExpansionToggled keep the arrow's angle in step with
 * the expanded state.
 */
package com.jalrerel.potterynote.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.model.AccountingGroup;
import com.jalrerel.potterynote.util.MoneyFormatter;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class AccountingTotalHolder extends ParentViewHolder {

  private TextView timeText;
  private TextView numText;
  private TextView transMargin;
  private final ImageView arrowView;

  public AccountingTotalHolder(View itemView) {
    super(itemView);
    timeText = (TextView) itemView.findViewById(R.id.accounting_total_time);
    numText = (TextView) itemView.findViewById(R.id.accounting_total_num);
    arrowView = (ImageView)itemView.findViewById(R.id.arrow_expand_imageview);
    transMargin = (TextView) itemView.findViewById(R.id.trans_margin);
  }

  /**
   * Maps the group type to the format string for the amount: 2 gives the income string, 3 the
   * outcome string, and every other value, type 1 included, the balance string.
   */
  private int titleResId(int type) {
    switch (type) {
      case 2:
        return R.string.accounting_income;
      case 3:
        return R.string.accounting_outcome;
      default:
        return R.string.accounting_balance;
    }
  }

  public void bind(Context ctx, AccountingGroup group) {
    // Type 1 rows show their title text and the margin view and hide the arrow; every other type
    // hides title and margin and shows the arrow.
    if (group.getType() == 1) {
      // time
      timeText.setVisibility(View.VISIBLE);
      timeText.setText(group.getTitle());
      arrowView.setVisibility(View.GONE);
      transMargin.setVisibility(View.VISIBLE);
    } else {
      // balance, income or outcome
      timeText.setVisibility(View.GONE);
      arrowView.setVisibility(View.VISIBLE);
      transMargin.setVisibility(View.GONE);
    }
    // The chosen resource string is a format pattern whose argument is the amount cast to int and
    // passed through MoneyFormatter.formatCents.
    numText.setText(String.format(ctx.getResources().getString(titleResId(group.getType())),
            MoneyFormatter.formatCents((int) group.getAmount())));
  }

  @Override
  public void setExpanded(boolean expand) {
    super.setExpanded(expand);
    // setRotation exists only from API 11, so on older devices the arrow is never rotated.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      if (expand) {
        arrowView.setRotation(180f);
      } else {
        arrowView.setRotation(0);
      }
    }
  }

  @Override
  public void onExpansionToggled(boolean expand) {
    super.onExpansionToggled(expand);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      RotateAnimation animation;
      if (expand) {
        // Both branches rotate back to 0 degrees around the view's centre over 200 ms; fillAfter
        // keeps the last frame once the animation ends.
        animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
      } else {
        animation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
      }
      animation.setDuration(200);
      animation.setFillAfter(true);
      arrowView.startAnimation(animation);
    }
  }
}
