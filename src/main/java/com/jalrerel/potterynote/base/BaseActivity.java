/*
 * Base activity for the app's screens; it extends the PIN library's PinCompatActivity and adds
 * nothing.
 */
package com.jalrerel.potterynote.base;

import com.github.orangegangsters.lollipin.lib.PinCompatActivity;

public class BaseActivity extends PinCompatActivity {
}
