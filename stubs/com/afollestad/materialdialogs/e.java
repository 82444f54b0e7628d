// Stand-in for the obfuscated GravityEnum name that the app calls; f.a maps it by name onto the
// served library's GravityEnum.
package com.afollestad.materialdialogs;

public enum e {
    START, CENTER, END
}
