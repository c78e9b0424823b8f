// Stand-in for the RippleEffect library's listener (not on Maven Central; lollipin references it
// as the top-level interface com.andexert.library.RippleAnimationListener).
package com.andexert.library;

public interface RippleAnimationListener {
    void onRippleAnimationEnd();
}
