package com.jalrerel.potterynote;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 该类是 {@link TextWatcher} 的回调实现类。
 * <ul>
 * <li>用于查实用户在金额输入时的动态输入情况。
 * <li>检测的结果会在 {@link NoteEditNumActivity#floatingLabel} 中进行动态显示。
 * <li>输入合法时按千位加逗号显示当前金额，否则显示错误提示。
 * </ul>
 *
 */
class AmountFormatWatcher implements TextWatcher {

    final NoteEditNumActivity activity;

    AmountFormatWatcher(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Empty text, a lone ".", or an amount whose cents fall outside int range throws
     * NumberFormatException. The error text is then shown and formatting is skipped.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String current = s.toString();
        // only validates the input; the parsed value is not used
        try {
            if (current.contains("."))
                Integer.parseInt(String.valueOf(((long)
                        (Float.parseFloat(s.toString()) * 100))));
            else
                Integer.parseInt(String.valueOf(Integer.parseInt(current) * 100L));
        } catch (NumberFormatException e) {
            activity.floatingLabel.setText(activity.getString(R.string.error_num_input_txt));
            return;
        }
        // cursor marks the end of the integer part, so the fraction gets no commas.
        int cursor = current.length();
        if (current.contains("."))
            cursor = current.indexOf('.');
        // Inserts a comma every three digits from the right. Example: "1234567.89" starts with
        // cursor 7, becomes "1234,567.89" at 4, then "1,234,567.89" at 1.
        while (cursor > 3) {
            current = current.substring(0, cursor - 3) +
                    "," + current.substring(cursor - 3, current.length());
            cursor -= 3;
        }
        activity.floatingLabel.setText("当前金额：" +
                current.toString()
                + "元");
    }

}
