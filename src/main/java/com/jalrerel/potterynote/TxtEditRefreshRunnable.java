package com.jalrerel.potterynote;

/**
 * 该类实现了 {@link Runnable} 接口用于重新刷新 {@link NoteEditTxtActivity}。
 * <ul>
 * <li>具体的刷新由这个类在{@link #run()}方法中实现。
 * <li>该类直接调用了 {@link NoteEditTxtActivity#refreshTagColors()} 实现刷新。
 * </ul>
 *
 */
class TxtEditRefreshRunnable implements Runnable {

    final NoteEditTxtActivity activity;

    TxtEditRefreshRunnable(NoteEditTxtActivity activity) {
        this.activity = activity;
    }

    /**
     * Meant to be posted so the tag colors redraw later.
     */
    @Override
    public void run() {
        activity.refreshTagColors();
    }

}
