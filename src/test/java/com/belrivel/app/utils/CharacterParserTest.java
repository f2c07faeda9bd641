package com.belrivel.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * DestinationActivity finds a city typed in pinyin when getSelling(name) starts with the input.
 */
public class CharacterParserTest {

    @Test
    public void spellsCityNamesAsTyped() {
        CharacterParser parser = new CharacterParser();
        assertEquals("beijing", parser.getSelling("北京"));
        assertEquals("shijiazhuang", parser.getSelling("石家庄"));
        // Cities whose first character has several readings are spelled as the city is said.
        assertEquals("chongqing", parser.getSelling("重庆"));
        assertEquals("xiamen", parser.getSelling("厦门"));
        assertEquals("lvliang", parser.getSelling("吕梁"));
        // Other characters are kept as they are.
        assertEquals("3haoxian", parser.getSelling("3号线"));

        assertTrue(parser.getSelling("哈尔滨").startsWith("haer"));
        assertFalse(parser.getSelling("北京").startsWith("bj"));
    }
}
