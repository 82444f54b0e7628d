// Stand-in for the obfuscated DialogAction name that the app's button callbacks receive; f.a maps
// the served library's DialogAction onto it by name.
package com.afollestad.materialdialogs;

public enum b {
    POSITIVE, NEUTRAL, NEGATIVE
}
