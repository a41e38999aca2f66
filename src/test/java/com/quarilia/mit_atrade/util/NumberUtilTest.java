package com.quarilia.mit_atrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Number input checks, parsing of quote text, display formats and rise/fall colours. */
@RunWith(RobolectricTestRunner.class)
public class NumberUtilTest {

	@Test
	public void checksAndParsesInput() {
		assertTrue(NumberUtil.isNumber("-12.50"));
		assertFalse(NumberUtil.isNumber("12."));
		assertFalse(NumberUtil.isNumber("--"));
		assertTrue(NumberUtil.isInteger("100"));
		assertFalse(NumberUtil.isPositiveInteger("0"));
		assertTrue(NumberUtil.hasAtMostTwoDecimals("10.25"));
		assertFalse(NumberUtil.hasAtMostTwoDecimals("10.255"));
		assertFalse(NumberUtil.hasAtMostTwoDecimals("-1"));
		assertEquals(3.25, NumberUtil.toDouble(" 3.25 "), 0);
		assertEquals(0, NumberUtil.toDouble("--"), 0);
		assertEquals(7, NumberUtil.toInt("7.9"));
		assertEquals(-1, NumberUtil.sign("-0.5"));
		assertEquals(3, NumberUtil.getPrecision("4012.500"));
	}

	@Test
	public void formatsForDisplay() {
		assertEquals("10.05", NumberUtil.formatDecimal("10.049", 2));
		assertEquals("100", NumberUtil.formatDecimal(100.0, 2));
		assertEquals("0", NumberUtil.formatDecimal("-0.001", 2));
		assertEquals("--", NumberUtil.formatPrice("--", 2));
		assertEquals("3.50", NumberUtil.formatPriceFixed("3.5", 2));
		assertEquals("12.3万", NumberUtil.formatCount("123456", 1));
		assertEquals("9999", NumberUtil.formatCount("9999", 1));
		assertEquals("4012", NumberUtil.getIntegerPart("4012.56"));
		assertEquals(".56", NumberUtil.getDecimalPart("4012.56"));
		assertEquals("", NumberUtil.getDecimalPart("4012"));
	}

	@Test
	public void colourFollowsPriceAgainstBase() {
		assertEquals(NumberUtil.colorRed, NumberUtil.getPriceColor("10.5", "10"));
		assertEquals(NumberUtil.colorGreen, NumberUtil.compareColor("9.99", "10"));
		assertEquals(NumberUtil.colorWhite2, NumberUtil.getPriceColor("10.00", "10"));
		assertEquals(NumberUtil.colorWhite2, NumberUtil.getPriceColor("--", "10"));
	}
}
