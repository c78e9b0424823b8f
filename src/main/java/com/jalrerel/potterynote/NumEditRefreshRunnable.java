package com.jalrerel.potterynote;

/**
 * 该类实现了 {@link Runnable} 接口用于重新刷新 {@link NoteEditNumActivity}。
 * <ul>
 * <li>具体的刷新由这个类在{@link #run()}方法中实现。
 * <li>该类直接调用了 {@link NoteEditNumActivity#refreshTagStyles()} 实现刷新。
 * </ul>
 *
 */
class NumEditRefreshRunnable implements Runnable {

    final NoteEditNumActivity activity;

    NumEditRefreshRunnable(NoteEditNumActivity activity) {
        this.activity = activity;
    }

    /**
     * Meant to be posted to a view or handler so the tag styles redraw later.
     */
    @Override
    public void run() {
        activity.refreshTagStyles();
    }

}
