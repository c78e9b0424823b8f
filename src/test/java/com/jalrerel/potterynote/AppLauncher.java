/*
 * Runnable entry point that opens the app through AppDriver with the PIN from the pin system
 * property and prints the main screen's state to standard output. It prints the toolbar title, the
 * drawer entry names, the titled FAB buttons, the empty-list text when it is showing, and each
 * note's content. It asserts nothing; the output is only for reading.
 */
package com.jalrerel.potterynote;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host (Robolectric) as Android's launcher would, sets the PIN given by
 * -Dpin (default 1234) and prints what the main screen shows. Run it with the command in README.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity main = AppDriver.start(System.getProperty("pin", "1234"));
        View root = main.getWindow().getDecorView();
        System.out.println("title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // The drawer names come from the drawer library's own name id and are listed in layout
        // order.
        System.out.println("drawer: " + AppDriver.texts(root, com.mikepenz.materialdrawer.R.id.material_drawer_name));
        ViewGroup fabMenu = (ViewGroup) main.findViewById(R.id.fab_menu);
        StringBuilder fabs = new StringBuilder();
        for (int i = 0; i < fabMenu.getChildCount(); i++) {
            View child = fabMenu.getChildAt(i);
            // Children without a title are left out of the FAB list.
            if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getTitle() != null) {
                fabs.append(" [").append(((FloatingActionButton) child).getTitle()).append(']');
            }
        }
        System.out.println("FAB buttons:" + fabs);
        TextView empty = (TextView) main.findViewById(R.id.empty_view_txt);
        // Printed only while visible, because the empty text view is present even when notes are
        // listed.
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("notes: " + empty.getText());
        }
        // One line per note row, top to bottom.
        for (String content : AppDriver.texts(root, R.id.txt_content)) {
            System.out.println("note: " + content);
        }
    }
}
