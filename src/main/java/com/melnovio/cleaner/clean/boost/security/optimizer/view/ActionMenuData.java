/*
 * Static shared state for the action menu: the item list that ActionItemClickListener indexes by
 * tap position, plus two standalone entries; every field stays null until assigned elsewhere.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.view;

import java.util.List;

import com.melnovio.cleaner.clean.boost.security.optimizer.a.NamedCounts;

public final class ActionMenuData {
    public static List items;
    public static NamedCounts primaryAction;
    public static NamedCounts secondaryAction;
}
