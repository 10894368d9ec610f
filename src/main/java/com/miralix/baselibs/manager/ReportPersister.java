/*
 * Writes a crash report's key/value entries to a text file as "key => value" lines, and reads
 * whole files back into a string. Both directions catch I/O errors and only print the stack trace.
 * A failed write is therefore silent, and a failed read returns null unless some bytes were
 * already read.
 */
package com.miralix.baselibs.manager;

import android.text.TextUtils;

import com.miralix.baselibs.crash.ReportData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

final class ReportPersister {

    /**
     * Each entry becomes one line: key "pid" with value "42" gives "pid => 42\n". Lines follow the
     * report's entry-set iteration order. A null report or an empty path writes nothing. An empty
     * report builds an empty string, which the String overload refuses, so the file is left
     * untouched.
     */
    public void storeToFile(ReportData report, String filePath) {
        if (report == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        StringBuilder buffer = new StringBuilder(200);
        Set<Entry<String, String>> entrySet = report.entrySet();
        Iterator<Entry<String, String>> itr = entrySet.iterator();
        Entry<String, String> entry;
        while (itr.hasNext()) {
            entry = itr.next();
            buffer.append(entry.getKey());
            buffer.append(" => ");
            buffer.append(entry.getValue());
            buffer.append("\n");
        }
        storeToFile(buffer.toString(), filePath);
        buffer.setLength(0);
    }

    public String loadToString(File file) {
        return file == null ? null : loadToString(file.getAbsolutePath());
    }

    public String loadToString(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            StringBuilder buffer = new StringBuilder(200);
            File file = new File(filePath);
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file), 8192);//8K
                byte[] tmp = new byte[200];
                int len;
                while (-1 != (len = bis.read(tmp))) {
                    buffer.append(new String(tmp, 0, len));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A missing file, an unreadable file and an empty file all leave the buffer empty and
            // end in null.
            if (buffer.length() != 0) {
                return buffer.toString();
            }
        }
        return null;
    }

    public void storeToFile(String content, String filePath) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        FileOutputStream fot = null;
        try {
            // FileOutputStream truncates an existing file, so each call replaces the earlier
            // content rather than appending to it.
            fot = new FileOutputStream(file);
            fot.write(content.getBytes());
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (fot != null) {
                try {
                    fot.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
