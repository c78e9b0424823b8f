package com.jalrerel.potterynote.util;

public class MoneyFormatter {

    public static String formatCents(int value) {
        int dollars = value / 100;
        int cents   = value % 100;
        String strDollars = String.valueOf(dollars);
        String strCents = (cents == 0) ? "" : String.format(".%02d", cents);
        String money = strDollars + strCents;
        return money;
    }
}
