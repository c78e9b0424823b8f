/*
 * Shows one tag row under an expanded accounting group: the tag name, and its amount cast from
 * long to int and formatted through MoneyFormatter.formatCents.
 */
package com.jalrerel.potterynote.adapter;

import android.view.View;
import android.widget.TextView;

import com.jalrerel.potterynote.R;
import com.jalrerel.potterynote.model.TagAmount;
import com.jalrerel.potterynote.util.MoneyFormatter;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public class AccountingTagHolder extends ChildViewHolder {

  private TextView tagName;
  private TextView tagNum;

  /**
   * Views are looked up once here, so each rebind only sets text.
   */
  public AccountingTagHolder(View itemView) {
    super(itemView);
    tagName = (TextView) itemView.findViewById(R.id.accounting_tag);
    tagNum = (TextView) itemView.findViewById(R.id.accounting_tag_num);
  }

  public void bind(TagAmount tagAmount) {
    tagName.setText(tagAmount.getName());
    tagNum.setText(MoneyFormatter.formatCents((int) tagAmount.getAmount()));
  }
}
