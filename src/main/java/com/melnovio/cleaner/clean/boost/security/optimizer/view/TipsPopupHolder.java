/*
 * Holds a public, replaceable reference to one WhiteListTipsPopup instance.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

/**
 * Description：设置加速跳过应用Tips弹窗<br/>
 *
 */
public final class TipsPopupHolder {
    public WhiteListTipsPopup tips;
}
