/*
 * Plain holder that pairs a CleanViewBg with mutable start and end coordinates and a speed.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

final class CleanBgHolder {
    final CleanViewBg bgView;
    float endX;
    float endY;
    float speed;
    float startX;
    float startY;

    private CleanBgHolder(CleanViewBg paramCleanViewBg) {
        bgView = paramCleanViewBg;
    }

    /**
     * The byte argument is ignored and only opens the private constructor to the package.
     */
    CleanBgHolder(CleanViewBg paramCleanViewBg, byte paramByte) {
        this(paramCleanViewBg);
    }
}
