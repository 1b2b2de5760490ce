/*
 * Enumerates six square kinds: NONE for a plain square, plus five special kinds.
 */
package com.veldador.dictionary.enums;

public enum SpecialSquareType {
    NONE,
    DOUBLE_LETTER,
    TRIPLE_LETTER,
    DOUBLE_WORD,
    TRIPLE_WORD,
    TRIPLE_STAR
}
