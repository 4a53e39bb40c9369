/*
 * Copies files into a private app directory under generated unique names, and deletes or renames
 * files on disk. copyToCache opens the source, gets a target name from buildUniqueName and streams
 * the bytes across. buildUniqueName joins the formatted current time, a random number, a prefix
 * and the original file name. When the lower-cased name contains either of two markers, it also
 * adds the EXIF rotation in degrees, which exifToDegrees computes.
 */
package app.util;

import android.content.Context;
import android.media.ExifInterface;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import zenridor.beauty.common.BfcFile;

public class FileCache {
    public String copyToCache(Context context, String filePath) {
        File originFile = new File(filePath);
        File directory = context.getDir(PushConsentHelper.decodeString(""), Context.MODE_PRIVATE);
        File copyFile = new File(directory, buildUniqueName(filePath));

        try {
            InputStream in = new FileInputStream(originFile);

            try {
                OutputStream out = new FileOutputStream(copyFile);

                try {
                    byte[] buf = new byte[1024];

                    // Copies in 1024-byte chunks; read returns -1 at end of stream, and that ends
                    // the loop.
                    for (int len = in.read(buf); len > 0; len = in.read(buf)) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }

                in.close();
            } catch (Throwable t) {
                in.close();
                throw t;
            }
        } catch (IOException e) {
            // a failed copy leaves no file at the returned path, which callers check for
            copyFile.delete();
        }

        // Returns the same path whether or not the copy succeeded.
        return copyFile.getAbsolutePath();
    }

    public String buildUniqueName(String path) {
        String prefix = PushConsentHelper.decodeString("");
        String fileName = AppUtil.getFileNameOrNull(path);
        String timestamp = (new SimpleDateFormat(XorStringDecoder.decode(""), Locale.getDefault())).format(Calendar.getInstance().getTime());
        // nextInt(999999) yields 0 to 999998, so the suffix runs from 100000 to 1099998 and can
        // have six or seven digits.
        int random = (new Random()).nextInt(999999) + 100000;
        String date = new StringBuilder().insert(0, timestamp).append(random).toString();
        // The base name is the time, the random number, the prefix, a separator and the file name.
        // For example, time T with random 123456 gives T123456 followed by the prefix.
        String result = new StringBuilder().insert(0, date).append(prefix).append(PushConsentHelper.decodeString("")).append(fileName).toString();

        try {
            String fileNameLower = AppUtil.getFileNameOrNull(path);
            // If the file name is null, toLowerCase throws and the catch returns the base name.
            fileNameLower = fileNameLower.toLowerCase();
            if (!fileNameLower.contains(XorStringDecoder.decode("")) && !fileNameLower.contains(PushConsentHelper.decodeString(""))) {
                return result;
            } else {
                // Encode the EXIF rotation in the generated name
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(XorStringDecoder.decode(""), 1);
                int exifDegree = exifToDegrees(orientation);
                prefix = new StringBuilder().insert(0, prefix).append(String.format(PushConsentHelper.decodeString(""), exifDegree)).toString();
                // result is replaced only after the EXIF read succeeds, so a file that
                // ExifInterface cannot open keeps the name without degrees.
                result = new StringBuilder().insert(0, date).append(prefix).append(XorStringDecoder.decode("")).append(fileName).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void clearTempDir() {
        this.deleteFilesIn(BfcFile.getInstance().getTempDir());
    }

    public void deleteFilesIn(File path) {
        // listFiles returns null when path is not a readable directory, and then nothing is
        // deleted.
        File[] files = path.listFiles();
        if (files == null) {
            return;
        }

        for (File f : files) {
            // File.delete does not recurse, so a subdirectory that still has contents is left in
            // place.
            f.delete();
        }
    }

    public void renameFile(String oldPath, String newPath) {
        if (!AppUtil.isEmpty(oldPath) && !AppUtil.isEmpty(newPath)) {
            File oldFile = new File(oldPath);
            File newFile = new File(newPath);
            if (oldFile.exists()) {
                oldFile.renameTo(newFile);
            }

        }
    }


    public static int exifToDegrees(int exifOrientation) {
        // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees clockwise. Value 1 and every
        // other value, including the mirrored orientations, map to 0.
        switch (exifOrientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    // Alternating XOR keys, counted from the last character
    public static String decodeXor(String input) {
        // The last character uses key 0x55 and the one before it uses 0x3d, alternating toward the
        // start.
        int len = input.length();
        char[] out = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (char)(input.charAt(i) ^ (((len - 1 - i) % 2 == 0) ? 0x55 : 0x3d));
        }
        return new String(out);
    }
}
