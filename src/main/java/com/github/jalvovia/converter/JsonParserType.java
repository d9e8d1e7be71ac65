/*
 * Two constants, FASTJSON and GSON, with ordinals 0 and 1.
 */
package com.github.jalvovia.converter;

/**
 * JSON library used by JsonResponseConverter.
 */
public enum JsonParserType {
	FASTJSON,
	GSON
}
