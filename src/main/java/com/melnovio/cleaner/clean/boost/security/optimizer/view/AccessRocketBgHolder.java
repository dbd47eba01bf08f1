/*
 * Plain holder that pairs an AccessRocketBgView with mutable, package-private start and end
 * coordinates and a speed.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

final class AccessRocketBgHolder {
    final AccessRocketBgView rocketView;
    float endX;
    float endY;
    float speed;
    float startX;
    float startY;

    private AccessRocketBgHolder(AccessRocketBgView paramAccessRocketBgView) {
        rocketView = paramAccessRocketBgView;
    }

    /**
     * The byte argument is ignored and only makes the private constructor reachable from the
     * package.
     */
    AccessRocketBgHolder(AccessRocketBgView paramAccessRocketBgView, byte paramByte) {
        this(paramAccessRocketBgView);
    }
}
