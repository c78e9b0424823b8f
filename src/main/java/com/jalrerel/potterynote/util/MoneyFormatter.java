package com.jalrerel.potterynote.util;

public class MoneyFormatter {

    public static String formatCents(int value) {
        int dollars = value / 100;
        int cents   = value % 100;
        String strDollars = String.valueOf(dollars);
        // cents carry the sign too; a negative amount under one unit still needs its minus
        if (value < 0 && dollars == 0)
            strDollars = "-" + strDollars;
        String strCents = (cents == 0) ? "" : String.format(".%02d", Math.abs(cents));
        String money = strDollars + strCents;
        return money;
    }
}
