/*
 * Closes the accounting statistics screen on click, by finishing the AccountingStatisticsActivity
 * passed to its constructor.
 */
package com.jalrerel.potterynote;

import android.view.View;

class AccountingBackClickListener implements View.OnClickListener {
    final AccountingStatisticsActivity accountingActivity;

    AccountingBackClickListener(AccountingStatisticsActivity accountingActivity) {
        this.accountingActivity = accountingActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.accountingActivity.finish();
    }
}
