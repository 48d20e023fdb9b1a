// Plain stand-in for the Hyphenate EaseUI kit (com.hyphenate.easeui): the base of the app's own EaseConstant, which holds the keys.
package com.hyphenate.easeui;

public class EaseConstant {
}
