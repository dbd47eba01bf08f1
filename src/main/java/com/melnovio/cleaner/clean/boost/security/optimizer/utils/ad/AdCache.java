/*
 * Saves an ad snapshot to app-private storage with Java serialization and reads it back. save
 * stamps timestamp with the current time before writing, so a loaded snapshot carries its save
 * time. load returns null on any read or class failure, including a missing file, so callers must
 * check for null. Both methods close the file stream and then the object stream in finally, and
 * print any close error without rethrowing it.
 */
package com.melnovio.cleaner.clean.boost.security.optimizer.utils.ad;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serialized ad snapshot: image bytes, title, description and action text, save time. Without a
 * fixed serialVersionUID, changing fields can make files written earlier fail to load.
 */
public final class AdCache implements Serializable {
    /**
     * Each byte array stays null when its image download failed, and save writes such null fields
     * as they are.
     */
    public byte[] iconBytes;
    public byte[] pictureBytes;
    public String title;
    public String description;
    public String actionText;
    public long timestamp;

    /**
     * Returns whatever object was written under filename, cast to AdCache; a file holding another
     * type throws ClassCastException, which is not caught here.
     */
    public static AdCache load(Context context, String filename) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(filename);
            ois = new ObjectInputStream(fis);
            return (AdCache) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void save(Context context, AdCache adc, String filename) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        // Set before the file is opened, so the object in memory is stamped even when the write
        // then fails.
        adc.timestamp = System.currentTimeMillis();
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file of that name.
            fos = context.openFileOutput(filename, 0);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(adc);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
