// Native logger stand-in: the library behind com.dormelin.ppsplayer.fenrofenLog's native methods, as a Robolectric shadow
// that src/test/resources/robolectric.properties applies to every run. It keeps the log path, level and encryption flag
// it is given; Print appends "level tag message" to player.log in that path when the level is at or above the one set
// (0 = everything, as log collection sets; 3 when it is off). The flag is only kept: lines are written plain.
package com.fenrofen.stub.player;

import com.dormelin.ppsplayer.fenrofenLog;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(fenrofenLog.class)
public class NativeLog {
    private String path;
    private int level;
    private boolean encrypt;

    @Implementation
    protected int setLogPath(String path) {
        this.path = path;
        return 0;
    }

    @Implementation
    protected int setLogLevel(int lvl) {
        level = lvl;
        return 0;
    }

    @Implementation
    protected int enableLogEncrypt(boolean enable) {
        encrypt = enable;
        return 0;
    }

    @Implementation
    protected int Print(int level, String tag, String message) {
        if (path == null || level < this.level) {
            return -1;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path, "player.log"), true)) {
            out.write((level + " " + tag + " " + message + "\n").getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
