/*
 * Relates placement ids read from AdPlacementIds. There are four first-level ids (r1, p1, pr1,
 * b1), each paired with a second-level id, and a short tag for each of the eight. Every call reads
 * the ids again from the context rather than caching them.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import com.melnovio.cleaner.clean.boost.security.optimizer.utils.remoteconfig.AdPlacementIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/******************************************************************************
 *    AdUnitRegistry
 *   这个类的功能:
 *    1. 判断广告位id合法性
 *    2. 获取广告位id
 *    3. 获取广告位标签
 *******************************************************************************/
public final class AdUnitRegistry {

    /**
     * True for the four first-level ids; a second-level id returns false unless it equals one of
     * them.
     */
    public static boolean containsUnit(Context context, String unit) {
        List<String> list = new ArrayList<>();
        list.add(AdPlacementIds.getR1Id(context));
        list.add(AdPlacementIds.getP1Id(context));
        list.add(AdPlacementIds.getPr1Id(context));
        list.add(AdPlacementIds.getB1Id(context));
        return list.contains(unit);
    }

    /**
     * Returns the second-level id paired with a first-level id, or null for any other unit; if two
     * first-level ids are equal, the later put wins.
     */
    public static String getUnitValue(Context context, String unit) {
        Map<String, String> map = new HashMap<>();
        map.put(AdPlacementIds.getR1Id(context), AdPlacementIds.getR2Id(context));
        map.put(AdPlacementIds.getP1Id(context), AdPlacementIds.getP2Id(context));
        map.put(AdPlacementIds.getPr1Id(context), AdPlacementIds.getPr2Id(context));
        map.put(AdPlacementIds.getB1Id(context), AdPlacementIds.getB2Id(context));

        return map.get(unit);
    }

    public static String getUnitTag(Context context, String unit) {
        // Checks run in the order r1, r2, b1, b2, p1, p2, pr1, pr2, so when two ids are equal the
        // earlier tag wins; a unit that matches none keeps this default, and a null unit throws.
        String tag = "not defined";
        if (unit.equals(AdPlacementIds.getR1Id(context))) {
            tag = "r1";
        } else if (unit.equals(AdPlacementIds.getR2Id(context))) {
            tag = "r2";
        } else if (unit.equals(AdPlacementIds.getB1Id(context))) {
            tag = "b1";
        } else if (unit.equals(AdPlacementIds.getB2Id(context))) {
            tag = "b2";
        } else if (unit.equals(AdPlacementIds.getP1Id(context))) {
            tag = "p1";
        } else if (unit.equals(AdPlacementIds.getP2Id(context))) {
            tag = "p2";
        } else if (unit.equals(AdPlacementIds.getPr1Id(context))) {
            tag = "pr1";
        } else if (unit.equals(AdPlacementIds.getPr2Id(context))) {
            tag = "pr2";
        }

        return tag;
    }
}
