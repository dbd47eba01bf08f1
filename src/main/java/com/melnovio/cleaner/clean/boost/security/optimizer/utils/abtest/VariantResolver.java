/*
 * Assigns the device to a test group from its ANDROID_ID, so the same ID always lands in the same
 * group.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.abtest;

import android.content.Context;
import android.provider.Settings;

public final class VariantResolver {

    // 按 ANDROID_ID 字符和取模分组
    public static Variant resolveVariant(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        int charSum = 0;

        for (int i = 0; i < androidId.length(); i++) {
            charSum = charSum + androidId.charAt(i);
        }

        // The last digit of the character sum picks the group: 0-2 gives C, 3-5 gives B, and 6-9
        // gives A; for example, a sum of 1234 leaves 4, so the result is B.
        switch (charSum % 10) {
            case 0:
            case 1:
            case 2:
                return Variant.C;
            case 3:
            case 4:
            case 5:
                return Variant.B;
            default:
                return Variant.A;
        }
    }
}
