/*
 * Defines ordered log verbosity levels, each carrying an int code, with a companion lookup that
 * maps a stored code back to its level.
 */
package com.zenlelix.rocket.brirorex.log;

import androidx.annotation.Keep;

import i.f0.d.j_2;

@Keep
public enum BoosterLogLevel {
    All(0),
    Verbose(1),
    Debug(2),
    Info(3),
    Warn(4),
    None(99);

    private final int level;

    public static final Companion Companion = new Companion(null);

    public final int getLevel() {
        return this.level;
    }

    private BoosterLogLevel(int level) {
        this.level = level;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(j_2 marker) {
            this();
        }

        // Falls back to None when the value is null or matches no level.
        public final BoosterLogLevel findByLevel(Integer level) {
            // Codes are unique, so at most one level matches; for example code 3 returns Info,
            // while code 5 finds no match and returns None.
            for (BoosterLogLevel boosterLogLevel : BoosterLogLevel.values()) {
                if (level != null && boosterLogLevel.getLevel() == level) {
                    return boosterLogLevel;
                }
            }
            return BoosterLogLevel.None;
        }
    }
}
