// Stand-in for the sandbox engine's keep marker (com.taptap.sandbox.helper.Keep).
package com.taptap.sandbox.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
