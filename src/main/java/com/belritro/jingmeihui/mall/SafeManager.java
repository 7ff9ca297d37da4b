/*
 * A TitleActivity with nothing added, titled with its own activity label.
 */
package com.belritro.jingmeihui.mall;

public class SafeManager extends TitleActivity {
}
